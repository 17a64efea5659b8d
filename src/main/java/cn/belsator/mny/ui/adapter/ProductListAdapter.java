/*
 * Fills product cards from a list of Product. Each card shows an image loaded with Glide, the
 * name, the price, the article number, the stock and a dated status line, plus a checkbox for
 * multi-selection. Buttons on the card start StockEditActivity or EditProductActivity with the
 * product id, or forward to the OnItemClickListener. Which buttons show depends on the product's
 * publish flag. Selection state lives outside the views in selectProducts, so ticks survive row
 * recycling.
 */
package cn.belsator.mny.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.Product;
import cn.belsator.mny.ui.activity.EditProductActivity;
import cn.belsator.mny.ui.activity.StockEditActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表信息
 */
public class ProductListAdapter extends BaseRecyclerAdapter<Product> {
    /**
     * Used by Glide and for starting activities; with the Fragment constructor it is
     * fragment.getContext() at construction time.
     */
    private Context mContext;
    /**
     * Set through setOnItemClickListener; share, pay, status and edit clicks call it without a
     * null check, so it must be set before the list is shown.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Ids of products ticked by the row checkboxes. The caller reads the selection from this same
     * list. The Fragment constructor sets the caller's list; with the Activity one it starts empty.
     */
    private List<Integer> selectProducts = new ArrayList<>();


    /**
     * Keeps products by reference. The ticks go to this adapter's own selectProducts list.
     */
    public ProductListAdapter(Activity activity, List<Product> products) {
        mContext = activity;
        mDatas = products;
    }

    /**
     * Stores both products and selectProduct by reference. The fragment's list is then the one
     * that onBind reads and the checkboxes change.
     */
    public ProductListAdapter(Fragment fragment, List<Product> products, List<Integer> selectProduct) {
        mContext = fragment.getContext();
        mDatas = products;
        selectProducts = selectProduct;
    }


    @Override
    public ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Product product) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // centerCrop fills the ImageView and crops any overflow, so images of different aspect
            // ratios give uniform cards.
            Glide.with(mContext).load(product.getProduct_img())
                    .centerCrop()
                    .into(holder.productPicImg);
            holder.productName.setText(product.getProduct_name());
            // Captures the product in the closure, so the click sends the id of the product bound
            // last to this holder.
            holder.editStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, StockEditActivity.class);
                    intent.putExtra("id", product.getProduct_id());
                    mContext.startActivity(intent);
                }
            });
            // Published products hide the edit button and show the share and pay area; unpublished
            // ones do the reverse. Both branches set both visibilities, because a recycled row may
            // have shown the other state.
            if (product.isPublish_status()){
                holder.editItem.setVisibility(View.GONE);
                holder.shareArea.setVisibility(View.VISIBLE);
                holder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured here is the one at bind time, not re-read from the
                        // holder when clicked.
                        mOnItemClickListener.onShareClick(v,position,product);
                    }
                });
                holder.pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onPayClick(v,position,product);
                    }
                });
            }else{
                // For unpublished products the id goes into the view's tag, and the click handler
                // below reads it back with toString, so the extra is a String.
                holder.editItem.setTag(product.getProduct_id());
                holder.editItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The switch matches only R.id.edit_item, the id of the view this listener
                        // is set on.
                        switch (view.getId()){
                            case R.id.edit_item:
                                Intent intent = new Intent(mContext, EditProductActivity.class);
                                System.out.print(view.getTag().toString());
                                intent.putExtra("id",view.getTag().toString());
                                mContext.startActivity(intent);
                                break;
                        }
                    }
                });
                holder.shareArea.setVisibility(View.GONE);
                holder.editItem.setVisibility(View.VISIBLE);
            }
            // The status button is labelled with one of two strings chosen by the publish flag;
            // onChangeStatus receives the product and decides what the change means.
            String statusName;
            if (product.isPublish_status()){
                statusName = "下架";
            }else {
                statusName = "上架";
            }
            holder.editStatus.setText(statusName);
            holder.editStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onChangeStatus(view,position,product);
                }
            });
            // The callback receives the view, the bind-time position and the product.
            holder.editItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onEditItem(view,position,product);
                }
            });
            // A reused row shows its own product's tick; the previous listener is dropped first so
            // that this does not change the selection. Ticking adds the product id and unticking
            // removes it, keeping the shared list in step with the checkboxes.
            holder.select.setOnCheckedChangeListener(null);
            holder.select.setChecked(selectProducts.contains(product.getProduct_id()));
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        selectProducts.add(product.getProduct_id());
                    }else {
                        // Boxing the id picks List.remove(Object), which removes the matching
                        // value. For id 5 this removes the element equal to 5; remove(int) would
                        // instead remove whatever sits at index 5. Only the first match is removed
                        // if an id was added twice.
                        selectProducts.remove(new Integer(product.getProduct_id()));
                    }
                }
            });
            // Price text is the currency sign followed by whatever getUnit_price yields, with no
            // formatting applied here.
            holder.productPrice.setText("￥" + product.getUnit_price());
            holder.hh.setText(product.getArticleNo());
            // String.valueOf keeps setText from treating the stock number as a resource id.
            holder.stock.setText(String.valueOf(product.getInventory()));
            // The same publish date follows a different prefix depending on the publish flag,
            // matching the status button above.
            if (product.isPublish_status()){
                holder.editTime.setText("上架：" + product.getPublish_date());
            }else{
                holder.editTime.setText("下架：" + product.getPublish_date());
            }
        }
    }
    /**
     * Replaces any earlier listener; rows already bound use the new one, since their handlers read
     * the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClick is declared but this adapter never calls it; the other four methods are called
     * from buttons on the card.
     */
    public interface OnItemClickListener{
        void onChangeStatus(View view, int position, Product product);
        void onEditItem(View view,int position,Product product);
        void onPayClick(View view ,int position, Product product);
        void onShareClick(View view ,int position, Product product);
        void onItemClick(View view, int position);
    }

    /**
     * Fields are package-private so that ProductListAdapter$ViewHolder_ViewBinding can assign
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_img)
        ImageView productPicImg;
        @BindView(R.id.price_txt)
        TextView productPrice;
        @BindView(R.id.hhao_txt)
        TextView hh;
        @BindView(R.id.stock_txt)
        TextView stock;
        @BindView(R.id.edit_time_txt)
        TextView editTime;
        @BindView(R.id.product_name_txt)
        TextView productName;
        @BindView(R.id.edit_item)
        TextView editItem;
        @BindView(R.id.edit_stock)
        TextView editStock;
        @BindView(R.id.layout_item_root)
        CardView layoutItemRoot;
        @BindView(R.id.dis_select)
        CheckBox select;
        @BindView(R.id.share)
        LinearLayout share;
        @BindView(R.id.pay)
        LinearLayout pay;
        @BindView(R.id.edit_status)
        TextView editStatus;
        @BindView(R.id.share_area)
        LinearLayout shareArea;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
