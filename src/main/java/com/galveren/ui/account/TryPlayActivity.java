/*
 * Shows a newly issued trial account and lets the user set a password for it, acting as the
 * SwitchView of a TryPlayPresenter. The register button passes the account and password to the
 * presenter, which calls back through isAgreementChecked, closePage and startFloatService. The
 * back key and the links to full registration and to the agreement all finish this page and start
 * another one, passing the account along under the "silas" extra. Where back leads depends on
 * Constants.LOGIN_NAME as the previous page left it.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.TryPlayPresenter;
import com.galveren.download.Constants;
import com.galveren.service.SDKService;
import com.galveren.ui.BaseActivity;
import com.galveren.view.SwitchView;

public class TryPlayActivity extends BaseActivity implements SwitchView {

    private TextView accountText;
    private EditText passwordEdit;
    private CheckBox agreementCheck;
    private TextView agreementText;
    private TextView registerText;
    private TextView registerButton;
    private ImageView backIcon;
    private String account;

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_try_play";
    }

    @Override
    protected void initViews() {

        // The account comes only from the "silas" extra written by the page that opened this one,
        // and it is shown as is.
        account = getIntent().getStringExtra("silas");

        backIcon = findViewByName("iv_back");
        accountText = findViewByName("tv_account");
        passwordEdit = findViewByName("edit_password");
        agreementCheck = findViewByName("cb_user_agreement");
        agreementText = findViewByName("tv_user_agreement");
        registerText = findViewByName("tv_register");
        registerButton = findViewByName("btn_register");

        accountText.setText(account);

        backIcon.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        agreementText.setOnClickListener(this);

        // Only REGISTER_NAME is updated here. LOGIN_NAME keeps the value the previous page set,
        // and returnToSource depends on that value.
        Constants.REGISTER_NAME = getClass().getSimpleName();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createTryPlayPresenter();
    }

    /**
     * A separate factory method lets a subclass supply its own TryPlayPresenter; the cast in
     * itemClick requires that it be one.
     */
    protected TryPlayPresenter createTryPlayPresenter() {
        return new TryPlayPresenter(this);
    }

    @Override
    public void itemClick(View v) {
        if (v == backIcon) {
            returnToSource();
        } else if (v == registerButton) {
            ((TryPlayPresenter) presenter).register(account, passwordEdit.getText().toString().trim());
        } else if (v == registerText) {

            // 跳转到注册界面
            finish();
            applyExitAnimation();
            startActivity(new Intent(this, RegisterActivity.class).putExtra("silas", account));
            applyEnterAnimation();

        } else if (v == agreementText) {
            Log.e("", "");

            // 跳转注册协议页面，将本页finish

            finish();
            applyExitAnimation();
            startActivity(new Intent(this, RegisterAgreementActivity.class).putExtra("silas", account));
            applyEnterAnimation();

        }
    }

    @Override
    public boolean isAgreementChecked() {
        return agreementCheck.isChecked();
    }

    public void returnToSource() {

        // RegisterActivity is the fallback whenever LOGIN_NAME matches neither known page,
        // including when it was never set.
        Class<?> destClass = RegisterActivity.class;

        if (TextUtils.equals(Constants.LOGIN_NAME, LoginActivity.class.getSimpleName())) {
            destClass = LoginActivity.class;
        } else if (TextUtils.equals(Constants.LOGIN_NAME, RegisterByMobileActivity.class.getSimpleName())) {
            destClass = RegisterByMobileActivity.class;
        }

        finish();
        applyExitAnimation();
        startActivity(new Intent(this, destClass).putExtra("silas", account));
        applyEnterAnimation();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void startFloatService() {
        try{
            // The service is started only when SDKService.getInstance() returns null; any
            // exception is printed and swallowed, so the caller continues regardless.
            if (SDKService.getInstance()==null){
                startService(new Intent(WqyxSDK.getInstance().getContext(), SDKService.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        returnToSource();
    }
}
