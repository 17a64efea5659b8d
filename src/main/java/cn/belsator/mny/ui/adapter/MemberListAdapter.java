/*
 * Lists LeagueMember items in a RecyclerView, one R.layout.item_league_member row each. onBind
 * fills each row from the member's photo, name, exp, role alias, id and two boolean flags. Both
 * taps and long presses on a row go to mListener from the base adapter, as onItemClick and
 * onItemLongClick, with the position and member.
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

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.league.LeagueMember;
import cn.belsator.mny.ui.widget.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

public class MemberListAdapter extends BaseRecyclerAdapter<LeagueMember> {

    private Context mContext = null;

    /**
     * Adds the members to the inherited mDatas. The Fragment constructor instead keeps
     * leagueMembers itself as the backing list.
     */
    public MemberListAdapter(Activity activity, List<LeagueMember> leagueMembers) {
        mContext = activity;
        mDatas.addAll(leagueMembers);
    }

    public MemberListAdapter(Fragment fragment, List<LeagueMember> leagueMembers) {
        mContext = fragment.getContext();
        mDatas = leagueMembers;
    }

    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_league_member, parent, false);
        return new LeagueViewHolder(itemView);
    }

    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final LeagueMember model) {
        // Rows held by any other holder type are left untouched.
        if(viewHolder instanceof LeagueViewHolder){
            LeagueViewHolder holder = (LeagueViewHolder) viewHolder;
            // default_head shows while the photo loads, and stays if the load fails.
            Glide.with(mContext).load(model.getPhoto()).transform(new GlideRoundTransform(mContext))
                    .error(R.drawable.default_head)
                    .placeholder(R.drawable.default_head)
                    .into(holder.logo);
            holder.name.setText(model.getName());
            holder.exp.setText(String.valueOf(model.getExp()));
            holder.role.setText(model.getRoleAlias());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(v , position , model);
                }
            });
            // Both flags are shown as text, since String.valueOf gives "true" or "false".
            holder.setRole.setText(String.valueOf(model.isChoice()));
            holder.memberId.setText(String.valueOf(model.getId()));
            holder.delMember.setText(String.valueOf(model.isRemove()));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(v , position , model);
                    // Returning false leaves the long press unconsumed, so the view can still
                    // treat the touch as a tap and call onItemClick as well.
                    return false;
                }
            });
            // The tag is set to the same position that the listeners above capture.
            holder.itemView.setTag(position);
        }
    }

    public class LeagueViewHolder extends Holder{
        @BindView(R.id.league_img)
        ImageView logo;
        @BindView(R.id.league_name_txt)
        TextView name;
        @BindView(R.id.exp)
        TextView exp;
        @BindView(R.id.role)
        TextView role;
        @BindView(R.id.member_del)
        TextView delMember;
        @BindView(R.id.member_set_role)
        TextView setRole;
        @BindView(R.id.member_id)
        TextView memberId;

        public LeagueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
