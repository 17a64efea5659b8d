package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.product.ColorResponse;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Detail-image tiles of a colour. A bean with id 0 is the "add" tile. A tap reports onItemClick
 * (upload or replace); a long press on a real image reports onItemLongClick and then lets the
 * view's context menu open (the activity registers it there).
 */
public class EditColorImageAdapter extends BaseRecyclerAdapter<ColorResponse.DetailImgBean> {
    private Context mContext;

    /**
     * Keeps the caller's list, so addData/removeAt change that list too.
     */
    public EditColorImageAdapter(Context context, List<ColorResponse.DetailImgBean> images) {
        mContext = context;
        mDatas = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_color_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, ColorResponse.DetailImgBean data) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        boolean addTile = data.getId() == 0;
        holder.add.setVisibility(addTile ? View.VISIBLE : View.GONE);
        if (addTile) {
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(data.getUrl()).centerCrop().into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                    mListener.onItemClick(v, pos, mDatas.get(pos));
                }
            }
        });
        if (addTile) {
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setLongClickable(false);
        } else {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mListener != null && pos >= 0 && pos < mDatas.size()) {
                        mListener.onItemLongClick(v, pos, mDatas.get(pos));
                    }
                    // Not consumed, so the context menu registered for this view shows.
                    return false;
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.detail_img);
            add = (TextView) itemView.findViewById(R.id.detail_img_add);
        }
    }
}
