/*
 * Connects an OrderListAdapter.LeagueViewHolder to the ten views of one order row, including the
 * nested products list and the footer layout, and disconnects it again. The constructor resolves
 * each view by id under source and stores it in the matching holder field. unbind nulls every
 * field and the stored holder.
 */
package cn.belsator.mny.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class OrderListAdapter$LeagueViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until the first unbind. unbind relies on its null value to
   * reject a second call.
   */
  private OrderListAdapter.LeagueViewHolder target;

  @UiThread
  public OrderListAdapter$LeagueViewHolder_ViewBinding(OrderListAdapter.LeagueViewHolder target,
      View source) {
    this.target = target;

    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type_img, "field 'orderType'", ImageView.class);
    target.saleNo = Utils.findRequiredViewAsType(source, R.id.sale_no, "field 'saleNo'", TextView.class);
    target.saleAmount = Utils.findRequiredViewAsType(source, R.id.sale_amount, "field 'saleAmount'", TextView.class);
    target.freight = Utils.findRequiredViewAsType(source, R.id.freight, "field 'freight'", TextView.class);
    // The field orderDatetime is bound to the id time, so the Java name and the layout id differ
    // here.
    target.orderDatetime = Utils.findRequiredViewAsType(source, R.id.time, "field 'orderDatetime'", TextView.class);
    target.sy = Utils.findRequiredViewAsType(source, R.id.sy, "field 'sy'", TextView.class);
    target.syStatus = Utils.findRequiredViewAsType(source, R.id.sy_status, "field 'syStatus'", TextView.class);
    // The RecyclerView with id products_list is given its own layout manager and adapter by
    // OrderListAdapter on each bind.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list, "field 'recyclerView'", RecyclerView.class);
    target.list_footer = Utils.findRequiredViewAsType(source, R.id.list_footer, "field 'list_footer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.LeagueViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNo = null;
    target.orderType = null;
    target.saleNo = null;
    target.saleAmount = null;
    target.freight = null;
    target.orderDatetime = null;
    target.sy = null;
    target.syStatus = null;
    target.recyclerView = null;
    target.list_footer = null;
  }
}
