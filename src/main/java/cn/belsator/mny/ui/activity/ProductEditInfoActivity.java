package cn.belsator.mny.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.product.DeleteColorRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.response.product.DeleteColorResponse;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.ui.adapter.ProductEditColorAdapter;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * One product with its colours and sizes. From here the base info is edited (EditProductActivity),
 * colours are added or edited (EditColorActivity) and deleted. Both editors reply 101, after which
 * the product is loaded again.
 */
public class ProductEditInfoActivity extends BaseActivity {
    private static final int REQUEST_EDIT_PRODUCT = 1;
    private static final int REQUEST_EDIT_COLOR = 2;

    private int productId;
    private TextView name;
    private TextView price;
    private RecyclerView colorList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_edit_info);
        setTitle("商品信息");
        productId = getIntent().getIntExtra("id", 0);
        name = (TextView) findViewById(R.id.info_name);
        price = (TextView) findViewById(R.id.info_price);
        colorList = (RecyclerView) findViewById(R.id.info_color_list);
        colorList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.info_edit_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EditProductActivity.class);
                intent.putExtra("id", productId);
                startActivityForResult(intent, REQUEST_EDIT_PRODUCT);
            }
        });
        findViewById(R.id.info_add_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editColor(0);
            }
        });
        getProduct();
    }

    private void getProduct() {
        ProductDetailRequest request = new ProductDetailRequest();
        request.setId(String.valueOf(productId));
        action.getProductDetail(request).subscribe(new Subscriber<ProductDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoginActivity.showError(mContext, e, "获取商品失败");
            }

            @Override
            public void onNext(ProductDetailResponse detail) {
                if (detail != null) {
                    bindView(detail);
                } else {
                    NToast.shortToast(mContext, "获取商品失败");
                }
            }
        });
    }

    private void bindView(ProductDetailResponse detail) {
        name.setText(detail.getName());
        price.setText("￥" + detail.getUnit_price());
        ProductEditColorAdapter adapter = new ProductEditColorAdapter(mContext,
                detail.getColors() != null ? detail.getColors() : new ArrayList<ProductDetailResponse.ColorsBean>());
        // The row's edit button arrives as onItemClick, its delete button as onItemLongClick.
        adapter.setOnItemClickListener(new ProductEditColorAdapter.OnItemClickListener<ProductDetailResponse.ColorsBean>() {
            @Override
            public void onItemClick(View view, int position, ProductDetailResponse.ColorsBean color) {
                editColor(color.getColor_id());
            }

            @Override
            public void onItemLongClick(View view, int position, final ProductDetailResponse.ColorsBean color) {
                new AlertDialog.Builder(mContext, R.style.AlertDialog)
                        .setMessage("确定删除颜色“" + color.getDesc() + "”吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteColor(color);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        colorList.setAdapter(adapter);
    }

    /**
     * colorId 0 adds a new colour.
     */
    private void editColor(int colorId) {
        Intent intent = new Intent(mContext, EditColorActivity.class);
        intent.putExtra("id", colorId);
        intent.putExtra("productId", String.valueOf(productId));
        startActivityForResult(intent, REQUEST_EDIT_COLOR);
    }

    private void deleteColor(ProductDetailResponse.ColorsBean color) {
        DeleteColorRequest request = new DeleteColorRequest();
        request.setColor_id(String.valueOf(color.getColor_id()));
        request.setProduct_id(String.valueOf(productId));
        LoadDialog.show(mContext);
        action.delProductColor(request).subscribe(new Subscriber<DeleteColorResponse>() {
            @Override
            public void onCompleted() {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(mContext);
                LoginActivity.showError(mContext, e, "删除失败，请重试！");
            }

            @Override
            public void onNext(DeleteColorResponse response) {
                NToast.shortToast(mContext, "删除成功");
                getProduct();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditProductActivity and EditColorActivity both answer 101 after saving.
        if (resultCode == 101) {
            getProduct();
        }
    }
}
