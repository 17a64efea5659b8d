/*
 * Wires AlipayListFragment's views with ButterKnife. The constructor puts the list view into
 * target.recyclerView and makes the add button call goAddAlipay through a debouncing click
 * listener. unbind undoes both and can run only once.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class AlipayListFragment_ViewBinding implements Unbinder {
  private AlipayListFragment target;

  /**
   * This is kept so that unbind can detach the click listener, since the fragment holds no field
   * for this button.
   */
  private View addView;

  @UiThread
  public AlipayListFragment_ViewBinding(final AlipayListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_expense, "method 'goAddAlipay'");
    addView = view;
    // The debouncing listener absorbs repeated taps in quick succession, so goAddAlipay is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddAlipay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayListFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listener drops its reference to the fragment along with the view.
    addView.setOnClickListener(null);
    addView = null;
  }
}
