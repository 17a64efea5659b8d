/*
 * Shows the user's income account and whether identity is verified, and gates cash-out on that
 * check. On start, getShop and getAmount each make one request. The shop info sets bindCardId and
 * the verification row from the associate's card number, and the income account fills the
 * available and total amounts. The cash and submit buttons need bindCardId; without it, goAuth
 * asks the user to verify first. onActivityResult reloads only the part that a returning screen
 * reports as changed.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.commission.IncomeAccountResponse;
import cn.belsator.mny.utils.NToast;

import rx.Subscriber;

/*我的收益
* 合计金额total_amount
* 可提取金额available_amount*/

public class MyIncomeActivity extends BaseActivity {
    @BindView(R.id.available_count)
    TextView availableCount;
    @BindView(R.id.total_count)
    TextView totalCount;
    @BindView(R.id.auth)
    LinearLayout auth;
    @BindView(R.id.auth_ar)
    ImageView authAr;
    @BindView(R.id.auth_txt)
    TextView authTxt;

    /**
     * True only after a shop response carried a non-empty card number; it starts false, so the
     * cash buttons send users to verification until that response arrives.
     */
    boolean bindCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myincome);
        setTitle("钱庄");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        getMyIncome();
    }

    private void initData(IncomeAccountResponse detail) {
        // Each amount is shown as its string form followed by 元, so 12.5 becomes "12.5元".
        availableCount.setText(detail.getAvailable_amount() + "元");
        totalCount.setText(detail.getTotal_amount() + "元");
    }

    private void initCard(ShopResponse detail) {
        // TextUtils.isEmpty treats both null and "" as no card.
        if (!TextUtils.isEmpty(detail.getAssociateInfo().getCardNo())) {
            bindCardId = true;
            authTxt.setText("已认证");
        } else {
            auth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, BindCardIdActivity.class));
                    // This path finishes the income screen, so unlike goAuth, no result comes back
                    // here.
                    finish();
                }
            });
            authAr.setVisibility(View.VISIBLE);
            authTxt.setText("未认证");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. RESULT_OK and 2 reload the amounts, 3
        // reloads card state, and other codes do nothing.
        switch (resultCode) {
            case RESULT_OK:
            case 2:
                getAmount();
                break;
            case 3:
                getShop();
                break;
        }

    }


    /*获取信息*/
    private void getMyIncome() {
        getShop();
        // The two requests fill separate views, so neither waits on the other's result.
        getAmount();
    }

    private void getShop() {
        action.getShopInfo().subscribe(new Subscriber<ShopResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                doRxError(e);
            }

            @Override
            public void onNext(ShopResponse detail) {
                initCard(detail);
            }
        });
    }

    private void getAmount() {
        action.getIncomeAccount().subscribe(new Subscriber<IncomeAccountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IncomeAccountResponse detail) {
                // A null response, like a failed request, leaves the amounts unchanged.
                if (detail != null) {
                    initData(detail);
                }

            }
        });
    }

    @OnClick(R.id.total)
    void goTotal() {
        startActivity(new Intent(this, IncomeActivity.class));
    }

    @OnClick(R.id.enable)
    void goExtractList() {
        startActivity(new Intent(this, IncomeExtractActivity.class));
    }

    @OnClick(R.id.cash)
    void goAlipay() {
        if (bindCardId) {
            // Opened without a result, so returning from it reloads nothing.
            startActivity(new Intent(this, AlipayActivity.class));
        } else {
            goAuth();
        }

    }

    @OnClick(R.id.submit)
    void goApply() {

        if (bindCardId) {
            // Request code 0 is not checked; onActivityResult acts only on the result code the
            // cash screen sets.
            startActivityForResult(new Intent(this, ApplyCashActivity.class), 0);
        } else {
            goAuth();
        }

    }

    /**
     * The binding screen answers 3 on success, and onActivityResult then reloads the card state.
     */
    void goAuth(){
        NToast.longToast(mContext, "提现需要实名认证，请先进行实名认证");
        startActivityForResult(new Intent(mContext, BindCardIdActivity.class), 0);
    }
}
