package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.cart.CartProductResponse;
import cn.belsator.mny.entity.Cart;
import cn.belsator.mny.ui.fragment.CartProductListFragment;

import java.util.List;

/**
 * Products of the cart. Each row is a LinearLayout holding the un_select hint and the selected
 * block (color, size, count); a tap reports onItemClick with that row view, which the fragment
 * updates once the user has chosen.
 */
public class CartProductListAdapter extends BaseRecyclerAdapter<CartProductResponse> {
    private Context mContext;
    private Fragment mFragment;

    public CartProductListAdapter(Fragment fragment, List<CartProductResponse> products) {
        mFragment = fragment;
        mContext = fragment.getContext();
        mDatas = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_product, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, CartProductResponse data) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.name.setText(data.getName());
        holder.price.setText("￥" + data.getUnit_price());
        // A rebound or recycled row shows the choice already made for this product, if any.
        Cart chosen = null;
        if (mFragment instanceof CartProductListFragment && ((CartProductListFragment) mFragment).cartHashMap != null) {
            for (Cart cart : ((CartProductListFragment) mFragment).cartHashMap.values()) {
                if (cart.getProductId() == data.getId()) {
                    chosen = cart;
                }
            }
        }
        if (chosen != null) {
            holder.color.setText(chosen.getColorName());
            holder.size.setText(chosen.getSizeName());
            holder.count.setText(chosen.getCount() + "件");
        }
        holder.selected.setVisibility(chosen != null ? View.VISIBLE : View.GONE);
        holder.unSelect.setVisibility(chosen != null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemClick(holder.itemView, pos, mDatas.get(pos));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;
        LinearLayout selected;
        LinearLayout unSelect;
        TextView color;
        TextView size;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cart_product_name);
            price = (TextView) itemView.findViewById(R.id.cart_product_price);
            selected = (LinearLayout) itemView.findViewById(R.id.selected);
            unSelect = (LinearLayout) itemView.findViewById(R.id.un_select);
            color = (TextView) itemView.findViewById(R.id.color);
            size = (TextView) itemView.findViewById(R.id.size);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
