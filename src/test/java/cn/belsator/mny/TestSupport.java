package cn.belsator.mny;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import stubs.backend.BackendServer;

/**
 * Runs the backend stand-in on the port the app's backend_url names, and waits for results that
 * arrive on the paused main looper.
 */
public final class TestSupport {
    public static final int PORT = 18723;
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** A fresh stand-in with its seeded state on the app's backend port. */
    public static BackendServer startBackend() {
        try {
            return BackendServer.start(PORT);
        } catch (java.io.IOException e) {
            throw new AssertionError("backend stand-in did not start", e);
        }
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
