/*
 * Looks up the six views of a RmaListAdapter.LeagueViewHolder in one row view and assigns them to
 * its fields. These are five TextViews and a nested RecyclerView. unbind nulls them and throws if
 * called twice.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class RmaListAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  private RmaListAdapter.LeagueViewHolder target;

  @UiThread
  public RmaListAdapter$LeagueViewHolder_ViewBinding(RmaListAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.saleNo = Utils.findRequiredViewAsType(source, R.id.sale_no, "field 'saleNo'", TextView.class);
    target.saleAmount = Utils.findRequiredViewAsType(source, R.id.sale_amount, "field 'saleAmount'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    // The orderDatetime field is read from R.id.time.
    target.orderDatetime = Utils.findRequiredViewAsType(source, R.id.time, "field 'orderDatetime'", TextView.class);
    // The row's product list must be a RecyclerView with id R.id.products_list, or the lookup
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RmaListAdapter.LeagueViewHolder target = this.target;
    // Once cleared, this binder cannot be reused; a new one must be created for a new bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.saleNo = null;
    target.saleAmount = null;
    target.status = null;
    target.orderDatetime = null;
    target.recyclerView = null;
  }
}
