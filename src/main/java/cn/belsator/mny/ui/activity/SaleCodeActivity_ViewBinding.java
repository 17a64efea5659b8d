/*
 * Binds SaleCodeActivity's list and name fields from the window's decor view and routes clicks on
 * the add view to addSalecode. unbind clears the fields and detaches that click listener, throwing
 * if it is called twice.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class SaleCodeActivity_ViewBinding implements Unbinder {
  private SaleCodeActivity target;

  /**
   * The add view is kept only so unbind can remove its listener.
   */
  private View addView;

  @UiThread
  public SaleCodeActivity_ViewBinding(SaleCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleCodeActivity_ViewBinding(final SaleCodeActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.salecode_list, "field 'list'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The description names the method, so a missing add id fails with a message about
    // addSalecode.
    View view = Utils.findRequiredView(source, R.id.add, "method 'addSalecode'");
    addView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap sends one add request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSalecode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.name = null;

    // Removing the listener stops the view from holding the anonymous class, which references the
    // activity.
    addView.setOnClickListener(null);
    addView = null;
  }
}
