/*
 * Connects AlipayChoiceActivity to its layout by finding the container FrameLayout by id; with no
 * click handlers bound, unbind only nulls that field and throws if called twice.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class AlipayChoiceActivity_ViewBinding implements Unbinder {
  private AlipayChoiceActivity target;

  @UiThread
  public AlipayChoiceActivity_ViewBinding(AlipayChoiceActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayChoiceActivity_ViewBinding(AlipayChoiceActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayChoiceActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
