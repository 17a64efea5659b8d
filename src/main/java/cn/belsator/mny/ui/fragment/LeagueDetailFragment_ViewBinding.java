/*
 * Wires the nine @BindView fields of LeagueDetailFragment to views looked up by id in a root view,
 * and sets all nine back to null on unbind. Each lookup is required and type-checked, so the
 * inflated layout must provide every id with a matching view type.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class LeagueDetailFragment_ViewBinding implements Unbinder {
  private LeagueDetailFragment target;

  @UiThread
  public LeagueDetailFragment_ViewBinding(LeagueDetailFragment target, View source) {
    this.target = target;

    // Each call throws, naming the field, if its id is missing or has the wrong type. For example,
    // portrait and level must be ImageViews and league_tip a LinearLayout.
    target.leagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
    target.leagueImage = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'leagueImage'", ImageView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.exp, "field 'exp'", TextView.class);
    target.leagueIdView = Utils.findRequiredViewAsType(source, R.id.league_id, "field 'leagueIdView'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.leagueTip = Utils.findRequiredViewAsType(source, R.id.league_tip, "field 'leagueTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueDetailFragment target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field so the fragment no longer holds references into the old view hierarchy.
    target.leagueName = null;
    target.leagueImage = null;
    target.memberCount = null;
    target.exp = null;
    target.leagueIdView = null;
    target.content = null;
    target.recyclerView = null;
    target.level = null;
    target.leagueTip = null;
  }
}
