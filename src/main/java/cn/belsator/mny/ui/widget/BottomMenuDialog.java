/*
 * Builds the menu in code rather than from a layout: the constructor stacks three full-width
 * buttons in a white vertical column and anchors the window to the bottom edge. The two setters
 * attach the caller's listeners to the first two buttons afterwards. Only the cancel button has
 * built-in behaviour.
 */
package cn.belsator.mny.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Photo source menu sliding from the bottom: "拍照" (confirm listener), "从相册选择" (middle
 * listener) and "取消", which just closes the menu. Listeners decide themselves when to dismiss.
 */
public class BottomMenuDialog extends Dialog {

    private final Button mConfirm;
    private final Button mMiddle;

    public BottomMenuDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        mConfirm = addButton(menu, "拍照");
        mMiddle = addButton(menu, "从相册选择");
        Button cancel = addButton(menu, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menu);
        // A tap outside the menu closes it, just as 取消 does.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so only the white
            // column shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT width stretches the menu across the screen; WRAP_CONTENT height keeps
            // it as tall as the three buttons.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Each call appends below the previous button, so the order of the calls sets the order on
     * screen.
     */
    private static Button addButton(LinearLayout menu, String text) {
        Button button = new Button(menu.getContext());
        button.setText(text);
        menu.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** Listener of "拍照". */
    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces any earlier listener; with null the button does nothing when tapped.
        mConfirm.setOnClickListener(listener);
    }

    /** Listener of "从相册选择". */
    public void setMiddleListener(View.OnClickListener listener) {
        mMiddle.setOnClickListener(listener);
    }
}
