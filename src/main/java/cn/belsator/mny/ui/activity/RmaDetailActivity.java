package cn.belsator.mny.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.order.OrderDetailRequest;
import cn.belsator.mny.api.response.order.RmaDetailResponse;
import cn.belsator.mny.ui.adapter.OrderProductAdapter;

import rx.Subscriber;

/**
 * 售后详情: one after-sales request, loaded by the int extra "id" (the rma id).
 */
public class RmaDetailActivity extends BaseActivity {
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.sale_no)
    TextView saleNo;
    @BindView(R.id.refund_amount)
    TextView refund_amount;
    @BindView(R.id.rma_amount)
    TextView rma_amount;
    @BindView(R.id.time)
    TextView orderDatetime;
    @BindView(R.id.reson)
    TextView reson;
    @BindView(R.id.rma_status_desc)
    TextView rma_status_desc;
    @BindView(R.id.products_list)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rma_detail);
        setTitle("售后详情");
        ButterKnife.bind(this);
        initView();
    }

    void initView() {
        int id = getIntent().getIntExtra("id", 0);
        OrderDetailRequest request = new OrderDetailRequest();
        request.setRma_id(String.valueOf(id));
        action.getRma(request).subscribe(new Subscriber<RmaDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RmaDetailResponse response) {
                bindView(response);
            }
        });
    }

    void bindView(RmaDetailResponse item) {
        orderNo.setText(item.getSale_order_no());
        saleNo.setText(item.getRma_order_no());
        rma_amount.setText("¥" + item.getRma_amount());
        refund_amount.setText(item.getRefund_amount() == null ? "" : "¥" + item.getRefund_amount());
        orderDatetime.setText(item.getReturn_time());
        reson.setText(item.getSale_order_type_desc());
        rma_status_desc.setText(item.getRma_status_desc());

        OrderProductAdapter productListAdapter = new OrderProductAdapter(mContext, item.getProduct(), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(productListAdapter);
    }
}
