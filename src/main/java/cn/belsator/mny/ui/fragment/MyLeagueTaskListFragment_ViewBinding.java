/*
 * Connects MyLeagueTaskListFragment's nine bound fields to the views with matching ids under
 * source, and clears them again in unbind. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong type, and the quoted description names the field in that error.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class MyLeagueTaskListFragment_ViewBinding implements Unbinder {
  private MyLeagueTaskListFragment target;

  @UiThread
  public MyLeagueTaskListFragment_ViewBinding(MyLeagueTaskListFragment target, View source) {
    this.target = target;

    target.leagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
    target.leagueImage = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'leagueImage'", ImageView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.exp, "field 'exp'", TextView.class);
    target.leagueId = Utils.findRequiredViewAsType(source, R.id.league_id, "field 'leagueId'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLeagueTaskListFragment target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.leagueName = null;
    target.leagueImage = null;
    target.memberCount = null;
    target.exp = null;
    target.leagueId = null;
    target.content = null;
    target.recyclerView = null;
    target.level = null;
    target.appBarLayout = null;
  }
}
