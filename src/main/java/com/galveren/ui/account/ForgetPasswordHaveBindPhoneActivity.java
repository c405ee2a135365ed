/*
 * Password reset screen for an account with a bound phone. The user requests an SMS code, which
 * starts a 60-second countdown on the request button, then submits the phone, code and new
 * password. Both actions validate the input first, show the loading dialog, post a form through
 * ApiClient, and hide the dialog in either callback. A successful reset stores the encoded
 * password under "pass", which LoginActivity reads back, and returns to LoginActivity. onClick is
 * overridden directly, so these clicks skip the base rapid-click guard.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.http.ApiClient;
import com.galveren.http.ValueCallBack;
import com.galveren.presenter.BasePresenter;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ToastUtils;
import com.galveren.utils.ValidateUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：忘记密码（有绑定手机号的）界面
 */
public class ForgetPasswordHaveBindPhoneActivity extends BaseActivity {

    private ImageView ivBack;
    private Button btnConfirm;
    private TextView tvGetVerificationCode;
    private EditText editPhone;
    private EditText editVerificationCode;
    private EditText editPassword;

    private CountDownTimer countDownTimer;

    // 1.0 构造方法(创建Presenter)
    @Override
    protected BasePresenter createPresenter() {
        // No presenter. The base class calls this again on every onResume, and the field stays
        // null.
        return null;
    }

    // 2.0 获取布局文件
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_forget_password_have_bind_phone";
    }

    // 3.0 初始化视图
    @Override
    protected void initViews() {

        ivBack = findViewByName("iv_back");
        btnConfirm = findViewByName("btn_confirm");
        tvGetVerificationCode = findViewByName("tv_get_verification_code");

        editPhone = findViewByName("edit_phone");
        editVerificationCode = findViewByName("edit_verification_code");
        editPassword = findViewByName("edit_password");

        // 4.0 添加监听
        ivBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
    }

    // 验证码发送后开始60秒倒计时
    public void startCountDown() {

        // Cancelling a running timer first stops two timers from writing to the same button when a
        // code is requested again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Runs 60000 ms in total with 1000 ms ticks. Each tick shows the whole seconds left by
        // integer division, so 59990 ms displays "59秒".
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled and greyed on every tick, not just once, so it stays
                // locked for the whole countdown.
                tvGetVerificationCode.setClickable(false);
                tvGetVerificationCode.setBackgroundResource(getDrawableResId("wqyx_shape_corners_grey"));
                tvGetVerificationCode.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Once time runs out, the button becomes clickable again with the blue background,
                // ready for another request.
                tvGetVerificationCode.setText("重新发送");
                tvGetVerificationCode.setClickable(true);
                tvGetVerificationCode.setBackgroundResource(getDrawableResId("wqyx_login_shape_rect_solid_corners_blue"));
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick touches this activity's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to LoginActivity rather than the previous screen, and finishes this
        // one. Each animation call directly follows the startActivity or finish it belongs to.
        startActivity(new Intent(this, LoginActivity.class));
        applyEnterAnimation();
        finish();
        applyExitAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            onBackPressed();
        } else if (v == btnConfirm) {
            final String phoneNum = editPhone.getText().toString().trim();
            final String verifyCode = editVerificationCode.getText().toString().trim();
            final String password = editPassword.getText().toString().trim();

            // Checks run in order and stop at the first failure, so only one toast appears. The
            // phone format and password rules come from ValidateUtil.
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast("请输入您的手机号码");
                return;
            } else if (!ValidateUtil.isMobileNumber(phoneNum)) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            } else if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showToast("请输入您的验证码");
                return;
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast("请输入您的新密码");
                return;
            } else if (!ValidateUtil.isValidPassword(password)) {
                ToastUtils.showToast("请输入正确的新密码");
                return;
            }

            showLoading();
            // 组装数据
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("mobilephone", phoneNum);
            paramsMap.put("verification", verifyCode);// 验证码
            // Only the encoded password is sent, and the same encoding is what gets stored locally
            // on success.
            paramsMap.put("password", PasswordEncoder.encode(password));

            ApiClient.post("https://api.sdk.example/api.php?m=public&a=Forgotpassword", paramsMap,
                    new ValueCallBack() {
                        public void handleResult(JSONObject obj) {
                            // Leaves through onBackPressed before saving the password. finish does
                            // not stop this method, so the preference write below still runs.
                            onMessage("修改成功");
                            hideLoading();
                            onBackPressed();

                            // 保存密码
                            PreferenceUtils.putValue("pass", PasswordEncoder.encode(password));
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            handleResult((JSONObject) obj);
                        }

                        @Override
                        public void onFail(String msg) {
                            // On failure the dialog is hidden and the server message is shown; the
                            // typed fields keep their input.
                            hideLoading();
                            ToastUtils.showToast(msg);
                        }
                    });
        } else if (v == tvGetVerificationCode) {
            // Requesting a code needs only a valid phone number. Note this request uses the key
            // "mobile", while the reset request uses "mobilephone".
            String phoneNum = editPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast("请输入您的手机号码");
                return;
            } else if (!ValidateUtil.isMobileNumber(phoneNum)) {
                ToastUtils.showToast("请输入正确的手机号码");
                return;
            }
            showLoading();
            // 组装数据
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("mobile", phoneNum);
            // code_type is always sent as the fixed string "2".
            paramsMap.put("code_type", "2");

            ApiClient.post("https://api.sdk.example/api.php?m=public&a=send_code", paramsMap, new ValueCallBack() {
                public void handleResult(JSONObject obj) {
                    onMessage("验证码发送成功");
                    // The countdown starts only after the server confirms, so a failed request
                    // leaves the button clickable.
                    startCountDown();
                    hideLoading();
                }

                @Override
                public void onSuccess(Object obj) {
                    handleResult((JSONObject) obj);
                }

                @Override
                public void onFail(String msg) {
                    hideLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }

    }
}
