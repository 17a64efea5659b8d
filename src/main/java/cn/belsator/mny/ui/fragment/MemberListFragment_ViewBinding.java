/*
 * Wires MemberListFragment's annotated fields to views found by id in the inflated layout, failing
 * with a descriptive message if a required view is missing or has the wrong type. Three views also
 * get debounced click listeners that forward to the fragment's goToApplyList, goEditAnc and
 * goLeague. unbind reverses this: it clears every bound field and listener, and a second call
 * throws.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class MemberListFragment_ViewBinding implements Unbinder {
  private MemberListFragment target;

  private View applyNumView;

  private View editAncView;

  private View myLeagueView;

  @UiThread
  public MemberListFragment_ViewBinding(final MemberListFragment target, View source) {
    this.target = target;

    // The description string appears in the exception raised when the id is absent or the view is
    // not a TextView.
    target.leagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'leagueName'", TextView.class);
    target.leagueImage = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'leagueImage'", ImageView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.exp, "field 'exp'", TextView.class);
    target.memberPro = Utils.findRequiredViewAsType(source, R.id.pro_bar_member, "field 'memberPro'", ProgressBar.class);
    target.expPro = Utils.findRequiredViewAsType(source, R.id.pro_bar_exp, "field 'expPro'", ProgressBar.class);
    // applyNum is both a bound field and a click source, so the view is found once, cast for the
    // field and kept in applyNumView for unbind.
    View view = Utils.findRequiredView(source, R.id.applyNum, "field 'applyNum' and method 'goToApplyList'");
    target.applyNum = Utils.castView(view, R.id.applyNum, "field 'applyNum'", TextView.class);
    applyNumView = view;
    // The debouncing listener ignores further clicks that arrive before the current one is
    // processed, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToApplyList();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_anc, "field 'editAnc' and method 'goEditAnc'");
    target.editAnc = Utils.castView(view, R.id.edit_anc, "field 'editAnc'", LinearLayout.class);
    editAncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditAnc();
      }
    });
    target.review = Utils.findRequiredViewAsType(source, R.id.review_view, "field 'review'", LinearLayout.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar, "field 'appBarLayout'", AppBarLayout.class);
    // my_league has no field, only a click handler, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.my_league, "method 'goLeague'");
    myLeagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLeague();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leagueName = null;
    target.leagueImage = null;
    target.memberCount = null;
    target.exp = null;
    target.memberPro = null;
    target.expPro = null;
    target.applyNum = null;
    target.recyclerView = null;
    target.editAnc = null;
    target.review = null;
    target.level = null;
    target.contentPanel = null;
    target.appBarLayout = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    applyNumView.setOnClickListener(null);
    applyNumView = null;
    editAncView.setOnClickListener(null);
    editAncView = null;
    myLeagueView.setOnClickListener(null);
    myLeagueView = null;
  }
}
