/*
 * Shows the sale properties of a cart product as a row of size chips. Each chip's look comes from
 * the model's checked flag: a red background with white text when checked, a gray one with black
 * text otherwise. A chip click passes the bind-time position and model to the stored listener. The
 * adapter does not change the checked flag itself, so the listener is expected to update the
 * models and refresh the list.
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
import cn.belsator.mny.api.response.cart.CartProductResponse;

import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter{

    /**
     * Shared with the caller by reference; models here are the ones whose isChecked value picks
     * the chip style.
     */
    private List<CartProductResponse.ColorsBean.SalePropertyBean> mDatas;
    protected SizeAdapter.OnItemClickListener mListener;
    private Context mContext;

    public List<CartProductResponse.ColorsBean.SalePropertyBean> getmDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; the caller must trigger a
     * refresh.
     */
    public void setDatas(List<CartProductResponse.ColorsBean.SalePropertyBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Must be called before any chip is clicked, as onBindViewHolder calls mListener without a
     * null check.
     */
    public void setOnItemClickListener(SizeAdapter.OnItemClickListener<CartProductResponse.ColorsBean.SalePropertyBean> li) {
        this.mListener = li;

    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public SizeAdapter(Context activity, List<CartProductResponse.ColorsBean.SalePropertyBean> list) {
        mContext = activity;
        mDatas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart_size, parent, false);
        return new SizeAdapter.LeagueViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof LeagueViewHolder) {
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            final CartProductResponse.ColorsBean.SalePropertyBean model = mDatas.get(position);
            holder.size.setText(model.getSize());
            // Both branches set background and text color, because a recycled chip may still carry
            // the other state's style.
            if (model.isChecked()){
                holder.size.setBackgroundResource(R.drawable.red_square_layout);
                // getColor(int) on Resources resolves the color without a theme.
                holder.size.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                holder.size.setBackgroundResource(R.drawable.gray_layout);
                holder.size.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured position and model are those from this bind; a list change
                    // without rebinding leaves them stale.
                    mListener.onItemClick(view,position,model);
                }
            });
            // Stores the bind-time position as the row's tag.
            holder.itemView.setTag(position);

        }
    }

    @Override
    public int getItemCount() {
        // Throws if mDatas is null, so a list must be supplied first.
        return mDatas.size();
    }


    public class LeagueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.size_name)
        TextView size;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);

        void onItemLongClick(View view, int position, T model);

    }
}
