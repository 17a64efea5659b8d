/*
 * Walks the income screens: MyIncomeActivity and the screens it opens for identity binding,
 * earnings, withdrawal history, payout accounts and applying for a withdrawal. Screen results are
 * passed by hand. The test takes the intent the parent started for result, launches the child with
 * it, then calls receiveResult on the parent with the child's result code and intent. After each
 * flow, the server state is confirmed through the shared MnyAction. Two tests take the backend
 * offline to cover the network-error toast.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static cn.belsator.mny.ui.ListRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.api.request.commission.BindCardIdRequest;
import cn.belsator.mny.api.request.commission.ExtractRequest;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.api.response.commission.Extract;
import cn.belsator.mny.ui.activity.AddAlipayActivity;
import cn.belsator.mny.ui.activity.AlipayActivity;
import cn.belsator.mny.ui.activity.AlipayChoiceActivity;
import cn.belsator.mny.ui.activity.ApplyCashActivity;
import cn.belsator.mny.ui.activity.BindCardIdActivity;
import cn.belsator.mny.ui.activity.IncomeActivity;
import cn.belsator.mny.ui.activity.IncomeDetailActivity;
import cn.belsator.mny.ui.activity.IncomeExtractActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.MyIncomeActivity;

/** 钱庄: income, identity, earnings, withdrawals, Alipay accounts and applying for a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {
    @Rule
    public final Backend backend = Backend.loggedIn();
    /**
     * One MnyAction shared by the checks and setup helpers of a test; it calls the same API the
     * screens use.
     */
    private final MnyAction action = new MnyAction();

    @Test
    public void myIncomeShowsAmountsAndIdentityState() {
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.income);
        MyIncomeActivity income = next(home, MyIncomeActivity.class);
        // Waiting for the first amount means the account data has arrived before the screen's text
        // is searched for the second figure.
        waitForText(income, "1288.50元");
        waitForText(income, "未认证");
        assertTrue(texts(income).contains("1811.50元"));
    }

    @Test
    public void verifyIdentityRefusesEmptyAndMismatchThenShowsVerified() {
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        waitForText(income, "未认证");
        // While unverified, submit shows a toast and starts BindCardIdActivity for result instead
        // of the withdrawal screen.
        click(income, R.id.submit);
        assertEquals("提现需要实名认证，请先进行实名认证", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(income).getNextStartedActivityForResult().intent;
        BindCardIdActivity bind = launch(BindCardIdActivity.class, intent);
        type(bind, R.id.name, "林小美");
        // With a name but no id number, the screen only shows a toast.
        click(bind, R.id.submit);
        waitFor(() -> "请输入身份证号".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.card_id, "31010119900307002X");
        // The confirmation differs in its last character, so the mismatch check must compare the
        // two fields in full.
        type(bind, R.id.card_id_val, "310101199003070021");
        click(bind, R.id.submit);
        assertEquals("身份证两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.card_id_val, "31010119900307002X");
        click(bind, R.id.submit);
        // On success the progress dialog closes and the screen finishes after a delay; idling the
        // looper for one second lets that run.
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(bind.isFinishing());
        // The screen finishes with result code 3, which is passed on unchanged to the income
        // screen so it reloads as verified.
        assertEquals(3, shadowOf(bind).getResultCode());
        shadowOf(income).receiveResult(intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitForText(income, "已认证");
        // The server holds the number exactly as typed, including the trailing X.
        assertEquals("31010119900307002X", await(action.getShopInfo()).getAssociateInfo().getCardNo());
    }

    @Test
    public void earningsPageByTwentyAndOpenDetail() {
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        click(income, R.id.total);
        IncomeActivity list = next(income, IncomeActivity.class);
        RecyclerView rv = list.findViewById(R.id.list);
        // 21 is the first page of 20 earnings plus the footer.
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        scrollToEnd(rv);
        scrollToEnd(rv);
        // After the second page the list holds 26 earnings plus the footer, which is at index 26.
        waitFor(() -> rv.getAdapter().getItemCount() == 27);
        assertEquals("已经加载完毕", rowText(rv, 26, R.id.list_footer));
        assertEquals("订单 SO2026001101 收益", rowText(rv, 25, R.id.income_title));
        row(rv, 1).itemView.performClick();
        IncomeDetailActivity detail = next(list, IncomeDetailActivity.class);
        waitForText(detail, "商品销售佣金");
        assertTrue(texts(detail).contains("¥23.50"));
        assertTrue(texts(detail).contains("联盟任务奖励"));
    }

    @Test
    public void withdrawalsListed() {
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        click(income, R.id.enable);
        IncomeExtractActivity list = next(income, IncomeExtractActivity.class);
        RecyclerView rv = list.findViewById(R.id.list);
        // Five withdrawals plus the footer at index 5.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("¥300.00", rowText(rv, 0, R.id.income_amount));
        assertEquals("已驳回", rowText(rv, 3, R.id.income_title));
        assertEquals("2026-09-01 08:45:00", rowText(rv, 4, R.id.income_time));
        assertEquals("已经加载完毕", rowText(rv, 5, R.id.list_footer));
    }

    @Test
    public void alipayAccountsAddAndDelete() {
        // The account screen is reached only once verified, so identity is bound through the API
        // first.
        verifyIdentity();
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        waitForText(income, "已认证");
        click(income, R.id.cash);
        AlipayActivity alipays = next(income, AlipayActivity.class);
        RecyclerView rv = alipays.findViewById(R.id.list);
        // Two accounts plus the footer.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("13800000000", rowText(rv, 1, R.id.alipay_account));

        click(alipays, R.id.btn_add_expense);
        AddAlipayActivity add = next(alipays, AddAlipayActivity.class);
        type(add, R.id.code, "shop.owner@example.com");
        type(add, R.id.code_val, "shop.owner@example.org");
        click(add, R.id.submit);
        assertEquals("帐号两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(add, R.id.code_val, "shop.owner@example.com");
        click(add, R.id.submit);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());
        // After adding, the add screen finishes and a new AlipayActivity is started. The rest of
        // the test reads that instance's list.
        AlipayActivity after = next(add, AlipayActivity.class);
        RecyclerView rv2 = after.findViewById(R.id.list);
        // The new account is appended after the existing two, at index 2, with the footer after
        // it.
        waitFor(() -> rv2.getAdapter().getItemCount() == 4);
        assertEquals("shop.owner@example.com", rowText(rv2, 2, R.id.alipay_account));

        // Clicking a row deletes that account. Deleting row 0 moves the new account to row 1, so
        // the second click removes it and leaves one account plus the footer.
        row(rv2, 0).itemView.performClick();
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        row(rv2, 1).itemView.performClick();
        waitFor(() -> rv2.getAdapter().getItemCount() == 2);
        assertEquals("13800000000", rowText(rv2, 0, R.id.alipay_account));
        // The server agrees: only the number that was at row 1 at first is left.
        List<String> held = accounts();
        assertEquals(1, held.size());
        assertEquals("13800000000", held.get(0));
    }

    @Test
    public void applyForWithdrawal() throws Exception {
        verifyIdentity();
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        waitForText(income, "已认证");
        click(income, R.id.submit);
        Intent intent = shadowOf(income).getNextStartedActivityForResult().intent;
        ApplyCashActivity apply = launch(ApplyCashActivity.class, intent);
        waitForText(apply, "belsator@example.com");
        waitForText(apply, "可提现金额1288.50元");
        type(apply, R.id.amount, "0");
        // An amount of 0 gives a fee of "0"; 200 gives a fee of 1.20 and credits 200 − 1.20 =
        // 198.80.
        waitFor(() -> text(apply, R.id.procedure_fee).equals("0"));
        type(apply, R.id.amount, "200");
        waitFor(() -> text(apply, R.id.procedure_fee).equals("1.20"));
        assertEquals("198.80", text(apply, R.id.amount_account));

        click(apply, R.id.alipay);
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        AlipayChoiceActivity choice = launch(AlipayChoiceActivity.class, pick);
        RecyclerView rv = choice.findViewById(R.id.list);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // The first account is marked as chosen before the user picks.
        assertEquals(View.VISIBLE, row(rv, 0).itemView.findViewById(R.id.choice_img).getVisibility());
        // Picking a row finishes the chooser at once. Its result is passed back by hand, and the
        // apply screen then shows the picked account.
        row(rv, 1).itemView.performClick();
        assertTrue(choice.isFinishing());
        shadowOf(apply).receiveResult(pick, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        assertEquals("13800000000", text(apply, R.id.alipay_account));

        click(apply, R.id.getcode);
        // The countdown starts at 60 and may already have ticked once, so either 60s or 59s is
        // accepted. The button stays unclickable while it runs.
        assertTrue(text(apply, R.id.getcode).matches("(60|59)s"));
        assertFalse(apply.findViewById(R.id.getcode).isClickable());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码已发送"));
        type(apply, R.id.code, "12345");
        // A wrong code is rejected by the server before the real one is read from the backend and
        // submitted.
        click(apply, R.id.submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(apply, R.id.code, smsCode());
        click(apply, R.id.submit);
        waitFor(() -> "提现成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Idling 60 s runs the countdown out, so the label resets.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(apply, R.id.getcode));
        assertTrue(apply.isFinishing());
        shadowOf(income).receiveResult(intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        // 1288.50 − 200 = 1088.50 available after the request.
        waitForText(income, "1088.50元");

        assertEquals("1088.50", await(action.getIncomeAccount()).getAvailable_amount());
        // The newest withdrawal comes first and is pending review.
        Extract latest = await(action.getIncomeExtracts(new ExtractRequest(1, 20))).get(0);
        assertEquals("200.00", latest.getAmount());
        assertEquals("审核中", latest.getStatus_desc());
    }

    @Test
    public void applyWithoutAccountLeadsToAddingOne() {
        // Switches to the second seeded account, which is verified but has no payout account.
        LoginRequest request = new LoginRequest();
        request.setCellphone("13900000000");
        request.setPassword("654321");
        App.setToken(await(action.getUser(request)).getToken());
        MyIncomeActivity income = launch(MyIncomeActivity.class);
        waitForText(income, "已认证");
        click(income, R.id.submit);
        ApplyCashActivity apply = launch(ApplyCashActivity.class,
                shadowOf(income).getNextStartedActivityForResult().intent);
        // With no account, the apply screen finishes itself, shows a toast and opens
        // AddAlipayActivity.
        waitFor(apply::isFinishing);
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        next(apply, AddAlipayActivity.class);
    }

    @Test
    public void myIncomeSaysSoWhenTheNetworkIsDown() {
        backend.goOffline();
        launch(MyIncomeActivity.class);
        waitFor(() -> NO_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyTakesALoneDotAndAPickBeforeTheAccountsCome() {
        backend.goOffline();
        ApplyCashActivity apply = launch(ApplyCashActivity.class);
        type(apply, R.id.amount, ".");
        // A lone "." is not a number, yet the fee stays "0" and submit rejects the amount with a
        // toast instead of sending it.
        assertEquals("0", text(apply, R.id.procedure_fee));
        type(apply, R.id.code, "12345");
        click(apply, R.id.submit);
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());

        click(apply, R.id.alipay);
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        // A pick that arrives while offline, before the account list has loaded, leaves the
        // account field empty.
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", 1));
        assertEquals("", text(apply, R.id.alipay_account));

        click(apply, R.id.getcode);
        waitFor(() -> NO_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The exact toast the screens show when a call fails for lack of network.
     */
    private static final String NO_NETWORK = "当前网络连接有问题，请您检查您的网络设置";

    /**
     * Binds identity through the API, skipping the UI, with the same number in both fields.
     */
    private void verifyIdentity() {
        BindCardIdRequest request = new BindCardIdRequest();
        request.setCardName("林小美");
        request.setCardId("310101199003070021");
        request.setReCardId("310101199003070021");
        await(action.bindingCardId(request));
    }

    private List<String> accounts() {
        List<String> out = new ArrayList<>();
        // Each account's number is held in the bankCardNo field.
        for (Alipay a : await(action.getAlipayList())) {
            out.add(a.getBankCardNo());
        }
        return out;
    }

    /** The code the stand-in "sent" to the seeded phone, read like the user reads the text message. */
    private String smsCode() throws Exception {
        String url = App.getContext().getString(R.string.backend_url) + "debug/sms?phone=" + PHONE;
        try (InputStreamReader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
            // The backend answers with a JSON object whose code member is the current code.
            return new com.google.gson.JsonParser().parse(in).getAsJsonObject().get("code").getAsString();
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
