package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class MyLeagueDetailActivity_ViewBinding implements Unbinder {
  private MyLeagueDetailActivity target;

  @UiThread
  public MyLeagueDetailActivity_ViewBinding(MyLeagueDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLeagueDetailActivity_ViewBinding(MyLeagueDetailActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLeagueDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.baseLayout = null;
  }
}
