/*
 * Looks up the views of an RmaDetailActivity layout and stores them in the activity's fields, then
 * clears them again. The one-argument constructor passes the window's decor view as the root to
 * the two-argument constructor. That constructor finds each view by id and casts it to its field's
 * type. unbind must run once, after binding; it nulls the target and each bound field.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class RmaDetailActivity_ViewBinding implements Unbinder {
  private RmaDetailActivity target;

  @UiThread
  public RmaDetailActivity_ViewBinding(RmaDetailActivity target) {
    // The decor view is the root of the whole window, so the lookups can only succeed after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RmaDetailActivity_ViewBinding(RmaDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type; the description string is used only for that message.
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.saleNo = Utils.findRequiredViewAsType(source, R.id.sale_no, "field 'saleNo'", TextView.class);
    target.refund_amount = Utils.findRequiredViewAsType(source, R.id.refund_amount, "field 'refund_amount'", TextView.class);
    target.rma_amount = Utils.findRequiredViewAsType(source, R.id.rma_amount, "field 'rma_amount'", TextView.class);
    // Note that the view with id time fills the orderDatetime field, so the id and field names
    // differ here.
    target.orderDatetime = Utils.findRequiredViewAsType(source, R.id.time, "field 'orderDatetime'", TextView.class);
    target.reson = Utils.findRequiredViewAsType(source, R.id.reson, "field 'reson'", TextView.class);
    target.rma_status_desc = Utils.findRequiredViewAsType(source, R.id.rma_status_desc, "field 'rma_status_desc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RmaDetailActivity target = this.target;
    // Clearing the target before nulling the fields makes a second unbind throw instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.saleNo = null;
    target.refund_amount = null;
    target.rma_amount = null;
    target.orderDatetime = null;
    target.reson = null;
    target.rma_status_desc = null;
    target.recyclerView = null;
  }
}
