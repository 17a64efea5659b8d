/*
 * Shows return-merchandise records, one card each, with order number, return number, amount,
 * status text and return time. Each card also holds a vertical nested list of the returned
 * products. Items come from the BaseRecyclerAdapter's mDatas, and clicks on a card go to the base
 * class's listener together with the bind-time position and the record.
 */
package cn.belsator.mny.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.order.OrderProduct;
import cn.belsator.mny.api.response.order.Rma;

import java.util.List;

public class RmaListAdapter extends BaseRecyclerAdapter<Rma> {
    private Context mContext;
    /**
     * Stored and returned through the accessors; binding here does not read it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * addAll copies the elements, so later changes to rmas do not reach this adapter.
     */
    public RmaListAdapter(Activity activity, List<Rma> rmas) {
        mContext = activity;
        mDatas.addAll(rmas);
    }

    /**
     * Unlike the Activity constructor, this one keeps the caller's list by reference, so later
     * changes to rmas show on rebind.
     */
    public RmaListAdapter(Fragment fragment, List<Rma> rmas) {
        mContext = fragment.getContext();
        mDatas = rmas;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rma, parent, false);
        return new LeagueViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Rma item) {
        if (viewHolder instanceof LeagueViewHolder) {
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            holder.status.setText(item.getRma_status_desc());
            holder.orderNo.setText(item.getSale_order_no());
            holder.saleNo.setText(item.getRma_order_no());
            // The amount is prefixed with a currency sign and otherwise shown as getRma_amount
            // returns it.
            holder.saleAmount.setText("¥" + item.getRma_amount());
            holder.orderDatetime.setText(item.getReturn_time());
            // Each bind builds a fresh adapter and layout manager for the nested list, so a
            // recycled card never shows the previous record's products.
            initList(holder, item.getProduct());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 // Uses the listener stored in BaseRecyclerAdapter; it must be set before a card
                 // is clicked, as there is no null check.
                 mListener.onItemLongClick(view,position,item);
                }
            });


        }
    }


    /**
     * The false argument is passed on to OrderProductAdapter unchanged. Orientation is set to
     * VERTICAL explicitly.
     */
    private void initList(LeagueViewHolder holder, final List<OrderProduct> postList) {
        OrderProductAdapter productListAdapter = new OrderProductAdapter(mContext, postList,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(productListAdapter);
    }


    /**
     * Extends the base adapter's Holder type instead of a plain ViewHolder.
     */
    public class LeagueViewHolder extends BaseRecyclerAdapter<Rma>.Holder {
        @BindView(R.id.order_no)
        TextView orderNo;
        @BindView(R.id.sale_no)
        TextView saleNo;
        @BindView(R.id.sale_amount)
        TextView saleAmount;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView orderDatetime;
        @BindView(R.id.products_list)
        RecyclerView recyclerView;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
