/*
 * Shows short toasts from a static context and does nothing until setContext has been called.
 * showToastFor reuses one Toast object, so a new message replaces the text of the toast on screen
 * instead of queueing behind it. showToastNow always makes a fresh toast.
 */
package com.galveren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context context;
    private static Toast toast;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void showToast(CharSequence msg) {
        // Messages that are blank or only whitespace are dropped.
        if (!"".equals(msg.toString().trim())) {
            showToastFor(msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastFor(CharSequence msg, int duration) {
        if (context != null) {
            if (toast == null) {
                toast = Toast.makeText(context, msg, duration);
            } else {
                toast.setDuration(duration);
                toast.setText(msg);
            }
            toast.show();
        }
    }

    @SuppressLint({"ShowToast"})
    public static void showToastNow(CharSequence msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
