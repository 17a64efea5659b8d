package cn.belsator.mny.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal "loading" dialog. One is kept at a time, remembered with the Context that showed it:
 * show twice keeps one dialog, dismiss(context) only closes the one that context opened, and
 * nothing is shown on (or left attached to) a finishing activity.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog sDialog;
    private static Context sOwner;

    private final TextView mMessage;

    private LoadDialog(Context context, String message, boolean dim) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setPadding(0, pad / 2, 0, 0);
        box.addView(mMessage);
        setMessage(message);
        setContentView(box);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (dim) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.3f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? TextView.GONE : TextView.VISIBLE);
    }

    public static void show(Context context) {
        show(context, null, true);
    }

    public static void show(Context context, String message) {
        show(context, message, true);
    }

    /** Loading indicator over a page that is still empty: no dimming of the (blank) page behind. */
    public static void showPage(Context context) {
        show(context, null, false);
    }

    private static void show(Context context, String message, boolean dim) {
        if (context == null || isFinishing(context)) {
            return;
        }
        if (sDialog != null && sOwner == context && sDialog.isShowing()) {
            sDialog.setMessage(message);
            return;
        }
        closeCurrent();
        try {
            LoadDialog dialog = new LoadDialog(context, message, dim);
            dialog.show();
            sDialog = dialog;
            sOwner = context;
        } catch (RuntimeException e) {
            // The window could not be added (e.g. the activity is going away): nothing to show.
            sDialog = null;
            sOwner = null;
        }
    }

    public static void dismiss(Context context) {
        if (sDialog == null || (context != null && sOwner != context)) {
            return;
        }
        closeCurrent();
    }

    private static void closeCurrent() {
        LoadDialog dialog = sDialog;
        Context owner = sOwner;
        sDialog = null;
        sOwner = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // The window was already detached from its activity.
        }
    }

    private static boolean isFinishing(Context context) {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
