/*
 * Lets a logged-in user change the password. Three fields are checked in a fixed order, and the
 * first failing check shows its message and stops. When all checks pass, the old, new and
 * confirmation passwords are encoded with PasswordEncoder and posted with account credentials. On
 * success the encoded new password replaces the stored "pass" preference and the screen returns to
 * FloatActivity. Both the back key and the on-screen back arrow lead back to FloatActivity.
 */
package com.galveren.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galveren.presenter.BasePresenter;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ValidateUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button modifyButton;
    private ImageView backButton;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_modify_password";
    }

    @Override
    protected void initViews() {

        backButton = findViewByName("iv_back");
        oldPasswordEdit = findViewByName("edit_old_pasword");
        newPasswordEdit = findViewByName("edit_new_password");
        confirmPasswordEdit = findViewByName("edit_confirm_password");
        modifyButton = findViewByName("btn_modify");

        backButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Instead of plainly finishing, this starts a new FloatActivity, because FloatActivity
        // finished itself when it opened this screen.
        finish();
        applyExitAnimation();
        startActivity(new Intent(this, FloatActivity.class));
        applyEnterAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == modifyButton) {
            // Input is trimmed, so leading and trailing spaces are never sent as part of a
            // password.
            final String oldPassword = oldPasswordEdit.getText().toString().trim();
            String newPassword = newPasswordEdit.getText().toString().trim();
            String confirmPassword = confirmPasswordEdit.getText().toString().trim();
            // Checks run in this order: old, new, confirm, each testing emptiness before validity,
            // then the new/confirm match. For example, a valid old password with an empty new
            // field shows the new-password prompt even if the confirm field is also invalid.
            if (TextUtils.isEmpty(oldPassword)) {
                onMessage("\u8bf7\u8f93\u5165\u539f\u5bc6\u7801");
            } else if (!ValidateUtil.isValidPassword(oldPassword)) {
                onMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u539f\u5bc6\u7801");
            } else if (TextUtils.isEmpty(newPassword)) {
                onMessage("\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
            } else if (!ValidateUtil.isValidPassword(newPassword)) {
                onMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u65b0\u5bc6\u7801");
            } else if (TextUtils.isEmpty(confirmPassword)) {
                onMessage("\u8bf7\u786e\u8ba4\u5bc6\u7801");
            } else if (!ValidateUtil.isValidPassword(confirmPassword)) {
                onMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u786e\u8ba4\u5bc6\u7801");
            } else if (!TextUtils.equals(newPassword, confirmPassword)) {
                onMessage("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            } else {
                // Progress is hidden in both the success and the failure callbacks.
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put("old_pwd", PasswordEncoder.encode(oldPassword));
                params.put("new_pwd", PasswordEncoder.encode(newPassword));
                // The confirmation is sent as well, so the server receives all three encoded
                // values.
                params.put("re_pwd", PasswordEncoder.encode(confirmPassword));
                HttpClient.postWithAccount("https://api.sdkhost.example/api.php?m=user&a=modify_pwd", params, new ValueCallBack() {
                    public void onResponse(JSONObject response) {
                        ModifyPasswordActivity.this.hideProgress();
                        ModifyPasswordActivity.this.onMessage("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                        // Stores the encoded form, using the same encoding as the request, not the
                        // plain text.
                        PreferenceUtils.putValue("pass", PasswordEncoder.encode(newPassword));
                        // Reuses the back path, which finishes this screen and reopens
                        // FloatActivity.
                        ModifyPasswordActivity.this.onBackPressed();
                    }

                    @Override
                    public void onFail(String message) {
                        ModifyPasswordActivity.this.hideProgress();
                        // Shows the server's failure message as is. The fields keep their contents
                        // so the user can retry.
                        ModifyPasswordActivity.this.onMessage(message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onResponse((JSONObject) response);
                    }
                });
            }
        } else if (v == backButton) {
            onBackPressed();
        }
    }
}
