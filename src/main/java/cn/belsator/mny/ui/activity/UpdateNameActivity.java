/*
 * Edits one shop field chosen by the "type" extra: 0 edits the name, prefilled from the "name"
 * extra, and any other value edits the description, prefilled from "desc". Submit sends an
 * EditShopRequest carrying only that field. On code 200 it returns result 101 and finishes; 101 is
 * the result code StockEditActivity's onActivityResult reacts to.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.EditShopRequest;
import cn.belsator.mny.api.response.BaseResponse;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

public class UpdateNameActivity extends BaseActivity {
    @BindView(R.id.name)
    ClearWriteEditText name;
    @BindView(R.id.desc)
    ClearWriteEditText desc;

    /**
     * 0 selects the name field; any other value selects the description field.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        setTitle("编辑店铺");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        type=intent.getIntExtra("type",0);
        // Only the chosen field is made visible; the other keeps its layout visibility.
        if(type==0) {
            String nameValue = intent.getStringExtra("name");
            name.setVisibility(View.VISIBLE);
            name.setText(nameValue);
        } else {
            String descValue=intent.getStringExtra("desc");
            desc.setVisibility(View.VISIBLE);
            desc.setText(descValue);
        }
    }

    @OnClick(R.id.submit)
    void edit() {
        EditShopRequest request=new EditShopRequest();
        if(type==0) {
            // Only one of the two fields is set on the request, matching the field being edited.
            request.setNikeName(name.getText().toString());
        } else {
            request.setDescription(desc.getText().toString());
        }
        leagueAction.editShop(request)
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            Intent intent = new Intent(mContext, ShopActivity.class);
                            // The intent names ShopActivity but is only handed back to the caller
                            // as result data, with code 101.
                            setResult(101,intent);
                            finish();
                        } else {
                            // A non-200 code keeps the screen open and shows the server's message.
                            NToast.longToast(mContext, response.getMsg());
                        }
                    }
                });
    }

}
