/*
 * Looks up the list and the add-Alipay button into the fragment's recyclerView and addAlipay
 * fields. No click listener is set here. unbind nulls both fields, and a second call throws.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ChoiceAlipayListFragment_ViewBinding implements Unbinder {
  private ChoiceAlipayListFragment target;

  @UiThread
  public ChoiceAlipayListFragment_ViewBinding(ChoiceAlipayListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    // This binding is required: if there is no Button with this id, the constructor throws and the
    // fragment's view is never bound.
    target.addAlipay = Utils.findRequiredViewAsType(source, R.id.add_alipay, "field 'addAlipay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAlipayListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addAlipay = null;
  }
}
