/*
 * Looks up the single size TextView of a SizeAdapter.LeagueViewHolder by R.id.size_name and nulls
 * it on unbind; a second unbind throws.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class SizeAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private SizeAdapter.LeagueViewHolder target;

  @UiThread
  public SizeAdapter$LeagueViewHolder_ViewBinding(SizeAdapter.LeagueViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no R.id.size_name view or it is not a TextView.
    target.size = Utils.findRequiredViewAsType(source, R.id.size_name, "field 'size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeAdapter.LeagueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.size = null;
  }
}
