/*
 * Login screen backed by LoginPresenter, which reports back through PageView to open the try-play
 * screen, close the page or start the float service. It pre-fills saved credentials and records
 * its simple name in Constants.LOGIN_NAME. Buttons go through itemClick, so the base rapid-click
 * guard applies. The register and forgot-password links finish this activity and start their
 * target screen.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.download.Constants;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.LoginPresenter;
import com.galveren.service.SDKService;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.PreferenceUtils;
import com.galveren.view.PageView;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements PageView {

    private EditText editAccount;
    private EditText editPassword;
    private TextView tvForgetPassword;
    private TextView btnTryPlay;
    private TextView tvRegisterByMobile;
    private Button btnLogin;

    /*
     * 创建LoginPresenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // The presenter casts in itemClick depend on this returning a LoginPresenter.
        return createLoginPresenter();
    }

    /*
     * 返回当前布局
     */
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_login";
    }

    /*
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // 1.0 查找控件
        editAccount = findViewByName("edit_account");
        editPassword = findViewByName("edit_password");
        tvForgetPassword = findViewByName("tv_forget_password");
        btnTryPlay = findViewByName("btn_try_pay");
        tvRegisterByMobile = findViewByName("tv_register_by_mobile");
        btnLogin = findViewByName("btn_login");
        // 2.0 添加监听
        btnTryPlay.setOnClickListener(this);
        tvRegisterByMobile.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

        // 3.0 回填账号和密码
        String account = (String) PreferenceUtils.getValue("account", "");
        String password = (String) PreferenceUtils.getValue("pass", "");
        // The fields are filled only when both "account" and "pass" are non-empty. The password
        // field receives the stored string exactly as saved.
        if (!account.isEmpty() && !password.isEmpty()) {
            editAccount.setText(account);
            editPassword.setText(password);
        }

        // Stores "LoginActivity" in the shared Constants, making it readable from other screens.
        Constants.LOGIN_NAME = getClass().getSimpleName();

    }

    /*
     * 跳转到试玩界面
     */
    @Override
    public void openTryPlay(String encryptString) {
        // The string from the presenter is forwarded under the "silas" extra.
        finish();
        applyExitAnimation();
        Intent intent = new Intent(this, TryPlayActivity.class).putExtra("silas", encryptString);
        startActivity(intent);
        applyEnterAnimation();
    }

    /*
     * 创建登录Presenter
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);

    }

    @Override
    public void itemClick(View v) {

        if (v == btnTryPlay) {
            ((LoginPresenter) presenter).tryPlay();
        } else if (v == tvRegisterByMobile) {
            finish();
            applyExitAnimation();
            Intent intent = new Intent(this, RegisterByMobileActivity.class);
            startActivity(intent);
            applyEnterAnimation();
        } else if (v == btnLogin) {
            String account = editAccount.getText().toString();
            String password = editPassword.getText().toString();
            ((LoginPresenter) presenter).login(account, password);
        } else if (v == tvForgetPassword) {
            finish();
            applyExitAnimation();
            Intent intent = new Intent(this, ForgetPasswordHaveBindPhoneActivity.class);
            startActivity(intent);
            applyEnterAnimation();
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void startFloatService() {
        try {
            //  是否创建SDKService
            if (SDKService.getInstance() == null) {
                Intent intent =
                        new Intent(WqyxSDK.getInstance().getContext(), SDKService.class);
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base onResume does not resize the window, so this reapplies adjustWindowSize each
        // time the screen returns to the foreground.
        adjustWindowSize();
    }

}
