/*
 * Binds the order detail screen's 20 views into OrderDetailActivity's fields and clears them again
 * on unbind. The constructor looks up each id under a root view, checks its type and assigns it to
 * the matching field. No click handlers are wired, so unbind only has to drop the target and null
 * the fields. It must run before the activity reads any bound field, and unbind may be called only
 * once.
 */
package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; null after unbind, which marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Searches the window's decor view, so all ids must be in the activity's content view.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws right away, with the
   * quoted field name in the message.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.saleNo = Utils.findRequiredViewAsType(source, R.id.sale_no, "field 'saleNo'", TextView.class);
    target.sale_order_actual_amount = Utils.findRequiredViewAsType(source, R.id.sale_order_actual_amount, "field 'sale_order_actual_amount'", TextView.class);
    target.saleAmount = Utils.findRequiredViewAsType(source, R.id.sale_order_amount, "field 'saleAmount'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    // The field names do not always match the ids; orderDatetime reads the view with id time.
    target.orderDatetime = Utils.findRequiredViewAsType(source, R.id.time, "field 'orderDatetime'", TextView.class);
    target.transNo = Utils.findRequiredViewAsType(source, R.id.transNo, "field 'transNo'", TextView.class);
    target.sale_status_desc = Utils.findRequiredViewAsType(source, R.id.sale_status_desc, "field 'sale_status_desc'", TextView.class);
    target.cash_tran_no = Utils.findRequiredViewAsType(source, R.id.cash_tran_no, "field 'cash_tran_no'", TextView.class);
    target.cashStatusDesc = Utils.findRequiredViewAsType(source, R.id.cashStatusDesc, "field 'cashStatusDesc'", TextView.class);
    target.shipping_info_name = Utils.findRequiredViewAsType(source, R.id.shipping_info_name, "field 'shipping_info_name'", TextView.class);
    target.shipping_info_Phone = Utils.findRequiredViewAsType(source, R.id.shipping_info_Phone, "field 'shipping_info_Phone'", TextView.class);
    target.shipping_info_address = Utils.findRequiredViewAsType(source, R.id.shipping_info_address, "field 'shipping_info_address'", TextView.class);
    target.invoice_subject = Utils.findRequiredViewAsType(source, R.id.invoice_subject, "field 'invoice_subject'", TextView.class);
    target.invoice_detail = Utils.findRequiredViewAsType(source, R.id.invoice_detail, "field 'invoice_detail'", TextView.class);
    target.shipping_info_method = Utils.findRequiredViewAsType(source, R.id.shipping_info_method, "field 'shipping_info_method'", TextView.class);
    target.shipping_info_remark = Utils.findRequiredViewAsType(source, R.id.shipping_info_remark, "field 'shipping_info_remark'", TextView.class);
    target.delivery_time = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'delivery_time'", TextView.class);
    target.pay_area = Utils.findRequiredViewAsType(source, R.id.pay_area, "field 'pay_area'", LinearLayout.class);
    // The recyclerView field is bound to the view with id products_list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException because the target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor so the activity keeps no views after unbinding.
    target.orderNo = null;
    target.saleNo = null;
    target.sale_order_actual_amount = null;
    target.saleAmount = null;
    target.freight = null;
    target.orderDatetime = null;
    target.transNo = null;
    target.sale_status_desc = null;
    target.cash_tran_no = null;
    target.cashStatusDesc = null;
    target.shipping_info_name = null;
    target.shipping_info_Phone = null;
    target.shipping_info_address = null;
    target.invoice_subject = null;
    target.invoice_detail = null;
    target.shipping_info_method = null;
    target.shipping_info_remark = null;
    target.delivery_time = null;
    target.pay_area = null;
    target.recyclerView = null;
  }
}
