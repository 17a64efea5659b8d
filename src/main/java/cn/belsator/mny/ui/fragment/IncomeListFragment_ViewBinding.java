/*
 * Connects IncomeListFragment's mPostListView field to the RecyclerView with id list inside a
 * given root view, and clears that field again on unbind.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class IncomeListFragment_ViewBinding implements Unbinder {
  private IncomeListFragment target;

  @UiThread
  public IncomeListFragment_ViewBinding(IncomeListFragment target, View source) {
    this.target = target;

    // Throws, naming the field in its message, if the view is missing or is not a RecyclerView.
    target.mPostListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPostListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeListFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostListView = null;
  }
}
