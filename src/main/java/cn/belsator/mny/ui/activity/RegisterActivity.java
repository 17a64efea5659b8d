package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.belsator.mny.R;
import cn.belsator.mny.api.request.RegisterRequest;
import cn.belsator.mny.api.request.SendCodeRequest;
import cn.belsator.mny.api.response.RegisterResponse;
import cn.belsator.mny.api.response.SendCodeResponse;
import cn.belsator.mny.im.server.utils.downtime.DownTimer;
import cn.belsator.mny.im.server.utils.downtime.DownTimerListener;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Registers a phone number, or with boolean extra "reset" sets a new password, both confirmed by an
 * SMS code. Success and back both return to the login screen.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    private ClearWriteEditText mPhone;
    private ClearWriteEditText mCode;
    private ClearWriteEditText mPassword;
    private Button mSendCode;
    private boolean reset;
    private final DownTimer downTimer = new DownTimer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        reset = getIntent().getBooleanExtra("reset", false);
        setTitle(reset ? "找回密码" : "注册");
        setGoBackLogin();
        mPhone = (ClearWriteEditText) findViewById(R.id.phone);
        mCode = (ClearWriteEditText) findViewById(R.id.sms_code);
        mPassword = (ClearWriteEditText) findViewById(R.id.password);
        mPassword.setHint(reset ? "请输入新密码" : "请设置登录密码");
        mSendCode = (Button) findViewById(R.id.send_code);
        mSendCode.setOnClickListener(this);
        Button submit = (Button) findViewById(R.id.submit);
        submit.setText(reset ? "重置密码" : "注册");
        submit.setOnClickListener(this);
        downTimer.setListener(this);
    }

    @Override
    protected void onDestroy() {
        downTimer.stopDown();
        super.onDestroy();
    }

    /** The back key leads to the login screen as the toolbar arrow does. */
    @Override
    public void onBackPressed() {
        backToLogin();
    }

    private void backToLogin() {
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_code) {
            sendCode();
        } else if (v.getId() == R.id.submit) {
            submit();
        }
    }

    private void sendCode() {
        LoginActivity.sendCode(mContext, mPhone, mSendCode, downTimer, new Func1<SendCodeRequest, Observable<SendCodeResponse>>() {
            @Override
            public Observable<SendCodeResponse> call(SendCodeRequest request) {
                return reset ? action.sendCodeForForgetPwd(request) : action.sendCodeForRegister(request);
            }
        });
    }

    private void submit() {
        String phone = mPhone.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(mContext, "手机号不能为空");
            return;
        } else if (TextUtils.isEmpty(code)) {
            NToast.shortToast(mContext, "验证码不能为空");
            return;
        } else if (TextUtils.isEmpty(password)) {
            NToast.shortToast(mContext, "密码不能为空");
            return;
        }
        RegisterRequest request = new RegisterRequest();
        request.setCellphone(phone);
        request.setSmsCode(code);
        request.setPassword(password);
        LoadDialog.show(mContext);
        Observable<RegisterResponse> call = reset ? action.changePassword(request) : action.register(request);
        call.subscribe(new Subscriber<RegisterResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoginActivity.showError(mContext, e);
            }

            @Override
            public void onNext(RegisterResponse response) {
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, reset ? "密码已重置，请登录" : "注册成功，请登录");
                backToLogin();
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mSendCode.setEnabled(false);
        mSendCode.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mSendCode.setEnabled(true);
        mSendCode.setText(R.string.get_code);
    }
}
