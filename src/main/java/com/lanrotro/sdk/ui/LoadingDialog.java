/*
 * Keeps at most one loading dialog per instance. showLoading dismisses any earlier dialog and
 * shows a new undimmed ProgressDialog with a layout looked up by name; dismissLoading closes it.
 */
package com.lanrotro.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanrotro.sdk.log.LogUtils;

public class LoadingDialog {

    private ProgressDialog progressDialog = null;

    public void showLoading(Activity activity) {
        dismissLoading();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is resolved by name at run time, so "silas_dialog_loading" must exist in the
        // activity's package. A missing name yields id 0, and inflate then fails.
        View view = inflater.inflate(activity.getResources().getIdentifier("silas_dialog_loading", "layout", activity.getPackageName()), null);
        progressDialog.setContentView(view);
        WindowManager.LayoutParams layout = progressDialog.getWindow().getAttributes();
        // A dimAmount of 0 stops the dialog from darkening the screen behind it.
        layout.dimAmount = 0;
        progressDialog.getWindow().setAttributes(layout);
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
