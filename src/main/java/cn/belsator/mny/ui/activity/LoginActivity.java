/*
 * smsMode decides which input is shown, which one login reads and which endpoint it calls. A
 * single DownTimer drives the countdown on the send-code button through onTick and onFinish. The
 * static sendCode and showError take the context and views as arguments so other screens can reuse
 * them; CartEditActivity reports its failures through showError. A login counts as successful only
 * when the response carries a token, which is stored before the home screen opens.
 */
package cn.belsator.mny.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.api.request.SendCodeRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.SendCodeResponse;
import cn.belsator.mny.im.server.utils.downtime.DownTimer;
import cn.belsator.mny.im.server.utils.downtime.DownTimerListener;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Logs in with phone + password or, after switching modes, with phone + SMS code. On success the
 * token is stored and the home screen opens. Also leads to registering and resetting the password.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, DownTimerListener {

    private ClearWriteEditText mPhone;
    private ClearWriteEditText mPassword;
    private ClearWriteEditText mCode;
    private View mPasswordArea;
    private View mCodeArea;
    private Button mSendCode;
    private TextView mSwitchMode;
    private boolean smsMode = false;
    /**
     * There is one timer per screen, and this activity is its listener, so its ticks update
     * mSendCode.
     */
    private final DownTimer downTimer = new DownTimer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录", false);
        mPhone = (ClearWriteEditText) findViewById(R.id.phone);
        mPassword = (ClearWriteEditText) findViewById(R.id.password);
        mCode = (ClearWriteEditText) findViewById(R.id.sms_code);
        mPasswordArea = findViewById(R.id.password_area);
        mCodeArea = findViewById(R.id.code_area);
        mSendCode = (Button) findViewById(R.id.send_code);
        mSwitchMode = (TextView) findViewById(R.id.switch_mode);
        mSendCode.setOnClickListener(this);
        mSwitchMode.setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.forget_pwd).setOnClickListener(this);
        downTimer.setListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps ticks from reaching the button after the screen is gone.
        downTimer.stopDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.switch_mode:
                // Each tap flips the mode; the link text names the mode the next tap will switch
                // to.
                smsMode = !smsMode;
                mPasswordArea.setVisibility(smsMode ? View.GONE : View.VISIBLE);
                mCodeArea.setVisibility(smsMode ? View.VISIBLE : View.GONE);
                mSwitchMode.setText(smsMode ? "密码登录" : "短信验证码登录");
                break;
            case R.id.send_code:
                sendCode();
                break;
            case R.id.register_btn:
            case R.id.forget_pwd:
                // The new screen's back arrow opens a fresh login screen (setGoBackLogin).
                startActivity(new Intent(this, RegisterActivity.class).putExtra("reset", v.getId() == R.id.forget_pwd));
                finish();
                break;
        }
    }

    private void login() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(mContext, "手机号不能为空");
            return;
        }
        LoginRequest request = new LoginRequest();
        request.setCellphone(phone);
        // Reads the field for the current mode; the code is trimmed below, while the password is
        // sent exactly as typed.
        String secret = (smsMode ? mCode : mPassword).getText().toString();
        if (TextUtils.isEmpty(secret)) {
            NToast.shortToast(mContext, smsMode ? "验证码不能为空" : "密码不能为空");
            return;
        }
        if (smsMode) {
            request.setSmsCode(secret.trim());
        } else {
            request.setPassword(secret);
        }
        LoadDialog.show(mContext, "登录中……");
        // Both endpoints take the same request and return a LoginResponse.
        Observable<LoginResponse> call = smsMode ? action.smsCodeLogin(request) : action.getUser(request);
        call.subscribe(new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // showError dismisses the loading dialog as well.
                showError(mContext, e);
            }

            @Override
            public void onNext(LoginResponse response) {
                LoadDialog.dismiss(mContext);
                // A response without a token is treated as a failure even when the call itself
                // succeeded; the server's error text is shown when present.
                if (TextUtils.isEmpty(response.getToken())) {
                    NToast.shortToast(mContext, TextUtils.isEmpty(response.getError()) ? "登录失败" : response.getError());
                    return;
                }
                // The token is saved before MainActivity starts, and finish keeps the back button
                // from returning to login.
                App.setToken(response.getToken());
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    private void sendCode() {
        // Only the endpoint is specific to this screen; the rest of the sending happens in the
        // static helper.
        sendCode(mContext, mPhone, mSendCode, downTimer, new Func1<SendCodeRequest, Observable<SendCodeResponse>>() {
            @Override
            public Observable<SendCodeResponse> call(SendCodeRequest request) {
                return action.sendCodeForLogin(request);
            }
        });
    }

    /**
     * Sends a code to the typed phone through the given call; the button stays disabled while it
     * is sent and the timer counts it down 60 s after.
     */
    static void sendCode(final Context context, TextView phoneView, final View sendButton, final DownTimer timer,
                         Func1<SendCodeRequest, Observable<SendCodeResponse>> send) {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(context, "手机号不能为空");
            return;
        }
        SendCodeRequest request = new SendCodeRequest();
        request.setCellphone(phone);
        // The button is disabled before the call so repeated taps cannot send twice. On failure it
        // is enabled again; on success it stays off until the timer's listener enables it.
        sendButton.setEnabled(false);
        send.call(request).subscribe(new Subscriber<SendCodeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                sendButton.setEnabled(true);
                showError(context, e);
            }

            @Override
            public void onNext(SendCodeResponse response) {
                // Shows the server's message when there is one, otherwise a default confirmation.
                NToast.shortToast(context, TextUtils.isEmpty(response.getMsg()) ? "验证码已发送" : response.getMsg());
                // 60 * 1000 = 60000 ms; on this screen onTick then shows 59s, 58s and so on, and
                // onFinish restores the button.
                timer.startDown(60 * 1000);
            }
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mSendCode.setEnabled(false);
        // Integer division rounds down, e.g. 59999 ms shows "59s".
        mSendCode.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mSendCode.setEnabled(true);
        mSendCode.setText(R.string.get_code);
    }

    /**
     * Toasts the server's message from an HTTP error body (read as LoginResponse), a network
     * message when the server could not be reached, and a generic one otherwise.
     */
    static void showError(Context context, Throwable e) {
        showError(context, e, "操作失败，请稍后再试");
    }

    /** The same, with the given message where neither the server nor the network tells one. */
    static void showError(Context context, Throwable e, String fallback) {
        // Any loading dialog is closed first, since callers show one before the request.
        LoadDialog.dismiss(context);
        String msg = fallback;
        if (e instanceof RetrofitException) {
            RetrofitException error = (RetrofitException) e;
            // For an HTTP error the body is read as a LoginResponse, and its error text replaces
            // the fallback only when it is non-empty.
            if (error.getKind() == RetrofitException.Kind.HTTP) {
                try {
                    LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.getError())) {
                        msg = response.getError();
                    }
                } catch (IOException ignored) {
                    // unreadable body: keep the generic message
                }
            } else if (error.getKind() != RetrofitException.Kind.UNEXPECTED) {
                // Any kind other than HTTP and UNEXPECTED gets the network message; UNEXPECTED
                // errors and throwables that are not RetrofitException keep the fallback.
                msg = "当前网络连接有问题，请您检查您的网络设置";
            }
        }
        NToast.shortToast(context, msg);
    }
}
