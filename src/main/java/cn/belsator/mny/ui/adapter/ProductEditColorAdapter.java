/*
 * Lists a product's ProductDetailResponse.ColorsBean entries in a RecyclerView, one
 * R.layout.item_color row each. It extends RecyclerView.Adapter directly and keeps its own mDatas
 * and listener. Each bound row shows the color's main image and description, and nests a vertical
 * list of its sale properties through ProductEditSizeAdapter. The edit button is routed to
 * onItemClick and the del button to onItemLongClick.
 */
package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.ProductDetailResponse;

import com.bumptech.glide.Glide;

import java.util.List;

public class ProductEditColorAdapter extends RecyclerView.Adapter {
    private Context mContext = null;
    private List<ProductDetailResponse.ColorsBean> mDatas;

    public List<ProductDetailResponse.ColorsBean> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must call a notify
     * method before the rows update.
     */
    public void setDatas(List<ProductDetailResponse.ColorsBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * This must be set through setOnItemClickListener before the edit or del button is tapped,
     * since their handlers call it directly.
     */
    protected OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener<ProductDetailResponse.ColorsBean> li) {
        mListener = li;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list. notifyDataSetChanged
     * rebinds every row, which also refreshes the position each row's click handlers captured.
     */
    public void removeAt(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public ProductEditColorAdapter(Context activity, List<ProductDetailResponse.ColorsBean> list) {
        mContext = activity;
        mDatas = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new LeagueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof LeagueViewHolder){
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            // model is final so the click handlers below can capture it, together with this bind's
            // position.
            final ProductDetailResponse.ColorsBean model = mDatas.get(position);
            // getMain_img() must be non-null for every color.
            Glide.with(mContext).load(model.getMain_img().getUrl()).centerCrop().into(holder.product_img);
            holder.name.setText(model.getDesc());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.sizeList.setLayoutManager(linearLayoutManager);
            // A new size adapter over getSale_property() is made on each bind, so a recycled row
            // shows this color's sizes.
            ProductEditSizeAdapter adapter = new ProductEditSizeAdapter(mContext, model.getSale_property());
            holder.sizeList.setAdapter(adapter);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position, model);
                }
            });

            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemLongClick(v, position, model);
                }
            });
        }
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public class LeagueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_img)
        ImageView product_img;
        @BindView(R.id.name_txt)
        TextView name;
        @BindView(R.id.size_list)
        RecyclerView sizeList;
        @BindView(R.id.edit)
        Button edit;
        @BindView(R.id.del)
        Button del;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * In this adapter the two callbacks carry the edit and del button taps of a color row, not a
     * tap and a long press.
     */
    public interface OnItemClickListener<T> {
        /**
         * item点击事件
         * @param view
         * @param position
         * @param model
         */
        void onItemClick(View view , int position , T model);
        /**
         * item长按事件
         * @param view
         * @param position
         * @param item
         */
        void onItemLongClick(View view , int position , T item);

    }

}
