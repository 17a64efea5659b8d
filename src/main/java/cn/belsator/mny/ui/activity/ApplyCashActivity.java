/*
 * A withdrawal screen. initView starts two requests: one loads the bound Alipay accounts and
 * preselects the first, or opens AddAlipayActivity when there are none; the other loads the
 * available balance. Each edit of the amount field asks the server for the fee and for the amount
 * actually received. Sending an SMS code starts a 60-second countdown, and the DownTimerListener
 * callbacks disable the button while it runs. submit checks the amount and the code, posts them
 * with bankId, and on success returns result 2 to the caller after one second.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.commission.CommissionFeeRequest;
import cn.belsator.mny.api.request.commission.SubmitApplyRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.api.response.commission.CommissionFeeResponse;
import cn.belsator.mny.api.response.commission.IncomeAccountResponse;
import cn.belsator.mny.api.response.commission.SendApplySmsCodeResponse;
import cn.belsator.mny.api.response.commission.SubmitApplyResponse;
import cn.belsator.mny.im.server.utils.downtime.DownTimer;
import cn.belsator.mny.im.server.utils.downtime.DownTimerListener;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 申请提现
 */
public class ApplyCashActivity extends BaseActivity implements DownTimerListener {


    @BindView(R.id.alipay_account)
    TextView alipayAccount;
    @BindView(R.id.available_amount)
    TextView availableCount;

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.procedure_fee)
    TextView procedureFee;
    @BindView(R.id.amount_account)
    TextView amountAccount;
    @BindView(R.id.code)
    TextView code;

    @BindView(R.id.getcode)
    Button mGetCode;
    /**
     * Card number of the selected account, shown in alipayAccount. It is set from the first
     * account in getAlipayList or from the picker's result in onActivityResult.
     */
    private String currentAccount;
    /**
     * Id of the selected account. submit sends it, and goChoiceAlipay passes it to the picker. It
     * stays 0 until getAlipayList delivers a non-empty list.
     */
    private int bankId;
    /**
     * Filled only by a non-empty result from getAlipayList, empty until then. onActivityResult looks
     * up the returned id in this list.
     */
    List<Alipay> alipayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view for each required view.
        setContentView(R.layout.activity_apply_cash);
        setTitle("申请提现");
        ButterKnife.bind(this);
        // initView runs after binding because it uses mGetCode and alipayAccount through its
        // requests.
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts RESULT_OK and 2 from the picker. Any other result code leaves the
        // current account unchanged.
        switch (resultCode) {
            case RESULT_OK:
            case 2:
                // If no loaded account has the returned id (for example the default 0 when the
                // extra is missing), the loop matches nothing and the selection stays as it was.
                int id = data.getIntExtra("id", 0);
                for (Alipay alipay : alipayList) {
                    if (alipay.getId() == id) {
                        this.bankId = alipay.getId();
                        currentAccount = alipay.getBankCardNo();
                        alipayAccount.setText(currentAccount);
                        break;
                    }
                }

                break;

        }
    }

    private void initView() {
        // The get-code button is wired here by hand, because the binding class registers no click
        // handler for R.id.getcode.
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        getWindow().setBackgroundDrawableResource(R.drawable.bg_1);
        // The two requests update separate views, so the order of their replies does not matter.
        getAlipayList();
        getMyIncome();
    }

    private void initData(IncomeAccountResponse detail) {
        availableCount.setText("可提现金额" + detail.getAvailable_amount() + "元");
    }

    private Subscription getAlipayList() {
        return action.getAlipayList().subscribe(new Subscriber<List<Alipay>>() {
            @Override
            public void onCompleted() {
            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Alipay> list) {
                // An empty list means no account is bound yet, so the screen hands over to
                // AddAlipayActivity and closes itself.
                if (list.isEmpty()) {
                    NToast.shortToast(mContext, "请先绑定支付宝");
                    startActivity(new Intent(mContext, AddAlipayActivity.class));
                    finish();
                    return;
                }

                // The whole list replaces the field, and its first entry becomes the default
                // selection.
                alipayList = list;
                bankId = list.get(0).getId();
                currentAccount = list.get(0).getBankCardNo();
                alipayAccount.setText(list.get(0).getBankCardNo());

            }
        });

    }

    private void getMyIncome() {
        action.getIncomeAccount().subscribe(new Subscriber<IncomeAccountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(IncomeAccountResponse detail) {
                if (detail != null) {
                    initData(detail);
                }

            }
        });
    }

    @OnClick(R.id.submit)
    void submit() {
        // Empty fields are checked in order: amount first, then code, so only one toast appears
        // per tap.
        if (TextUtils.isEmpty(amount.getText().toString())) {
            NToast.shortToast(mContext, "提现金额不能为空");
        } else if (TextUtils.isEmpty(code.getText().toString())) {
            NToast.shortToast(mContext, "验证码不能为空");
        } else {

            double n;
            try {
                // Plain decimal text parses directly, for example "12.5" gives 12.5.
                n = Double.parseDouble(amount.getText().toString());
            } catch (NumberFormatException e) {
                // A lone "." is not an amount yet.
                NToast.shortToast(mContext, "请输入正确的提现金额");
                return;
            }
            // If the account list has not arrived yet, bankId is still 0 here.
            SubmitApplyRequest request = new SubmitApplyRequest();
            request.setBankId(bankId);
            request.setMoney(n);
            request.setSmsCode(code.getText().toString());

            try {
                // The dialog is shown before subscribing, and both onNext and each branch of
                // onError dismiss it.
                LoadDialog.show(mContext);
                action.submitApply(request).subscribe(new Subscriber<SubmitApplyResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RetrofitException error = (RetrofitException) throwable;

                        try {
                            // The error body is read as a LoginResponse only to get its error
                            // text. If that read fails, a generic failure message is shown
                            // instead.
                            LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                            LoadDialog.dismiss(mContext);
                            NToast.shortToast(mContext, response.getError());
                        } catch (Exception e) {
                            LoadDialog.dismiss(mContext);
                            NToast.longToast(mContext, "提现失败，请重试！");
                        }

                    }

                    @Override
                    public void onNext(SubmitApplyResponse response) {
                        LoadDialog.dismiss(mContext);
                        NToast.longToast(mContext, "提现成功！");
                        // The screen does not close at once; goBack closes it after 1000 ms with
                        // result code 2.
                        goBack();
                    }
                });

            } catch (Exception ex) {
                NToast.longToast(mContext, ex.toString());
            }


        }
    }

    private void goBack() {
        // The Handler uses the looper of the calling thread and runs the Runnable once, 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, MyIncomeActivity.class);
                // Result code 2 is one of the two codes this class itself also accepts in
                // onActivityResult.
                setResult(2, intent);
                finish();
            }
        }, 1000);

    }

    @OnClick(R.id.alipay)
    void goChoiceAlipay() {
        Intent intent = new Intent(this, AlipayChoiceActivity.class);
        // The current bankId goes to the picker as the "id" extra. Request code 0 is not checked
        // when the result comes back.
        intent.putExtra("id", bankId);
        startActivityForResult(intent, 0);

    }

    @OnTextChanged(R.id.amount)
    void changeAmount() {
        // This runs on every change to the text, including each keystroke, so each change may send
        // its own fee request.
        getAmount();
    }

    private void getAmount() {
        // Empty text, or a lone ".", resets both fields to "0" without a request. Otherwise both show
        // "计算中…" until a reply replaces them.
        if (TextUtils.isEmpty(amount.getText().toString())) {
            initComfee();
        } else {

            CommissionFeeRequest request = new CommissionFeeRequest();
            try {
                // BigDecimal keeps the typed decimal exactly, so "0.1" is sent as 0.1 and not as a
                // binary approximation.
                request.setAmount(new BigDecimal(amount.getText().toString()));
            } catch (NumberFormatException e) {
                initComfee();
                return;
            }

            // Both result fields show the placeholder until a reply with code 200 and data
            // overwrites them, or until initComfee resets them.
            procedureFee.setText("计算中…");
            amountAccount.setText("计算中…");

            action.getCommissionFee(request)
                    .subscribe(new Subscriber<CommissionFeeResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CommissionFeeResponse detail) {
                            // Replies are applied as they arrive, so each one overwrites whatever
                            // the previous reply wrote.
                            if (detail != null) {
                                commissionFee(detail);
                            }


                        }
                    });

        }
    }

    void commissionFee(CommissionFeeResponse detail) {
        // The server's counter fee and real income strings are shown as they are; any other code,
        // or missing data, resets both fields to "0".
        if (detail.getCode() == 200 && detail.getData() != null) {
            procedureFee.setText(detail.getData().getCounterFee());
            amountAccount.setText(detail.getData().getRealIncome());
        } else {
            initComfee();
        }

    }

    void initComfee() {
        procedureFee.setText("0");
        amountAccount.setText("0");
    }


    void sendCode() {

        // A new timer starts for each call, before the request is sent, so the button shows the
        // countdown whether or not sending succeeds. The length 1 * 60 * 1000 is 60000 ms.
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(this);
        downTimer.startDown(1 * 60 * 1000);


        try {
            action.sendApplySmsCode().subscribe(new Subscriber<SendApplySmsCodeResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    // Shows the server's error message. Without a readable body (no network, for
                    // one) the error is handed to doRxError.
                    RetrofitException error = (RetrofitException) throwable;
                    try {
                        LoginResponse response = error.getErrorBodyAs(LoginResponse.class);
                        LoadDialog.dismiss(mContext);
                        NToast.longToast(mContext, response.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                        doRxError(throwable);
                    }
                }

                @Override
                public void onNext(SendApplySmsCodeResponse response) {
                    // On success the server's msg is shown as a long toast.
                    NToast.longToast(mContext, response.getMsg());

                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds come from integer division, so 45300 ms left shows "45s". Every tick
        // re-applies the disabled look and the disabled click state.
        mGetCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        mGetCode.setClickable(false);
        mGetCode.setBackgroundDrawable(this.getResources().getDrawable(R.color.md_grey_300));
        isBright = false;
    }


    @Override
    public void onFinish() {
        // When the countdown ends, the button's label, click state and blue background are
        // restored.
        mGetCode.setText(R.string.get_code);
        mGetCode.setClickable(true);
        mGetCode.setBackgroundDrawable(this.getResources().getDrawable(R.color.blue_btn));
        isBright = true;
    }

    //获取验证码按钮是否为可点击状态
    boolean isBright = true;

}
