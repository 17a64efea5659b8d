/*
 * Butter Knife binding for StockEditActivity. The constructor finds colorList and the submit view
 * under the given root, the window's decor view by default, and routes submit clicks to
 * appendInventory through a debouncing listener. unbind clears the field and the listener. Because
 * the target is nulled at the start of unbind, a second call throws IllegalStateException.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class StockEditActivity_ViewBinding implements Unbinder {
  private StockEditActivity target;

  private View submitView;

  @UiThread
  public StockEditActivity_ViewBinding(StockEditActivity target) {
    // The one-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockEditActivity_ViewBinding(final StockEditActivity target, View source) {
    this.target = target;

    View view;
    target.colorList = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'colorList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'appendInventory'");
    submitView = view;
    // The debouncing listener stops two quick taps from calling appendInventory twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appendInventory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.colorList = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
