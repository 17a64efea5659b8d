/*
 * Puts the fragment's R.id.list view into target.recyclerView and clears it again in unbind.
 * findRequiredViewAsType throws while binding if that view is missing or is not a RecyclerView.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class ApplyListFragment_ViewBinding implements Unbinder {
  private ApplyListFragment target;

  @UiThread
  public ApplyListFragment_ViewBinding(ApplyListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyListFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
