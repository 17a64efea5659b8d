/*
 * Holds one lazily created instance. Each of its methods builds an AlertDialog in the AlertDialog
 * style and passes the positive-button click to the caller's DialogCallBack. Neither method ever
 * calls executeEditEvent. A null callback simply lets the dialog close.
 */
package cn.belsator.mny.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.belsator.mny.R;

/**
 * Confirmation dialogs: showDialog asks 确定/取消 and runs executeEvent on 确定; showKnowDialog
 * only informs, and runs executeEvent when the user acknowledges with 知道了.
 */
public class DialogWithYesOrNoUtils {

    private static DialogWithYesOrNoUtils instance;

    public static DialogWithYesOrNoUtils getInstance() {
        // Created on the first call; every later call returns the same object.
        if (instance == null) {
            instance = new DialogWithYesOrNoUtils();
        }
        return instance;
    }

    private DialogWithYesOrNoUtils() {
    }

    public void showDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null callback is allowed; the click then only closes the dialog.
                        if (callBack != null) {
                            callBack.executeEvent();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showKnowDialog(Context context, String message, final DialogCallBack callBack) {
        new AlertDialog.Builder(context, R.style.AlertDialog)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.executeEvent();
                        }
                    }
                })
                .show();
    }

    /**
     * Implementers must provide both methods, even when the dialog they use only triggers
     * executeEvent.
     */
    public interface DialogCallBack {
        /** The user confirmed. */
        void executeEvent();

        /** The user confirmed a dialog with an input field, giving its text. */
        void executeEditEvent(String editText);
    }
}
