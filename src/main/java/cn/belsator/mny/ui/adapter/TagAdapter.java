/*
 * Lists tags, showing each one's name and whether it is checked, and passes row clicks to a
 * listener. The checked state lives on each Tag, not in the adapter: onBindViewHolder reads
 * isChecked to choose the border and check mark, so a caller that toggles a tag must notify the
 * adapter before the row is redrawn. The long-click callback of the listener interface is never
 * invoked here.
 */
package cn.belsator.mny.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.entity.Tag;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    protected OnItemClickListener mListener;

    private Context mContext;

    private List<Tag> mDatas;

    private int selectPosition = -1;

    private boolean showPay;

    public static interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T t);

        void onItemLongClick(View view, int position, T t);
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        mListener = li;
    }


    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list is kept as given, so changes the caller makes to it appear after the caller
     * notifies the adapter.
     */
    public TagAdapter(Context activity,  List<Tag> list,boolean showPay) {
        mContext = activity;
        mDatas = list;
        this.showPay=showPay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);
        return new TagAdapter.LeagueViewHolder(itemView);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof TagAdapter.LeagueViewHolder) {
            final TagAdapter.LeagueViewHolder holder = (TagAdapter.LeagueViewHolder) viewHolder;
            final Tag model = mDatas.get(position);
            holder.tagName.setText(model.getName());

            // Checked tags get the red border and a visible check mark, and unchecked ones the
            // gray border with the mark GONE; because both branches set both views, a recycled row
            // never keeps the look of the tag it showed before.
            if (model.isChecked()) {
                holder.select.setBackground(mContext.getResources().getDrawable(R.drawable.red_border));
                holder.selectImage.setVisibility(View.VISIBLE);
            } else {
                holder.select.setBackground(mContext.getResources().getDrawable(R.drawable.gray_border));
                holder.selectImage.setVisibility(View.GONE);
            }

            // The click listener is replaced on every bind and reports the position and Tag of
            // this bind; mListener must be set before the first click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v, position, model);
                }
            });
            // The bound position is also stored as the row view's tag.
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class LeagueViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_name)
        TextView tagName;

        @BindView(R.id.select)
        LinearLayout select;

        @BindView(R.id.select_check)
        ImageView selectImage;


        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
