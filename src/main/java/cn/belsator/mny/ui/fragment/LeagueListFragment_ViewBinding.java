/*
 * Binds the fragment's recyclerView field to the RecyclerView with id list inside the given view,
 * and clears it again in unbind, which may run only once.
 */
package cn.belsator.mny.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class LeagueListFragment_ViewBinding implements Unbinder {
  private LeagueListFragment target;

  @UiThread
  public LeagueListFragment_ViewBinding(LeagueListFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when no RecyclerView with that id is
    // found.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueListFragment target = this.target;
    // A repeated unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
