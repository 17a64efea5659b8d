/*
 * Builds the restock form. Each colour row shows the colour's image and name, a header total, and
 * a nested size list driven by StockEditSizeAdapter over that colour's own SalePropertyBean list.
 * The size adapter reports each text change, and the handler calls showTotal, which re-sums the
 * counts from those same beans into the header. The beans are therefore the state shared by the
 * nested list, the header total and whoever later reads the colour list.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.ProductDetailResponse;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Restock form: one row per colour with an editable count per size (StockEditSizeAdapter). Typed
 * counts are written into the colour's SalePropertyBeans, which StockEditActivity then submits;
 * the row header shows the colour's total.
 */
public class StockEditColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is kept by reference. A null list is allowed and simply shows no rows.
     */
    private List<ProductDetailResponse.ColorsBean> mDatas;

    public StockEditColorAdapter(Context context, List<ProductDetailResponse.ColorsBean> colors) {
        mContext = context;
        mDatas = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_stock_color, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final ProductDetailResponse.ColorsBean color = mDatas.get(position);
        holder.name.setText(color.getDesc());
        // For a colour without a main image, the pending Glide request and the drawable are
        // cleared. This stops a recycled row from showing, or later receiving, another colour's
        // picture.
        if (color.getMain_img() != null) {
            Glide.with(mContext).load(color.getMain_img().getUrl()).centerCrop().into(holder.image);
        } else {
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        showTotal(holder, color);
        // A fresh size adapter per bind: its text watchers then write only into this colour's beans.
        StockEditSizeAdapter sizeAdapter = new StockEditSizeAdapter(mContext, color.getSale_property());
        // The callback ignores the position and bean it receives and re-sums every size of this
        // colour. The header therefore reflects whatever counts the size adapter has written into
        // the beans.
        sizeAdapter.setOnItemClickListener(new StockEditSizeAdapter.OnItemClickListener<ProductDetailResponse.ColorsBean.SalePropertyBean>() {
            @Override
            public void onTextChanged(int position, ProductDetailResponse.ColorsBean.SalePropertyBean bean) {
                showTotal(holder, color);
            }
        });
        // A new layout manager is set on every bind along with the new adapter. Turning nested
        // scrolling off keeps the size list from scrolling on its own inside the colour list.
        holder.sizeList.setLayoutManager(new LinearLayoutManager(mContext));
        holder.sizeList.setNestedScrollingEnabled(false);
        holder.sizeList.setAdapter(sizeAdapter);
    }

    /**
     * Adds up every size's count. For example, counts 3, 0 and 5 show "合计 8 件", and a colour with
     * an empty size list shows 0.
     */
    private void showTotal(ViewHolder holder, ProductDetailResponse.ColorsBean color) {
        int total = 0;
        for (ProductDetailResponse.ColorsBean.SalePropertyBean size : color.getSale_property()) {
            total += size.getCount();
        }
        holder.total.setText("合计 " + total + " 件");
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView total;
        RecyclerView sizeList;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.stock_color_img);
            name = (TextView) itemView.findViewById(R.id.stock_color_name);
            total = (TextView) itemView.findViewById(R.id.stock_color_total);
            sizeList = (RecyclerView) itemView.findViewById(R.id.stock_size_list);
        }
    }
}
