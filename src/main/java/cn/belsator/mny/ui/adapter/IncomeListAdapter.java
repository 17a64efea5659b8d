/*
 * Shows earnings rows (title, "¥" amount, time) in item_income and reports a row tap to the
 * inherited listener with the bound position and item. The given list is kept as mDatas, so
 * appended items appear once the adapter is notified. The fragment argument is unused.
 */
package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.commission.Income;

import java.util.List;

/**
 * Earnings rows (title, amount, time); a tap is reported as an item click (opens the detail).
 */
public class IncomeListAdapter extends BaseRecyclerAdapter<Income> {

    /** Keeps the presenter's list itself, so appended pages show after a refresh. */
    public IncomeListAdapter(Fragment fragment, List<Income> items) {
        mDatas = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Income item) {
        View itemView = viewHolder.itemView;
        ((TextView) itemView.findViewById(R.id.income_title)).setText(item.getTitle());
        ((TextView) itemView.findViewById(R.id.income_amount)).setText("¥" + item.getAmount());
        ((TextView) itemView.findViewById(R.id.income_time)).setText(item.getCreate_time());
        // The listener is set again on every bind, so a recycled row always reports the item it
        // now shows. The position is the one captured at bind time, though, and can be out of date
        // if rows are inserted or removed without a rebind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap made before any listener is set is ignored.
                if (mListener != null) {
                    mListener.onItemClick(view, position, item);
                }
            }
        });
    }
}
