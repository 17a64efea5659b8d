package cn.belsator.mny.ui;

import static cn.belsator.mny.TestSupport.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belsator.mny.App;
import cn.belsator.mny.R;
import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.SplashActivity;

/** Starting from the launcher: the login screen without a token, then home with the shop's name. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final Backend backend = new Backend();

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
