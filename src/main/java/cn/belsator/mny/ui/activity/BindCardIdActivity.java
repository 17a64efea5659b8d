/*
 * Screen where the user binds a real name and ID number. submit requires a non-empty name and two
 * identical ID entries, then shows a loading dialog and sends a binding request through the
 * inherited action. On a body code of 200 it shows a success toast, waits one second, sets result
 * code 3 and finishes. Any other outcome shows the server's message or a retry toast.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.commission.BindCardIdRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.commission.BindCardIdResponse;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

/**
 * 绑定身份证信息
 */
public class BindCardIdActivity extends BaseActivity {
    /**
     * Bound by ButterKnife in onCreate. The views live inside the base flipper, so binding must
     * come after setContentView.
     */
    @BindView(R.id.name)
    ClearWriteEditText name;
    @BindView(R.id.card_id)
    ClearWriteEditText cardId;
    @BindView(R.id.card_id_val)
    ClearWriteEditText cardIdVal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_cardid);
        // The String overload turns on the toolbar back arrow.
        setTitle("绑定身份信息");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        // Plain string equality with no format check. For example, two blank ID fields count as
        // matching and go on to the request.
        String id = cardId.getText().toString();
        String reId = cardIdVal.getText().toString();
        // The name is checked first, so at most one toast appears per tap.
        if (TextUtils.isEmpty(name.getText())) {
            NToast.shortToast(mContext,"真实姓名不能为空");
        } else if(!id.equals(reId)){
            NToast.shortToast(mContext,"身份证两次输入不一致");
        }else {
            try {
                // Every path through onError and onNext dismisses this dialog; onCompleted does
                // not touch it.
                LoadDialog.show(mContext);
                BindCardIdRequest request=new BindCardIdRequest();
                request.setCardName(name.getText().toString());
                request.setCardId(cardId.getText().toString());
                request.setReCardId(cardIdVal.getText().toString());
                action.bindingCardId(request).subscribe(new Subscriber<BindCardIdResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RetrofitException error = (RetrofitException) throwable;
                        try {
                            // Reads the server's error text by parsing the error body as a
                            // LoginResponse. If that parse throws, a generic retry toast is shown
                            // instead.
                            LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                            LoadDialog.dismiss(mContext);
                            NToast.shortToast(mContext,response.getError());
                        } catch (Exception e) {
                            LoadDialog.dismiss(mContext);
                            NToast.longToast(mContext,"绑定失败，请重试！");
                        }
                    }
                    @Override
                    public void onNext(BindCardIdResponse response) {
                        LoadDialog.dismiss(mContext);
                        // This is the code inside the response body, not the HTTP status.
                        if(response.getCode()==200){
                            NToast.longToast(mContext,"绑定成功");
                            // Waits 1000 ms before closing so the success toast shows over this
                            // screen. The caller then receives result code 3 with an intent
                            // targeting MyIncomeActivity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 返回结果并关闭页面
                                    Intent intent=new Intent(mContext,MyIncomeActivity.class);
                                    setResult(3,intent);
                                    finish();
                                }
                            },1000);
                        }else{
                            NToast.longToast(mContext,response.getMessage());
                        }
                    }
                });
            } catch (Exception ex) {
                // Catches exceptions thrown while building or subscribing the request and shows
                // the exception text.
                NToast.longToast(mContext, ex.toString());
            }
        }
    }
}
