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
 * Alipay accounts to pick the withdrawal account from; the account whose id equals the band id
 * (the one in use) carries a check mark.
 */
public class ChoiceAlipayListAdapter extends BaseRecyclerAdapter<Alipay> {
    private int bandId;

    public ChoiceAlipayListAdapter(Fragment fragment, List<Alipay> items) {
        mDatas = items;
    }

    /** Marks the account with this id as the chosen one. */
    public void setBandId(int bandId) {
        this.bandId = bandId;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_alipay, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Alipay item) {
        View itemView = viewHolder.itemView;
        ((TextView) itemView.findViewById(R.id.alipay_account)).setText(item.getBankCardNo());
        itemView.findViewById(R.id.choice_img).setVisibility(item.getId() == bandId ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, item);
                }
            }
        });
    }
}
