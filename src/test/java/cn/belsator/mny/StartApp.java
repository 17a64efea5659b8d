/*
 * Runs the app end to end in one Robolectric test against a local BackendServer on the backend
 * port. It goes from SplashActivity through LoginActivity to MainActivity, using next to check
 * each screen the previous one asked for. show prints each screen's visible texts, and saves a PNG
 * only when native graphics are on. The server is stopped in finally, so a failing step still
 * frees the port.
 */
package cn.belsator.mny;

import static cn.belsator.mny.TestSupport.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.belsator.mny.ui.activity.LoginActivity;
import cn.belsator.mny.ui.activity.MainActivity;
import cn.belsator.mny.ui.activity.SplashActivity;
import stubs.backend.BackendServer;

/**
 * The start command (./start.sh): brings up the backend stand-in, launches the launcher activity
 * with no stored token, shows the login screen, logs in with the seeded account and shows home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws IOException {
        BackendServer backend = startBackend();
        try {
            // An empty token makes the splash route to login, which next then checks.
            App.setToken("");
            SplashActivity splash = launch(SplashActivity.class);
            LoginActivity login = next(splash, LoginActivity.class);
            show("login", login);
            type(login, R.id.phone, PHONE);
            type(login, R.id.password, PASSWORD);
            click(login, R.id.login_btn);
            // Login finishes asynchronously; waitFor keeps idling the main looper until a token is
            // stored, failing after ten seconds.
            waitFor(() -> !App.getToken().isEmpty());
            MainActivity home = next(login, MainActivity.class);
            // Home loads the shop asynchronously, so wait for its name before printing the screen.
            waitForText(home, "Belsator Shop");
            show("home", home);
        } finally {
            backend.stop();
        }
    }

    private static void show(String name, Activity activity) throws IOException {
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ") ====");
        System.out.print(texts(activity));
        // Without native graphics, drawing yields no real pixels, so only the texts are printed.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + file.getPath() + ")");
    }
}
