package cn.belsator.mny.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.Apply;
import cn.belsator.mny.ui.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Rows of join applications: applicant logo, name and date. A tap and a long press both go to the
 * inherited listener (open the application / approve it at once).
 */
public class ApplyListAdapter extends BaseRecyclerAdapter<Apply> {

    private Context mContext;

    /**
     * Keeps the caller's list itself, so changes made to it appear once the adapter is notified.
     */
    public ApplyListAdapter(Fragment fragment, List<Apply> applies) {
        mContext = fragment.getContext();
        mDatas = applies;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false);
        return new ApplyViewHolder(itemView);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final Apply apply) {
        if (viewHolder instanceof ApplyViewHolder) {
            ApplyViewHolder holder = (ApplyViewHolder) viewHolder;
            Glide.with(mContext).load(apply.getLogo()).transform(new GlideRoundTransform(mContext))
                    .error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
                    .into(holder.logo);
            holder.name.setText(apply.getName());
            holder.applyDate.setText(apply.getApplyDate());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position, apply);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(v, position, apply);
                    // Consumed, so the long press does not also open the application.
                    return true;
                }
            });
        }
    }

    public class ApplyViewHolder extends Holder {
        ImageView logo;
        TextView name;
        TextView applyDate;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            name = (TextView) itemView.findViewById(R.id.name);
            applyDate = (TextView) itemView.findViewById(R.id.apply_date);
        }
    }
}
