/*
 * Shows the id of the shop's associate record in the dg_id text view: initView finds the view and
 * calls getShop, whose response goes to initData.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.ShopResponse;

import rx.Subscriber;

public class MkQrcodeActivity extends BaseActivity {

    TextView dg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mk_qrcode);
        setTitle("名牌");
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        int dgid = intent.getIntExtra("dgid", 0);

        dg = (TextView) findViewById(R.id.dg_id);

        getShop();
    }

    private void getShop() {
        action.getShopInfo().subscribe(new Subscriber<ShopResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopResponse detail) {

                initData(detail);
            }
        });
    }

    private void initData(ShopResponse detail) {
        // Appending "" turns the id into text; if the id is numeric, passing it bare to setText
        // would be read as a string resource id.
        dg.setText(detail.getAssociateInfo().getId()+"");
    }


}
