/*
 * Lists Order items in a RecyclerView, one R.layout.item_order row each, with a nested list of the
 * order's OrderProduct entries inside every row. onBind sets the type icon and the footer, copies
 * the order's text fields, and decides showPay. It then builds the nested OrderProductAdapter list
 * through initList. The adapter-wide type, set by setType before binding, drives the footer,
 * showPay, and whether a row tap is wired to mListener.onItemLongClick.
 */
package cn.belsator.mny.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.order.Order;
import cn.belsator.mny.api.response.order.OrderProduct;

import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<Order> {

    private Context mContext = null;
    /**
     * Every row shares this value. It is 0 until setType runs, and 0 hides the footer and the pay
     * option but keeps the row tap active.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OrderListAdapter(Activity activity, List<Order> orders) {
        mContext = activity;
        mDatas.addAll(orders);
    }

    public OrderListAdapter(Fragment fragment, List<Order> orders) {
        mContext = fragment.getContext();
        // Keeps orders itself as the backing list, while the Activity constructor adds its items
        // into the inherited mDatas.
        mDatas = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new LeagueViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Order item) {
        if(viewHolder instanceof LeagueViewHolder){
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;

            // Sale order type 1 gets icon_zt2, plus the footer only when type is 1 (any other row
            // hides it, since a recycled row may still show it). Type 0 gets icon_kd. Any other
            // value sets no icon here.
            holder.list_footer.setVisibility(View.GONE);
            if(item.getSale_order_type() == 1){
                if(type == 1){
                    holder.list_footer.setVisibility(View.VISIBLE);
                }
                holder.orderType.setImageResource(R.drawable.icon_zt2);
            }else if(item.getSale_order_type() == 0){
                holder.orderType.setImageResource(R.drawable.icon_kd);
            }

            holder.orderNo.setText(item.getOrder_no());
            holder.saleNo.setText(item.getSale_order_no());
            // The amount's string form is put after the U+00A5 currency sign.
            holder.saleAmount.setText("\u00A5"+item.getSale_order_amount());
            holder.orderDatetime.setText(item.getCreate_order_time());
            holder.freight.setText(item.getShipping_fee());
            holder.sy.setText(item.getTran_no());
            holder.syStatus.setText(item.getSale_status_desc());

            // showPay ends true only for type 1 with a non-empty sale order number. Type 1 with ""
            // gives false, and type 2 gives false whatever the number.
            boolean showPay = true;
            if(type == 1){
                if(TextUtils.isEmpty(item.getSale_order_no())){
                    showPay = false;
                }
            }else{
                showPay = false;
            }
            // The nested list is rebuilt on every bind, so a recycled row never keeps the previous
            // order's products.
            initList(holder , item.getProduct() , showPay);
            // A row tap is reported as onItemLongClick with the bound position and order. With
            // type 3, no row listener is set in this bind.
            if(type != 3){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemLongClick(v , position , item);
                    }
                });
            }
        }
    }

    /**
     * Gives the holder's products list a fresh vertical LinearLayoutManager and a new
     * OrderProductAdapter over postList, replacing what the recycled row held. showPay is passed
     * straight to that adapter.
     */
    private void initList(LeagueViewHolder holder , List<OrderProduct> postList , boolean showPay){
        OrderProductAdapter productListAdapter = new OrderProductAdapter(mContext , postList , showPay);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(productListAdapter);
    }
    public class LeagueViewHolder extends Holder {
        @BindView(R.id.order_no)
        TextView orderNo;
        @BindView(R.id.order_type_img)
        ImageView orderType;
        @BindView(R.id.sale_no)
        TextView saleNo;
        @BindView(R.id.sale_amount)
        TextView saleAmount;
        @BindView(R.id.freight)
        TextView freight;
        @BindView(R.id.time)
        TextView orderDatetime;
        @BindView(R.id.sy)
        TextView sy;
        @BindView(R.id.sy_status)
        TextView syStatus;
        @BindView(R.id.products_list)
        RecyclerView recyclerView;
        @BindView(R.id.list_footer)
        LinearLayout list_footer;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
