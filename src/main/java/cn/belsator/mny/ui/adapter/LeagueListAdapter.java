/*
 * Shows League items in a RecyclerView, building each row from R.layout.item_league and filling it
 * in onBind. The base adapter supplies mDatas and mListener. onBind sends a tap on the whole row
 * to mListener.onItemLongClick, and a tap on the apply, applied or wd icon to
 * mListener.onItemClick, each with the position and league. The type field, set through setType
 * before binding, picks which of those icons show.
 */
package cn.belsator.mny.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.League;
import cn.belsator.mny.ui.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

public class LeagueListAdapter extends BaseRecyclerAdapter<League> {

    private Context mContext = null;
    private BaseRecyclerAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Only onBind reads this, so a change reaches rows when they are next bound. It is 0 until
     * setType is called, which falls in the below-3 branch.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LeagueListAdapter(Activity activity, List<League> leagues) {
        mContext = activity;
        // Adds the items to the inherited mDatas list. The Fragment constructor instead makes
        // leagues itself the backing list.
        mDatas.addAll(leagues);
    }

    public LeagueListAdapter(Fragment fragment, List<League> leagues) {
        mContext = fragment.getContext();
        // Keeps the caller's list, so items later added to or removed from it show up here once
        // the adapter is notified.
        mDatas = leagues;
    }

    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league, parent, false);
        return new LeagueViewHolder(itemView);
    }

    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final League league) {
        if(viewHolder instanceof LeagueViewHolder){
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            // Glide replaces any earlier load into holder.logo, so a recycled row does not end up
            // with the previous league's logo.
            Glide.with(mContext).load(league.getLogo()).transform(new GlideRoundTransform(mContext)).into(holder.logo);
            holder.name.setText(league.getName());
            holder.exp.setText(String.valueOf(league.getExp()));
            // Shows members as current/threshold: a current count of 12 and a threshold of 20 give
            // "12/20".
            holder.currentCount.setText(league.getCurrentNum() + "/" + league.getThreshold()+"");
            // Looks the level icon up by name at run time, so level 2 gives drawable lv_2 in
            // package cn.belsator.mny. getIdentifier returns 0 when no such drawable exists.
            int iconId = App.getContext().getResources().getIdentifier("lv_"+league.getLevel(), "drawable", "cn.belsator.mny");
            holder.levelImg.setImageResource(iconId);
            // The bound position is stored in the row view's tag, autoboxed to an Integer.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the whole row goes to onItemLongClick, while icon taps below go to
                    // onItemClick, so a listener tells the two apart by which method is called.
                    mListener.onItemLongClick(v , position , league);
                }
            });

            // Type 3 shows wd. Below 3, the apply or applied icon follows isApply, and a tap on
            // either goes to onItemClick. Above 3, applied is always shown and apply is hidden.
            if(type == 3){
                holder.wd.setVisibility(View.VISIBLE);
                holder.wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v , position , league);
                    }
                });
            }else if(type < 3){
                if(!league.isApply()){
                    holder.applied.setVisibility(View.GONE);
                    holder.apply.setVisibility(View.VISIBLE);
                    holder.apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClick(v , position , league);
                        }
                    });
                }else{
                    holder.apply.setVisibility(View.GONE);
                    holder.applied.setVisibility(View.VISIBLE);
                    holder.applied.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onItemClick(v , position , league);
                        }
                    });
                }
            }else{
                holder.apply.setVisibility(View.GONE);
                holder.applied.setVisibility(View.VISIBLE);
            }
        }
    }

    public class LeagueViewHolder extends Holder{
        @BindView(R.id.league_img)
        ImageView logo;
        @BindView(R.id.league_name_txt)
        TextView name;
        @BindView(R.id.exp)
        TextView exp;
        @BindView(R.id.apply)
        ImageView apply;
        @BindView(R.id.applied)
        ImageView applied;
        @BindView(R.id.wd)
        ImageView wd;
        @BindView(R.id.level_img)
        ImageView levelImg;
        @BindView(R.id.count)
        TextView currentCount;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
