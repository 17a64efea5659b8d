/*
 * Runs once the fragment's view exists. It fills recyclerView and amount, and makes the pay button
 * call target.pay() through a debounced listener, so quick repeated taps do not start two
 * payments. unbind clears both fields and the listener, and throws if it is called again.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

/**
 * Binds the cart list, the running total and the pay button of CartProductListFragment.
 */
public class CartProductListFragment_ViewBinding implements Unbinder {
  private CartProductListFragment target;

  /**
   * Kept only so that unbind can remove the pay button's listener.
   */
  private View payView;

  @UiThread
  public CartProductListFragment_ViewBinding(final CartProductListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "method 'pay'");
    payView = view;
    // target is final so the anonymous listener can call pay on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartProductListFragment target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.amount = null;

    payView.setOnClickListener(null);
    payView = null;
  }
}
