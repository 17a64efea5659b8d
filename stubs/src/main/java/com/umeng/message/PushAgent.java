/*
 * Stand-in for the Umeng push SDK's PushAgent (the served SDK contacts outside hosts at start-up).
 * Registration gives this device a random id kept in its own preferences, as a push service would
 * hand out a device token; nothing is sent anywhere.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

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

    public void register(IUmengRegisterCallback callback) {
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        callback.onSuccess(id);
    }

    public String getRegistrationId() {
        return preferences.getString("registration_id", "");
    }

    /** Counts app starts in the real SDK; nothing to do here. */
    public void onAppStart() {
    }
}
