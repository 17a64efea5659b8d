/*
 * Product-entry screen that fills its barcode field from a scan. goScan opens ScannerActivity for
 * a result with code 101, and onActivityResult copies that screen's "content" string extra into
 * barcode. skuCode and barcode are bound by ButterKnife after setContentView.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.entity.Brand;
import cn.belsator.mny.entity.Category;
import cn.belsator.mny.entity.SaleCode;

public class AddProductActivity extends BaseActivity{

    @BindView(R.id.sku_code)
    TextView skuCode;

    @BindView(R.id.barcode)
    TextView barcode;

    private ArrayAdapter<Brand> brandAdapter;
    private ArrayAdapter<Category> categoryArrayAdapter;
    private ArrayAdapter<SaleCode> saleCodeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        ButterKnife.bind(this);
        setTitle("添加商品");
        initView();
    }

    void initView() {

    }

    @OnClick(R.id.scan)
    void goScan(){
        Intent intent = new Intent(this, ScannerActivity.class);
        // 101 is sent as the request code.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch tests resultCode, so the barcode is filled only when the scanner finishes
        // with result code 101; any other result, including cancel, leaves it unchanged.
        switch (resultCode){
            case 101:
                String content = data.getStringExtra("content");
                barcode.setText(content);
                break;
        }
    }
}
