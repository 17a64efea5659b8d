/*
 * Both public methods forward to one private show that picks the toast duration; its guard is the
 * only check.
 */
package cn.belsator.mny.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helpers. A null context or an empty message shows nothing.
 */
public class NToast {

    public static void shortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        // TextUtils.isEmpty treats null and "" alike, so both are skipped.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
