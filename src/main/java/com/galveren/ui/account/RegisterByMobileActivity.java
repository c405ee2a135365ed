/*
 * Registers a new account from a phone number, an SMS verification code and a password, and also
 * offers a one-tap trial account. Clicks arrive in itemClick, which requests a code, validates the
 * form and posts the registration, fetches a trial account for TryPlayActivity, or leaves by
 * finishing this page and starting the next one between exit and enter animations. A successful
 * registration writes the returned profile and a login flag into PreferenceUtils, then reports the
 * user to the SDK's login listener. A CountDownTimer locks the get-code button for sixty seconds
 * after each code is sent.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.bean.UserInfoBean;
import com.galveren.presenter.BasePresenter;
import com.galveren.download.Constants;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.DeviceIdentifier;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ToastUtils;
import com.galveren.utils.ValidateUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterByMobileActivity extends BaseActivity {

    private ImageView backIcon;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private CheckBox agreementCheck;
    private TextView agreementText;
    private Button registerButton;
    private TextView tryPlayText;
    private EditText codeEdit;
    private TextView getCodeText;
    /**
     * At most one timer exists at a time: startCountDown cancels the previous one before creating
     * a new one, and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    private String tryPlayAccount;

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_register_by_mobile";
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        if (intent != null) {
            tryPlayAccount = intent.getStringExtra("silas");
        }

        backIcon = findViewByName("iv_back");
        phoneEdit = findViewByName("edit_phone");
        passwordEdit = findViewByName("edit_password");
        agreementCheck = findViewByName("cb_user_agreement");
        agreementText = findViewByName("tv_user_agreement");
        registerButton = findViewByName("btn_register");
        tryPlayText = findViewByName("tv_try_play");
        codeEdit = findViewByName("edit_verification_code");
        getCodeText = findViewByName("tv_get_verification_code");

        backIcon.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        tryPlayText.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // 记录来源页面，试玩页返回时据此判断跳转目标
        Constants.REGISTER_NAME = getClass().getSimpleName();
        // TryPlayActivity.returnToSource compares LOGIN_NAME with this class's simple name, so
        // this assignment is what sends the user back here rather than to LoginActivity or
        // RegisterActivity.
        Constants.LOGIN_NAME = getClass().getSimpleName();
    }

    /**
     * Closes this page before opening TryPlayActivity, and passes the trial account under the same
     * "silas" key that TryPlayActivity reads in its initViews.
     */
    public void goToTryPlay(String account) {

        finish();
        applyExitAnimation();
        startActivity(new Intent(this, TryPlayActivity.class).putExtra("silas", account));
        applyEnterAnimation();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, so every request here is made directly from the click handler.
        return null;
    }

    /**
     * The back icon and the system back key both come here, so either one always leaves through a
     * fresh LoginActivity instead of returning through the back stack.
     */
    public void backToLogin() {
        finish();
        applyExitAnimation();
        startActivity(new Intent(this, LoginActivity.class));
        applyEnterAnimation();
    }

    @Override
    public void onBackPressed() {
        backToLogin();
    }

    @Override
    public void itemClick(View v) {
        if (v == backIcon) {
            backToLogin();
        } else if (v == tryPlayText) {
            // The loading indicator stays up until one of the callbacks runs; on success the page
            // is already finishing by the time it is hidden.
            showLoading();
            HttpClient.post("https://api.example/api.php?m=public&a=Akeytotryout", new HashMap<>(), new ValueCallBack() {
                public void handleResult(JSONObject data) {
                    // The trial account is the plain "data" string of the response. optString
                    // gives an empty string when the key is missing, and that empty account is
                    // still passed on.
                    String account = data.optString("data");
                    goToTryPlay(account);
                    hideLoading();
                }

                @Override
                public void onFail(String info) {
                    hideLoading();
                    onMessage(info);
                }

                @Override
                public void onSuccess(Object o) {
                    // onSuccess only casts the result and forwards it, so the response must arrive
                    // as a JSONObject; every callback in this file follows the same pattern.
                    handleResult((JSONObject) o);
                }
            });
        } else if (v == getCodeText) {
            String phoneNumber = phoneEdit.getText().toString().trim();
            // Emptiness is checked before format, so the user sees a different message for a blank
            // field than for a malformed number.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast("请输入您的手机号码");
            } else if (!ValidateUtil.isValidPhone(phoneNumber)) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else {
                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phoneNumber);
                // code_type is sent as the fixed value "3"; BindPhoneActivity sends "1" in the
                // same kind of request.
                params.put("code_type", "3");
                HttpClient.post("https://api.example/api.php?m=public&a=send_code", params, new ValueCallBack() {
                    public void handleResult(JSONObject data) {
                        onMessage("验证码发送成功");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button clickable for an immediate retry.
                        startCountDown();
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
        } else if (v == agreementText) {

            // 在注册页面跳转注册协议页面，将本页finish

            finish();
            applyExitAnimation();
            startActivity(new Intent(this, RegisterAgreementActivity.class));
            applyEnterAnimation();

        } else if (v == registerButton) {

            String phoneNumber = phoneEdit.getText().toString().trim();
            String verificationCode = codeEdit.getText().toString().trim();
            final String password = passwordEdit.getText().toString().trim();
            // All four inputs are read up front. The checks below stop at the first failure, in
            // this order: empty phone, phone format, empty code, empty password, password rule,
            // agreement box.
            boolean isAgreement = agreementCheck.isChecked();

            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showToast("请输入您的手机号码");
            } else if (!ValidateUtil.isValidPhone(phoneNumber)) {
                ToastUtils.showToast("请输入正确的手机号码");
            } else if (TextUtils.isEmpty(verificationCode)) {
                ToastUtils.showToast("请输入您的验证码");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast("请输入您的密码");
            } else if (!ValidateUtil.isValidPassword(password)) {
                ToastUtils.showToast("请输入合法的密码");
            } else if (!isAgreement) {
                onMessage("请先阅读并同意《用户注册服务协议》");
            } else {

                // 发送网络请求
                final WqyxSDK sdk = WqyxSDK.getInstance();

                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobilename", phoneNumber);
                // The password is sent in encoded form. The same encode call is applied again when
                // it is saved under "pass", so both hold the same text as long as encode is
                // deterministic.
                params.put("mobilepassword", PasswordEncoder.encode(password));
                params.put("verification", verificationCode);
                params.put("game_id", WqyxSDK.getInstance().getGameId());
                // unique_flag sends whatever DeviceIdentifier.getDeviceId returns for this device
                // along with the registration.
                params.put("unique_flag", DeviceIdentifier.getDeviceId());

                HttpClient.post("https://api.example/api.php?m=public&a=progenitor",
                        params, new ValueCallBack() {
                            public void handleResult(JSONObject data) {
                                hideLoading();
                                onMessage("注册成功");
                                // finish runs before the response is read, so the page is already
                                // closing while the fields below are being saved.
                                finish();
                                // The profile sits under the "count" key; each optString below
                                // yields an empty string for a key that is missing.
                                JSONObject object = data.optJSONObject("count");
                                String userId = object.optString("user_id");
                                String name = object.optString("username");
                                String vouchers = object.optString("vouchers");
                                String truename = object.optString("thename");
                                String phone = object.optString("mobilephone");
                                String idCard = object.optString("idcard");

                                // Only user_id and username go into the bean passed to the
                                // listener; the other fields are kept only in preferences.
                                UserInfoBean userInfoBean = new UserInfoBean(userId, name);

                                PreferenceUtils.putValue("user_id", userId);
                                PreferenceUtils.putValue("account", name);
                                PreferenceUtils.putValue("pass", PasswordEncoder.encode(password));
                                // isLogin set to true marks the session as logged in; onFail below
                                // writes false to the same key.
                                PreferenceUtils.putValue("isLogin", true);

                                PreferenceUtils.putValue("thename", truename);
                                PreferenceUtils.putValue("vouchers", vouchers);
                                PreferenceUtils.putValue("mobilephone", phone);
                                PreferenceUtils.putValue("idcard", idCard);

                                // Setting the listener is optional, so it is called only when the
                                // host has set one.
                                if (sdk.mOnLoginListener != null) {
                                    sdk.mOnLoginListener.onSuccess(userInfoBean);
                                }

                            }

                            @Override
                            public void onFail(String info) {
                                hideLoading();
                                ToastUtils.showToast(info);
                                // A failed registration also clears any earlier logged-in flag,
                                // then forwards the server message to the listener.
                                PreferenceUtils.putValue("isLogin", false);
                                if (sdk.mOnLoginListener != null) {
                                    sdk.mOnLoginListener.onFail(info);
                                }
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleResult((JSONObject) o);
                            }
                        });
            }
        }
    }

    /**
     * Replacing any running timer first stops two timers from writing alternating seconds into the
     * same button.
     */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick re-applies the disabled state and the grey background. Integer
                // division truncates the time left, so with 42300 ms remaining the label reads
                // "42秒".
                getCodeText.setClickable(false);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_shape_corners_grey"));
                getCodeText.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the sixty seconds end, the button is clickable again and shows the resend
                // label on the blue background.
                getCodeText.setText("重新发送");
                getCodeText.setClickable(true);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_login_shape_rect_solid_corners_blue"));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from touching getCodeText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
