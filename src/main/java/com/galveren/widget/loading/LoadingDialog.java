/*
 * Holds at most one untitled dialog with a spinner on a transparent background. showLoading does
 * nothing when the context is null or is a finishing Activity, or while the current dialog is
 * still showing, so repeated calls do not stack dialogs.
 */
package com.galveren.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog {

    private Dialog dialog;

    public void showLoading(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * The reference is always cleared, even when dismiss throws, so the next showLoading builds a
     * fresh dialog.
     */
    public void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog = null;
        }
    }
}
