/*
 * Collects a real name and an ID card number and submits them for identity verification. itemClick
 * handles the back and submit views; back finishes this screen and reopens FloatActivity. Submit
 * requires a non-empty name and an ID card that passes ValidateUtil, then posts the stored user id
 * with both values. On a successful reply the server's info text is shown, both values are saved
 * to preferences and FloatActivity is reopened. A stored ID card is what HomeFragment reads to
 * show the verified state.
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
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ValidateUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText idCardEdit;
    private Button submitButton;
    private ImageView backButton;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_real_name_authentication";
    }

    @Override
    protected void initViews() {

        nameEdit = findViewByName("edit_name");
        idCardEdit = findViewByName("edit_id_card");
        submitButton = findViewByName("btn_submit");
        backButton = findViewByName("iv_back");

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void itemClick(View v) {
        if (v == backButton) {
            finish();
            applyExitAnimation();
            startActivity(new Intent(this, FloatActivity.class));
            applyEnterAnimation();
        } else if (v == submitButton) {
            // The name is checked only for emptiness; no format rule is applied to it.
            final String name = nameEdit.getText().toString().trim();
            final String idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                onMessage("\u8bf7\u8f93\u5165\u771f\u5b9e\u59d3\u540d");
            } else if (TextUtils.isEmpty(idCard)) {
                onMessage("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
            } else if (!ValidateUtil.isValidIdCard(idCard)) {
                onMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
            } else {
                HashMap<String, String> params = new HashMap<>();
                // Read from preferences at submit time; when no value is stored, an empty string
                // is sent.
                params.put("userId", (String) PreferenceUtils.getValue("user_id", ""));
                params.put("thename", name);
                params.put("idcard", idCard);
                showProgress();
                HttpClient.post("https://api.sdkhost.example/api.php?m=public&a=authentication", params, new ValueCallBack() {
                    public void onResponse(JSONObject response) {
                        // optString gives an empty string when info is absent, so the message
                        // shown can be blank.
                        String info = response.optString("info");
                        RealNameAuthenticationActivity.this.hideProgress();
                        RealNameAuthenticationActivity.this.onMessage(info);
                        // Saved only after a successful reply. HomeFragment shows the verified
                        // state from the stored idcard the next time FloatActivity builds its
                        // pages.
                        PreferenceUtils.putValue("thename", name);
                        PreferenceUtils.putValue("idcard", idCard);
                        // Finishes before starting a fresh FloatActivity, since FloatActivity
                        // closed itself when it opened this screen.
                        RealNameAuthenticationActivity.this.finish();
                        RealNameAuthenticationActivity.this.applyEnterAnimation();
                        RealNameAuthenticationActivity.this.startActivity(new Intent(RealNameAuthenticationActivity.this,
                                FloatActivity.class));
                        RealNameAuthenticationActivity.this.applyExitAnimation();
                    }

                    @Override
                    public void onFail(String message) {
                        RealNameAuthenticationActivity.this.hideProgress();
                        // Nothing is saved on failure. The fields keep their text so the user can
                        // correct it and submit again.
                        RealNameAuthenticationActivity.this.onMessage(message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        onResponse((JSONObject) response);
                    }
                });
            }
        }
    }
}
