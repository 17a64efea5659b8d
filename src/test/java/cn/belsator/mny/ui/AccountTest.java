/*
 * Drives the account flows through the real activities, with a fresh BackendServer for each test.
 * Each step is checked by the screen started next, the latest toast from ShadowToast and the token
 * in App. smsCode reads the code the server sent from its debug endpoint, and logIn checks
 * credentials through the api layer without touching the screen. errorsHandled counts logged 403
 * errors, which tells when both reloads have failed.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.api.LeagueAction;
import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.MessageActivity;
import cn.belsator.mny.ui.activity.MipushActivity;
import cn.belsator.mny.ui.activity.RegisterActivity;
import cn.belsator.mny.ui.activity.ShopActivity;
import cn.belsator.mny.ui.activity.SplashActivity;

/** Start, log in, register and reset the password, session expiry and the push click. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherOpensLoginWithoutTokenAndHomeWithOne() {
        // With no token the splash finishes and starts login; after loginSeeded, a second launch
        // goes straight to home.
        App.setToken("");
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(splash.isFinishing());
        next(splash, LoginActivity.class);
        loginSeeded();
        splash = launch(SplashActivity.class);
        assertTrue(splash.isFinishing());
        waitForText(next(splash, MainActivity.class), "Belsator Shop");
    }

    @Test
    public void wrongPasswordShowsServerMessageThenSmsCodeLogsIn() {
        LoginActivity login = next(launch(SplashActivity.class), LoginActivity.class);
        type(login, R.id.phone, PHONE);
        // Only the phone is filled in, so the click gives the empty-password toast at once; click
        // has already idled the looper.
        click(login, R.id.login_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "654321");
        click(login, R.id.login_btn);
        // A wrong password shows the server's message, stores no token and keeps the login screen
        // open.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", App.getToken());
        assertFalse(login.isFinishing());

        // Switching mode hides the password field and shows the code field, so the login button
        // then sends the SMS code.
        click(login, R.id.switch_mode);
        assertEquals(View.GONE, login.findViewById(R.id.password_area).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_area).getVisibility());
        type(login, R.id.sms_code, smsCode(login, PHONE));
        click(login, R.id.login_btn);
        waitFor(() -> !App.getToken().isEmpty());
        waitForText(next(login, MainActivity.class), "Belsator Shop");
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerAndResetPasswordFromLoginThenBackReturnsToLogin() {
        String phone = "13912345678";
        LoginActivity login = next(launch(SplashActivity.class), LoginActivity.class);
        click(login, R.id.register_btn);
        RegisterActivity register = next(login, RegisterActivity.class);
        // Opening register finishes the login screen, so leaving register must start login again.
        assertTrue(login.isFinishing());
        assertTrue(texts(register).contains("注册"));
        click(register, R.id.send_code);
        // Sending a code with no phone gives the empty-phone toast; smsCode then types the phone
        // and sends again.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.sms_code, smsCode(register, phone));
        type(register, R.id.password, "first-pass1");
        click(register, R.id.submit);
        waitFor(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        login = next(register, LoginActivity.class);
        // The api-level login proves the new account works without leaving the login screen.
        assertFalse(logIn(phone, "first-pass1").isEmpty());

        click(login, R.id.forget_pwd);
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertTrue(texts(reset).contains("找回密码"));
        type(reset, R.id.sms_code, smsCode(reset, phone));
        type(reset, R.id.password, "second-pass2");
        click(reset, R.id.submit);
        waitFor(reset::isFinishing);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        login = next(reset, LoginActivity.class);
        try {
            logIn(phone, "first-pass1");
            fail("the old password still logs in");
        } catch (RetrofitException expected) {
            // After the reset the old password is refused with a 400.
            assertEquals(400, expected.getResponse().code());
        }
        type(login, R.id.phone, phone);
        type(login, R.id.password, "second-pass2");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        // The new account's home shows a shop name built from the phone's last four digits:
        // 13912345678 gives 5678.
        waitForText(next(login, MainActivity.class), "店铺5678");

        // Both ways out of register, the back key and the toolbar's navigation button, must return
        // to a login screen.
        login = launch(LoginActivity.class);
        click(login, R.id.register_btn);
        register = next(login, RegisterActivity.class);
        register.onBackPressed();
        assertTrue(register.isFinishing());
        login = next(register, LoginActivity.class);
        click(login, R.id.forget_pwd);
        reset = next(login, RegisterActivity.class);
        HomeTest.navigationButton(reset).performClick();
        assertTrue(reset.isFinishing());
        next(reset, LoginActivity.class);
    }

    @Test
    public void expiredSessionOpensLoginOnce() {
        loginSeeded();
        MainActivity home = launch(MainActivity.class);
        waitForText(home, "Belsator Shop");
        // The session ends on the server (as a logout on another phone does).
        await(new LeagueAction().logout());
        // Two reloads of home (back from the messages and from the shop screen) both get a 403.
        HomeTest.navigationButton(home).performClick();
        // Both screens are started before any result comes back, so both home reloads are pending
        // at once.
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        click(home, R.id.shop_main_img);
        Intent shop = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // Returning from each screen reloads home, and each reload gets a 403 from the ended
        // session.
        shadowOf(home).receiveResult(messages, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(home).receiveResult(shop, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> errorsHandled() >= 2);
        assertEquals("", App.getToken());
        assertEquals("登录信息已过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        // Two failed reloads must give only one toast, one cleared token and one login screen.
        assertEquals(1, ShadowToast.shownToastCount());
        waitFor(home::isFinishing);
        next(home, LoginActivity.class);
        // No second login screen may be started for the second 403.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pushClickOpensLauncherAndLogsBody() {
        loginSeeded();
        String body = "{\"title\":\"新任务上线\",\"text\":\"快来领取联盟任务\"}";
        MipushActivity push = launch(MipushActivity.class,
                new Intent(App.getContext(), MipushActivity.class).putExtra("body", body));
        assertTrue(push.isFinishing());
        // The push screen logs the raw body under its class name as the tag.
        assertTrue(ShadowLog.getLogsForTag(MipushActivity.class.getName()).stream().anyMatch(l -> body.equals(l.msg)));
        // The push screen hands over to the splash, which goes to home because a token is stored.
        SplashActivity splash = next(push, SplashActivity.class);
        waitForText(next(splash, MainActivity.class), "Belsator Shop");
    }

    /** Taps "get code" and reads the code the stand-in texted to the phone. */
    private static String smsCode(android.app.Activity screen, String phone) {
        type(screen, R.id.phone, phone);
        click(screen, R.id.send_code);
        // The code is sent asynchronously, so wait for the sent toast before reading the code.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the button stays disabled, so it can't be pressed again right away.
        assertFalse(screen.findViewById(R.id.send_code).isEnabled());
        // backend_url must end with a slash, because the debug path is appended directly; the
        // reply is JSON with a code field.
        try (InputStreamReader in = new InputStreamReader(new URL(App.getContext().getString(R.string.backend_url)
                + "debug/sms?phone=" + phone).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("code").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String logIn(String phone, String password) {
        LoginRequest request = new LoginRequest();
        request.setCellphone(phone);
        request.setPassword(password);
        return await(new MnyAction().getUser(request)).getToken();
    }

    /** How many 403 answers BaseActivity.doRxError has handled (it logs each error's message). */
    private static long errorsHandled() {
        // Each handled error is logged under a tag containing doRxError, so count those whose
        // message mentions 403.
        return ShadowLog.getLogs().stream().filter(l -> l.tag.contains("doRxError") && l.msg.contains("403")).count();
    }
}
