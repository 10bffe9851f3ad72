package com.dortanor.tuliao.common.ad;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with a confirm button that runs the callback and a cancel button.
 */
public class MyDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static void showDialog(Activity activity, String msg, OnConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("取消", null)
                .show();
    }
}
