/*
 * Lets a logged-in user unbind their phone number in two server round trips. The get-code label
 * checks the typed number, asks the server to send a code, then runs a 60-second countdown that
 * locks the label. The submit button sends the stored user id with the typed code to the unbind
 * endpoint. The countdown timer is the only shared state; it is cancelled when a new one starts
 * and on destroy. Every exit, including a successful unbind, goes through onBackPressed, which
 * reopens FloatActivity.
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

/**
 * 解绑手机号
 */
public class UnbindPhoneActivity extends BaseActivity{

    private ImageView backIcon;
    private EditText phoneInput;
    private EditText verificationCodeInput;
    private TextView getCodeText;
    private Button submitButton;
    private CountDownTimer countDownTimer;

    @Override
    protected String getLayoutName() {
        return "wqyx_unbind_phone_activity";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        ((TextView)findViewByName("tv_account")).setText((String) PreferenceUtils.getValue("account",""));

        backIcon=findViewByName("iv_back");
        phoneInput=findViewByName("edit_phone");
        verificationCodeInput=findViewByName("edit_verification_code");
        getCodeText=findViewByName("tv_get_verification_code");
        submitButton=findViewByName("btn_submit");
        getCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    /**
     * 验证码重新发送倒计时
     */
    public void startCodeCountDown(){
        // Cancelling any running timer first keeps two countdowns from writing to the same label.
        if(null!=countDownTimer){
            countDownTimer.cancel();
            countDownTimer=null;
        }

        // Runs 60 s with a 1 s tick; each tick shows the whole seconds left by integer division,
        // e.g. 45500 ms left shows "45秒".
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label is disabled on every tick, which blocks another send-code request
                // until onFinish makes it clickable again.
                getCodeText.setClickable(false);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_shape_corners_grey"));
                getCodeText.setText(millisUntilFinished/1000+"秒");
            }

            @Override
            public void onFinish() {
                getCodeText.setText("重新发送");
                getCodeText.setClickable(true);
                getCodeText.setBackgroundResource(getDrawableResId("wqyx_login_shape_rect_solid_corners_blue"));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from touching this activity's views after it is gone.
        if(null!=countDownTimer){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v==getCodeText){
            // The number is trimmed before both checks, so surrounding spaces never fail
            // validation.
            String phone=phoneInput.getText().toString().trim();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showToast("请输入您的手机号码");
            }else if(!ValidateUtil.isPhoneNumber(phone)){
                ToastUtils.showToast("请输入正确的手机号码");
            }else {
                // The loading indicator is hidden on both the success path and the failure path of
                // the callback.
                showLoading();
                HashMap<String,String> params=new HashMap<>();
                params.put("mobile",phone);
                params.put("code_type","4");
                HttpClient.postWithAccount("https://api.sdk.example/api.php?m=public&a=send_code", params, new ValueCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The result is cast to JSONObject, but handleResult ignores its content
                        // and treats any success as a sent code.
                        handleResult((JSONObject) object);
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showToast(msg);
                    }

                    public void handleResult(JSONObject object){
                        onMessage("验证码发送成功");
                        // The countdown starts only after the server confirms, so a failed send
                        // leaves the label clickable for a retry.
                        startCodeCountDown();
                        hideLoading();
                    }
                });
            }
        }else if(v==submitButton){
            String phone=phoneInput.getText().toString().trim();
            String verificationCode=verificationCodeInput.getText().toString().trim();

            if(TextUtils.isEmpty(phone)){
                ToastUtils.showToast("请输入您的手机号码");
            }else if(!ValidateUtil.isPhoneNumber(phone)){
                ToastUtils.showToast("请输入正确的手机号码");
            }else if(TextUtils.isEmpty(verificationCode)){
                ToastUtils.showToast("请输入您的验证码");
            }
            else {
                showLoading();
                HashMap<String,String> params=new HashMap<>();
                // The request is keyed by the saved user id and the typed code; the phone field
                // only gates the request through the checks above.
                params.put("mobileId",(String)PreferenceUtils.getValue("user_id",""));
                params.put("verification",verificationCode);
                HttpClient.post("https://api.sdk.example/api.php?m=public&a=unbundling", params, new ValueCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((JSONObject) object);
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showToast(msg);
                    }

                    public void handleResult(JSONObject object){
                        onMessage("解绑成功");
                        hideLoading();
                        // onBackPressed calls finish, which does not stop this method, so the
                        // saved mobile number is still cleared after the page switch starts.
                        onBackPressed();
                        PreferenceUtils.putValue("mobilephone","");
                    }
                });
            }
        }else if(v==backIcon){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing and then starting FloatActivity replaces this page rather than stacking a new
        // one on top of it.
        finish();
        applyExitAnimation();
        startActivity(new Intent(this, FloatActivity.class));
        applyEnterAnimation();
    }
}
