/*
 * Connects AddProductActivity to its layout: the constructor finds the skuCode and barcode text
 * views by id and routes clicks on the scan view through a DebouncingOnClickListener to goScan.
 * unbind nulls both fields, removes the listener and throws if called a second time.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  private View scanView;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Searches the window's decor view, so the content view must be set first, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or not a TextView.
    target.skuCode = Utils.findRequiredViewAsType(source, R.id.sku_code, "field 'skuCode'", TextView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scan, "method 'goScan'");
    scanView = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts a single scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skuCode = null;
    target.barcode = null;

    // Clearing the listener releases the reference the click handler keeps to the activity.
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
