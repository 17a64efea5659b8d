package cn.belsator.mny;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cn.belsator.mny.api.MnyAction;
import cn.belsator.mny.api.request.LoginRequest;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import stubs.backend.BackendServer;

/**
 * Runs the backend stand-in on the port of the app's backend_url setting, and waits for results that
 * arrive on the paused main looper.
 */
public final class TestSupport {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Runs a fresh stand-in, with its seeded state, around each test. */
    public static final class Backend extends org.junit.rules.ExternalResource {
        private BackendServer server;
        private boolean login;

        /** The same, with the seeded account logged in before each test. */
        public static Backend loggedIn() {
            Backend backend = new Backend();
            backend.login = true;
            return backend;
        }

        @Override
        protected void before() {
            server = startBackend();
            if (login) {
                loginSeeded();
            }
        }

        /** Takes the stand-in down, as a lost network does: every later call fails to connect. */
        public void goOffline() {
            if (server != null) {
                server.stop();
                server = null;
            }
        }

        @Override
        protected void after() {
            goOffline();
        }
    }

    /** A fresh stand-in with its seeded state on the app's backend port. */
    public static BackendServer startBackend() {
        try {
            String url = App.getContext().getString(R.string.backend_url);
            return BackendServer.start(android.net.Uri.parse(url).getPort());
        } catch (java.io.IOException e) {
            throw new AssertionError("backend stand-in did not start", e);
        }
    }

    /** Logs in with the seeded account through the api layer and stores the token as the app does. */
    public static void loginSeeded() {
        LoginRequest request = new LoginRequest();
        request.setCellphone(PHONE);
        request.setPassword(PASSWORD);
        App.setToken(await(new MnyAction().getUser(request)).getToken());
    }

    /** Starts the activity the way the system does and lets its first calls finish. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(App.getContext(), type));
    }

    /** Starts the next activity that the given one asked for, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    /** The texts of the shown text views of the activity's window, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The colour of the first opaque background behind the view, the window's at the latest. */
    public static int colorBehind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (Color.alpha(color(v.getBackground())) == 255) {
                return color(v.getBackground());
            }
        }
        throw new AssertionError("nothing opaque behind " + view);
    }

    /** The colour of a plain colour or shape drawable; transparent for any other. */
    public static int color(Drawable d) {
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor()
                : d instanceof GradientDrawable ? ((GradientDrawable) d).getColor().getDefaultColor() : Color.TRANSPARENT;
    }

    /** The contrast ratio of two colours, 1 to 21 (WCAG). */
    public static double contrast(int a, int b) {
        return (Math.max(luminance(a), luminance(b)) + 0.05) / (Math.min(luminance(a), luminance(b)) + 0.05);
    }

    private static double luminance(int c) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(c), Color.green(c), Color.blue(c)};
        double l = 0;
        for (int i = 0; i < 3; i++) {
            double s = channels[i] / 255.0;
            l += weights[i] * (s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** Waits until the activity shows the text. */
    public static void waitForText(final Activity activity, final String text) {
        try {
            waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows:\n" + texts(activity));
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (Exception ignored) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Subscribes and returns the first item, or throws the error the observable ends with. */
    public static <T> T await(Observable<T> observable) {
        final AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                result.compareAndSet(null, e);
            }

            @Override
            public void onNext(T t) {
                result.compareAndSet(null, new Object[]{t});
            }
        });
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            Throwable t = (Throwable) result.get();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        }
        @SuppressWarnings("unchecked")
        T value = (T) ((Object[]) result.get())[0];
        return value;
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
