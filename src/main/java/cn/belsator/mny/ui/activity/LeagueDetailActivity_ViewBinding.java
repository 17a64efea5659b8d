/*
 * Finds the LinearLayout base_layout and the FrameLayout container and stores them in the
 * activity's baseLayout and mContainer. unbind nulls both, along with the binding's own reference
 * to the activity, and throws if it is called a second time.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class LeagueDetailActivity_ViewBinding implements Unbinder {
  private LeagueDetailActivity target;

  @UiThread
  public LeagueDetailActivity_ViewBinding(LeagueDetailActivity target) {
    // The decor view holds the layout's views only after the content view is set, so binding must
    // come after that or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeagueDetailActivity_ViewBinding(LeagueDetailActivity target, View source) {
    this.target = target;

    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLayout = null;
    target.mContainer = null;
  }
}
