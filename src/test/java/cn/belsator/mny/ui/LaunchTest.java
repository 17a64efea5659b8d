/*
 * Drives the app from SplashActivity under Robolectric against the server run by the Backend rule.
 * One test clears the token, fills in the login form with the shared PHONE and PASSWORD, waits
 * until a token is stored, then expects MainActivity to show the shop's name. The other test
 * stores a token before the launch, getting it through a raw HTTP login. It then polls a debug
 * listing until that listing contains this device's push registration id.
 */
package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;

import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.SplashActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starting from the launcher: the login screen without a token, then home with the shop's name; with
 * a token, the push device is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * JUnit builds this rule for each test. Unlike the other screen tests, it is not
     * Backend.loggedIn(), so the login path itself can be driven.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherLogsInToHome() {
        // The wait at 44 depends on the token going from empty to non-empty, so it must start
        // empty. Otherwise a leftover token would satisfy the wait at once.
        App.setToken("");
        SplashActivity splash = launch(SplashActivity.class);
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_btn);
        // Login finishes asynchronously. Waiting on the stored token means the next screen is only
        // looked for after the request has answered.
        waitFor(() -> !App.getToken().isEmpty());
        MainActivity home = next(login, MainActivity.class);
        waitForText(home, "Belsator Shop");
    }

    @Test
    public void launcherWithTokenReportsThePushDevice() throws IOException {
        // The token has to be in place before SplashActivity is created, so it is fetched here
        // rather than through the login screen.
        App.setToken(tokenOverHttp());
        launch(SplashActivity.class);
        String device = PushAgent.getInstance(App.getContext()).getRegistrationId();
        // The device list is queried again on each poll, so a report that arrives after the launch
        // still satisfies the test.
        waitFor(() -> HomeTest.standIn("debug/devices?phone=" + PHONE).contains(device));
    }

    /** The seeded account's token, fetched without running the main looper before the launcher starts. */
    private static String tokenOverHttp() throws IOException {
        // The URL is the backend_url string resource followed by the login service path. The
        // reply's "token" field is returned.
        URL login = new URL(App.getContext().getString(R.string.backend_url) + "service?path=/api/passport/login");
        HttpURLConnection c = (HttpURLConnection) login.openConnection();
        // With output enabled, writing the body makes this a POST. Reading the input stream then
        // sends it and waits for the reply.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        String body = "{\"cellphone\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("token").getAsString();
        }
    }
}
