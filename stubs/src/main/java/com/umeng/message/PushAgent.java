/*
 * Stand-in for the Umeng push SDK's PushAgent (the served SDK contacts outside hosts at start-up).
 * Registration gives this device a random id kept in its own preferences, as a push service would
 * hand out a device token; nothing is sent anywhere. Like a push service's answer, the callback comes
 * later, through the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        final String token = id;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public String getRegistrationId() {
        return preferences.getString("registration_id", "");
    }

    /** Counts app starts in the real SDK; nothing to do here. */
    public void onAppStart() {
    }
}
