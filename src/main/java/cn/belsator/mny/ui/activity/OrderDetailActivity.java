/*
 * Shows one sale order's details: onCreate inflates the layout, binds views, then initView reads
 * the order id from the intent and requests the order. When the response arrives in onNext,
 * bindView fills the text fields, shipping and invoice sections and the product list. Errors from
 * the request are passed to doRxError, and nothing is shown from them here.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.order.OrderDetailRequest;
import cn.belsator.mny.api.response.order.OrderDetailResponse;
import cn.belsator.mny.ui.adapter.OrderProductAdapter;

import rx.Subscriber;

public class OrderDetailActivity extends BaseActivity {
  @BindView(R.id.order_no)
  TextView orderNo;
  @BindView(R.id.sale_no)
  TextView saleNo;
  @BindView(R.id.sale_order_actual_amount)
  TextView sale_order_actual_amount;
  @BindView(R.id.sale_order_amount)
  TextView saleAmount;
  @BindView(R.id.freight)
  TextView freight;
  @BindView(R.id.time)
  TextView orderDatetime;
  @BindView(R.id.transNo)
  TextView transNo;
  @BindView(R.id.sale_status_desc)
  TextView sale_status_desc;
  @BindView(R.id.cash_tran_no)
  TextView cash_tran_no;
  @BindView(R.id.cashStatusDesc)
  TextView cashStatusDesc;
  /**
   * Product lines of the order; its layout manager and adapter are set only once a response
   * arrives.
   */
  @BindView(R.id.products_list)
  RecyclerView recyclerView;

  @BindView(R.id.shipping_info_name)
  TextView shipping_info_name;
  @BindView(R.id.shipping_info_Phone)
  TextView shipping_info_Phone;
  @BindView(R.id.shipping_info_address)
  TextView shipping_info_address;

  @BindView(R.id.invoice_subject)
  TextView invoice_subject;
  @BindView(R.id.invoice_detail)
  TextView invoice_detail;

  @BindView(R.id.shipping_info_method)
  TextView shipping_info_method;
  @BindView(R.id.shipping_info_remark)
  TextView shipping_info_remark;
  @BindView(R.id.delivery_time)
  TextView delivery_time;

  /**
   * Payment section; bindView only ever makes it visible and never hides it.
   */
  @BindView(R.id.pay_area)
  LinearLayout pay_area;

  /**
   * The order matters: views must be inflated before ButterKnife can bind them, and initView needs
   * the bound fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    setTitle("订单详情");

    ButterKnife.bind(this);
    initView();
  }

  void initView() {
    Intent intent = getIntent();
    // A missing "id" extra gives 0, which is then sent as the sale order id "0".
    int id = intent.getIntExtra("id", 0);
    OrderDetailRequest orderDetailRequest = new OrderDetailRequest();
    orderDetailRequest.setSale_order_id(String.valueOf(id));
    // The lookup goes by sale order id; the order id is always sent as "0".
    orderDetailRequest.setOrder_id("0");
    action.getOrder(orderDetailRequest).subscribe(new Subscriber<OrderDetailResponse>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        doRxError(e);
      }

      @Override
      public void onNext(OrderDetailResponse orderDetailResponse) {
        bindView(orderDetailResponse);
      }
    });
  }

  void bindView(OrderDetailResponse item) {
    // Shows the payment area only when a shipping fee is present and the shipping phone is
    // non-empty; for example a fee of "8.00" with phone "" leaves it in its layout state.
    if (item.getShipping_fee() != null && !TextUtils.isEmpty(item.getShipping_info().getPhone())) {
      pay_area.setVisibility(View.VISIBLE);
    }
    orderNo.setText(item.getOrder_no());
    saleNo.setText(item.getSale_order_no());
    // Both amounts are shown with a yen sign prefixed to the server string, so "12.50" shows as
    // "¥12.50"; the freight below gets no prefix.
    saleAmount.setText("¥" + item.getSale_order_amount());
    sale_order_actual_amount.setText("¥" + item.getSale_order_actual_amount());
    orderDatetime.setText(item.getCreate_order_time());
    freight.setText(item.getShipping_fee());
    transNo.setText(item.getTransNo());
    sale_status_desc.setText(item.getSale_status_desc());
    cash_tran_no.setText(item.getCash_tran_no());
    cashStatusDesc.setText(item.getCashStatusDesc());

    shipping_info_address.setText(item.getShipping_info().getAddress());
    shipping_info_method.setText(item.getShipping_info().getMethod());
    delivery_time.setText(item.getShipping_info().getDelivery_time());
    shipping_info_Phone.setText(item.getShipping_info().getPhone());
    shipping_info_name.setText(item.getShipping_info().getName());
    shipping_info_remark.setText(item.getShipping_info().getRemark());

    invoice_subject.setText(item.getInvoice().getInvoice_subject());
    invoice_detail.setText(item.getInvoice().getInvoice_detail());

    // A new adapter and vertical layout manager are created for every response, so the list always
    // shows only the latest product data.
    OrderProductAdapter productListAdapter = new OrderProductAdapter(mContext, item.getProduct(), false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(productListAdapter);
  }
}
