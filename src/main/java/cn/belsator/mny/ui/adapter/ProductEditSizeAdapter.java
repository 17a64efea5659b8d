/*
 * Shows each sale property of a product as one row with its size text and its stock count. The
 * adapter keeps the caller's list by reference and indexes into it on every bind and count. A
 * later change to that list therefore shows up only as rows are rebound, and the caller is
 * expected to notify the RecyclerView.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.ProductDetailResponse;

import java.util.List;

public class ProductEditSizeAdapter extends RecyclerView.Adapter{

    /**
     * Shared with the caller: the constructor and setDatas store the reference, not a copy.
     */
    private List<ProductDetailResponse.ColorsBean.SalePropertyBean> mDatas;
    protected ProductEditSizeAdapter.OnItemClickListener mListener;
    private Context mContext;

    public List<ProductDetailResponse.ColorsBean.SalePropertyBean> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference only and sends no change notification, so visible rows keep their
     * old text until rebound.
     */
    public void setDatas(List<ProductDetailResponse.ColorsBean.SalePropertyBean> mDatas) {
        this.mDatas = mDatas;
    }

    public void setOnItemClickListener(ProductEditSizeAdapter.OnItemClickListener<ProductDetailResponse.ColorsBean.SalePropertyBean> li) {
        this.mListener = li;

    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The activity parameter is stored as mContext and never used by binding; layouts are inflated
     * from the parent's context instead.
     */
    public ProductEditSizeAdapter(Context activity, List<ProductDetailResponse.ColorsBean.SalePropertyBean> list) {
        mContext = activity;
        mDatas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_size, parent, false);
        return new ProductEditSizeAdapter.LeagueViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof LeagueViewHolder) {
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            // The position comes from RecyclerView and is below getItemCount, which is the size of
            // this same list.
            final ProductDetailResponse.ColorsBean.SalePropertyBean model = mDatas.get(position);
            holder.size.setText(model.getSize());
            // String.valueOf turns the count into text, because passing a number straight to
            // setText would pick the resource-id overload.
            holder.stock.setText(String.valueOf(model.getCount()));
        }
    }

    @Override
    public int getItemCount() {
        // Throws if mDatas is null, so a list must come from the constructor or setDatas before
        // the RecyclerView asks for a count.
        return mDatas.size();
    }


    public class LeagueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.count)
        TextView size;
        @BindView(R.id.stock_txt)
        TextView stock;


        public LeagueViewHolder(View itemView) {
            super(itemView);
            // Fills size and stock from R.id.count and R.id.stock_txt. Both ids must exist in
            // item_size, or binding throws.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Generic over the row model; setOnItemClickListener fixes T to the sale property bean.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);

        void onItemLongClick(View view, int position, T model);

    }
}
