/*
 * Binds a phone number to the account stored in preferences in two steps: request an SMS code,
 * then submit the number together with the code. Both requests go through
 * HttpClient.postWithAccount. Clicks arrive in onClick, and every exit, including a successful
 * bind, goes through onBackPressed, which opens FloatActivity. A CountDownTimer disables the
 * get-code button for sixty seconds after each code is sent, and onDestroy cancels it.
 */
package com.galveren.ui.mine;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.presenter.BasePresenter;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ToastUtils;
import com.galveren.utils.ValidateUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    private ImageView backIcon;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button submitButton;
    /**
     * At most one timer exists at a time: startCodeCountDown replaces it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected String getLayoutName() {
        return "wqyx_acivity_bind_phone";
    }

    @Override
    protected void initViews() {

        // The account name saved in preferences is shown read-only; the empty-string default
        // leaves the label blank when none is stored.
        String account = (String) PreferenceUtils.getValue("account", "");
        TextView accountText = findViewByName("tv_account");
        accountText.setText(account);

        backIcon = findViewByName("iv_back");
        phoneEdit = findViewByName("edit_phone");
        codeEdit = findViewByName("edit_verification_code");
        getCodeText = findViewByName("tv_get_verification_code");
        submitButton = findViewByName("btn_submit");

        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Cancelling the previous timer first means a second send cannot leave two timers both writing
     * to getCodeText.
     */
    public void startCodeCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setClickable(false);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_shape_corners_grey"));
                // The time left is truncated to whole seconds, so 7900 ms remaining shows "7秒".
                getCodeText.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // After sixty seconds the button is clickable again, with the resend label and the
                // blue background.
                getCodeText.setText("重新发送");
                getCodeText.setClickable(true);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_login_shape_rect_solid_corners_blue"));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never returns through the stack; it always finishes this page and starts
        // FloatActivity, with animations.
        finish();
        applyExitAnimation();
        startActivity(new Intent(this, FloatActivity.class));
        applyEnterAnimation();
    }

    @Override
    public void onClick(View v) {

        if (v == getCodeText) {
            String phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入您的手机号码");
            } else if (!ValidateUtil.isValidPhone(phone)) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else {
                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                // code_type is the fixed value "1" on this page; RegisterByMobileActivity sends
                // "3" in the same kind of request.
                params.put("code_type", "1");
                HttpClient.postWithAccount("https://api.example/api.php?m=public&a=send_code", params, new ValueCallBack() {
                    public void handleResult(JSONObject data) {
                        onMessage("验证码发送成功");
                        // The countdown begins only after a successful send, so a failure leaves
                        // the button free for a retry.
                        BindPhoneActivity.this.startCodeCountDown();
                        hideLoading();
                    }

                    @Override
                    public void onFail(String info) {

                        hideLoading();
                        ToastUtils.showToast(info);

                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((JSONObject) o);
                    }
                });
            }
        } else if (v == submitButton) {
            // phone is final because the success callback saves it after the request returns.
            final String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Checks stop at the first failure, in this order: empty phone, bad phone format,
            // empty code.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast("请输入您的手机号码");
            } else if (!ValidateUtil.isValidPhone(phone)) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入您的验证码");
            } else {
                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("captcha", code);

                HttpClient.postWithAccount("https://api.example/api.php?m=user&a=bind_mobile", params, new ValueCallBack() {
                    public void handleResult(JSONObject data) {

                        onMessage("绑定成功");

                        hideLoading();

                        // Success leaves through onBackPressed, so the user lands on
                        // FloatActivity.
                        onBackPressed();

                        // The number is saved after the page has already been finished. The saved
                        // value is the trimmed text that was sent, not a value read from the
                        // response.
                        PreferenceUtils.putValue("mobilephone", phone);
                    }

                    @Override
                    public void onFail(String info) {

                        hideLoading();
                        ToastUtils.showToast(info);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((JSONObject) o);
                    }
                });
            }
        } else if (v == backIcon) {
            // The back icon uses the same exit as the system back key.
            onBackPressed();
        }
    }

}
