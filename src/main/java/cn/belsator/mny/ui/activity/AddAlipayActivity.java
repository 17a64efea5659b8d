/*
 * Binds an Alipay account: the user types it twice, and submit checks that it is non-empty and
 * that both entries match before sending both to the inherited action.addAlipay. A LoadDialog
 * covers the request and each outcome dismisses it. A code-200 reply shows a success toast and,
 * one second later, opens AlipayActivity and finishes this screen; any other reply shows the
 * server message. A failed request shows the error text read from the error body as a
 * LoginResponse, or a generic retry toast when that cannot be read.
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
import cn.belsator.mny.api.request.commission.AddAlipayRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.commission.AddAlipayResponse;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

public class AddAlipayActivity extends BaseActivity  {
    /**
     * The confirmation entry; submit compares it with account.
     */
    @BindView(R.id.code_val)
    ClearWriteEditText reAccount;

    @BindView(R.id.code)
    ClearWriteEditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alipay_add);
        setTitle("绑定支付宝");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        final String id = account.getText().toString();
        String reId = reAccount.getText().toString();

        // Only the first entry is tested for emptiness; an empty first entry with a filled second
        // stops here, while "abc" against "abd" reaches the mismatch toast.
        if (TextUtils.isEmpty(account.getText())) {
            NToast.shortToast(mContext, "帐号不能为空");
            return;
        } else if (!id.equals(reId)) {
            NToast.shortToast(mContext, "帐号两次输入不一致");
            return;
        }
        // This catch covers only exceptions thrown while building the request or subscribing, not
        // failures delivered later to onError.
        try {
            LoadDialog.show(mContext);
            AddAlipayRequest request = new AddAlipayRequest();
            request.setAlipayAccount(id);
            request.setReAlipayAccount(reId);
            action.addAlipay(request).subscribe(new Subscriber<AddAlipayResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    RetrofitException error = (RetrofitException) throwable;
                    // If the body cannot be read or yields null, the resulting exception falls to
                    // the generic toast, so the dialog is dismissed on both paths.
                    try {
                        LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                        LoadDialog.dismiss(mContext);
                        NToast.shortToast(mContext, response.getError());
                    } catch (Exception e) {
                        LoadDialog.dismiss(mContext);
                        NToast.longToast(mContext, "绑定失败，请重试！");
                    }
                }

                @Override
                public void onNext(AddAlipayResponse response) {
                    // Dismissed before the code check so the dialog closes whether or not binding
                    // succeeded.
                    LoadDialog.dismiss(mContext);
                    if (response.getCode() == 200) {
                        NToast.longToast(mContext, "绑定成功");
                        // The one-second delay lets the success toast appear before the list
                        // screen opens and this activity finishes.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        startActivity(new Intent(mContext, AlipayActivity.class));
                                        finish();
                                    }
                                }, 1000);
                    } else {
                        NToast.longToast(mContext, response.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            NToast.longToast(mContext, ex.toString());
        }
    }
}
