package cn.belsator.mny;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Keeps the application context, the login token and the last message read date, and registers
 * the device for push, reporting it through the UPDATE_STATUS broadcast that BaseActivity listens to.
 */
public class App extends Application {
    public static String APP_DEVICE_TOKEN = "";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.init("mny");
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                APP_DEVICE_TOKEN = deviceToken;
                sendBroadcast(new Intent("cn.belsator.mny.action.UPDATE_STATUS").setPackage(getPackageName()));
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.e("push register failed: " + s + " " + s1);
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences config() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** The token lives only in the "config" preferences under "loginToken", as BaseActivity reads it. */
    public static String getToken() {
        return context == null ? "" : config().getString("loginToken", "");
    }

    public static void setToken(String token) {
        config().edit().putString("loginToken", token).apply();
    }

    /** Never null: it goes into a query map. */
    public static String getMessageLastDate() {
        return context == null ? "" : config().getString("messageLastDate", "");
    }

    public static void setMessageLastDate(String date) {
        config().edit().putString("messageLastDate", date).apply();
    }
}
