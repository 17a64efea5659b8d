/*
 * Connects ProductListFragment's fields to views in the inflated layout and routes add_product
 * clicks to addProduct. The constructor looks up each view by id and fails at once if one is
 * missing or of the wrong type. Clicks go through a debouncing listener. unbind clears the fields
 * and the click listener, and a second call throws IllegalStateException because target is already
 * null.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  /**
   * Kept so unbind can remove the click listener from the add_product view.
   */
  private View addProductView;

  @UiThread
  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    View view;
    target.submit_area = Utils.findRequiredViewAsType(source, R.id.submit_area, "field 'submit_area'", LinearLayout.class);
    target.up_area = Utils.findRequiredViewAsType(source, R.id.up_area, "field 'up_area'", LinearLayout.class);
    target.down_area = Utils.findRequiredViewAsType(source, R.id.down_area, "field 'down_area'", LinearLayout.class);
    target.pay_area = Utils.findRequiredViewAsType(source, R.id.pay_area, "field 'pay_area'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_product, "method 'addProduct'");
    addProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so the check catches a repeated unbind.
    ProductListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit_area = null;
    target.up_area = null;
    target.down_area = null;
    target.pay_area = null;
    target.recyclerView = null;

    addProductView.setOnClickListener(null);
    addProductView = null;
  }
}
