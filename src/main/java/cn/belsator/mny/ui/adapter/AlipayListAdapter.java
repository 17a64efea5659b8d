package cn.belsator.mny.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.commission.Alipay;

import java.util.List;

/**
 * Bound Alipay accounts; a tap on a row is reported as an item click (the list deletes it).
 */
public class AlipayListAdapter extends BaseRecyclerAdapter<Alipay> {


    /** Keeps the caller's list itself, so removeAt and refreshes act on the presenter's list. */
    public AlipayListAdapter(Fragment fragment, List<Alipay> items) {
        mDatas = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alipay, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Alipay item) {
        TextView account = (TextView) viewHolder.itemView.findViewById(R.id.alipay_account);
        account.setText(item.getBankCardNo());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, item);
                }
            }
        });
    }
}
