/*
 * Shows withdrawal records in the shared item_income row: the status text, the amount prefixed
 * with "¥" and the creation time. The constructor keeps the given list as mDatas, and the fragment
 * argument is not used. Rows get no click listener, so tapping a withdrawal does nothing here.
 */
package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.commission.Extract;

import java.util.List;

/**
 * Withdrawal rows: state (e.g. 处理中), amount and application time.
 */
public class ExtractListAdapter extends BaseRecyclerAdapter<Extract> {

    /** Keeps the presenter's list itself, so appended pages show after a refresh. */
    public ExtractListAdapter(Fragment fragment, List<Extract> items) {
        mDatas = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Extract item) {
        // No views are cached in the holder, so each bind looks the three TextViews up again
        // through findViewById.
        View itemView = viewHolder.itemView;
        ((TextView) itemView.findViewById(R.id.income_title)).setText(item.getStatus_desc());
        ((TextView) itemView.findViewById(R.id.income_amount)).setText("¥" + item.getAmount());
        ((TextView) itemView.findViewById(R.id.income_time)).setText(item.getCreate_time());
    }
}
