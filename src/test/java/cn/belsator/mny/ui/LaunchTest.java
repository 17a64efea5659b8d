package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.SplashActivity;
import stubs.backend.BackendServer;

/** Starting from the launcher: the login screen without a token, then home with the shop's name. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherLogsInToHome() {
        App.setToken("");
        SplashActivity splash = launch(SplashActivity.class);
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_btn);
        waitFor(() -> !App.getToken().isEmpty());
        MainActivity home = next(login, MainActivity.class);
        waitForText(home, "Belsator Shop");
    }
}
