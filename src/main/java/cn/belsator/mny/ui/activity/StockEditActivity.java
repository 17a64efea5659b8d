/*
 * Loads one product by the int "id" extra, lists its colors vertically through
 * StockEditColorAdapter, and on submit sends a count for every size of every color to
 * appendInventory. getProduct stores the response in item, and only then does bindView build the
 * list, so the screen stays empty until the detail arrives. appendInventory reads the colors back
 * from item, so it sends whatever counts the sale-property beans hold at click time. A result code
 * of 101 from any activity started here reloads the product. A successful submit shows a toast and
 * closes the screen.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.product.AppendInventoryRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.ui.adapter.StockEditColorAdapter;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class StockEditActivity extends BaseActivity {

    /**
     * Last loaded detail. It stays null until onNext delivers a non-null response, and
     * appendInventory does nothing while it is null.
     */
    ProductDetailResponse item;
    @BindView(R.id.color_list)
    RecyclerView colorList;
    StockEditColorAdapter adapter;
    /**
     * Set from the intent on every getProduct call; it is 0 when the "id" extra is absent.
     */
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_stock);
        setTitle("补库存");
        ButterKnife.bind(this);
        // Only starts the request; the list is built later, when the response arrives.
        initView();
    }

    private void initView() {
        getProduct();
    }

    private void getProduct() {
        productId=getIntent().getIntExtra("id",0);
        ProductDetailRequest request = new ProductDetailRequest();
        // Sent as a string, so an id of 42 becomes "42".
        request.setId(productId + "");
        action.getProductDetail(request)
                .subscribe(new Subscriber<ProductDetailResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error item is left unchanged, so a list already shown stays on
                        // screen.
                        LoginActivity.showError(mContext, e, "获取商品失败");
                    }

                    @Override
                    public void onNext(ProductDetailResponse detail) {
                        if (detail != null) {
                            item = detail;
                            // bindView makes a new layout manager and adapter on each call, so a
                            // reload replaces the whole list rather than updating it.
                            bindView();
                        } else {
                            NToast.shortToast(mContext, "获取商品失败");
                        }
                    }
                });
    }

    private void bindView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        colorList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same color list that appendInventory later walks.
        adapter=new StockEditColorAdapter(mContext,item.getColors());
        colorList.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so any started activity that returns 101
        // triggers a reload of the same productId.
        switch(resultCode) {
            case 101:
                getProduct();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.submit)
    void appendInventory() {
        AppendInventoryRequest request=new AppendInventoryRequest();
        List<AppendInventoryRequest.DataBean> datas=new ArrayList<>();
        // Needs item to be loaded first; until then there is nothing to send. One entry is sent
        // per size across all colors, so 2 colors of 3 sizes each send 6 entries.
        if (item == null) {
            return;
        }
        for(ProductDetailResponse.ColorsBean color:item.getColors()) {
            for(ProductDetailResponse.ColorsBean.SalePropertyBean salePropertyBean:color.getSale_property()) {
                AppendInventoryRequest.DataBean data=new AppendInventoryRequest.DataBean();
                // The count is sent as text, so a count of 5 goes out as "5".
                data.setCount(salePropertyBean.getCount()+"");
                data.setSizeId(salePropertyBean.getSize_id());
                datas.add(data);
            }
        }
        request.setData(datas);
        // Dismissed in onCompleted, which RxJava calls after onNext.
        LoadDialog.show(mContext,"补货中…");
        action.appendInventory(request)
                .subscribe(new Subscriber<MnyResponse>() {
                    @Override
                    public void onCompleted() {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginActivity.showError(mContext, e, "提交失败，请重试！");
                    }

                    @Override
                    public void onNext(MnyResponse response) {
                        NToast.shortToast(mContext,"补货成功！");
                        // Closes the screen without setting a result.
                        finish();
                    }
                });
    }
}
