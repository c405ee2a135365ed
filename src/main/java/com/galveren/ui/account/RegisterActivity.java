/*
 * Account registration screen backed by RegisterPresenter. Opening the user agreement saves the
 * typed account, password and checkbox state to preferences, then finishes this screen.
 * RegisterAgreementActivity sets Constants.backFromAgreement; when this screen is created again,
 * it restores the fields from those preferences and clears the flag. The "silas" extra received on
 * entry is kept in tryPlayAccount and forwarded to TryPlayActivity and the agreement screen.
 * onClick is overridden, so these clicks skip the base rapid-click guard.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.download.Constants;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.RegisterPresenter;
import com.galveren.service.SDKService;
import com.galveren.ui.BaseActivity;
import com.galveren.utils.PreferenceUtils;
import com.galveren.view.DialogView;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, DialogView {

    private ImageView ivBack;
    private TextView tvTryPlay;
    private EditText editAccount;
    private EditText editPassword;
    private TextView tvUserAgreement;
    private CheckBox cbUserAgreement;
    private Button btnRegister;

    /**
     * Null when the activity was started without the "silas" extra.
     */
    private String tryPlayAccount;

    // 1.0 构造方法(创建Presenter)
    @Override
    protected BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    // 2.0 获取布局文件
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_register";
    }

    // 3.0 初始化视图
    @Override
    protected void initViews() {
        // 1.0 获取密文，首次为空
        tryPlayAccount = getIntent().getStringExtra("silas");
        // 2.0 查找控件
        editAccount = findViewByName("edit_account");
        editPassword = findViewByName("edit_password");
        cbUserAgreement = findViewByName("cb_user_agreement");
        tvUserAgreement = findViewByName("tv_user_agreement");
        btnRegister = findViewByName("btn_register");
        ivBack = findViewByName("iv_back");
        tvTryPlay = findViewByName("tv_try_play");

        // 3.0 添加监听
        tvUserAgreement.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTryPlay.setOnClickListener(this);

        // Fields are restored only after a trip through the agreement screen; a fresh open leaves
        // them empty.
        if (Constants.backFromAgreement) { // 用户协议回退进来，需要回填数据
            String account = (String) PreferenceUtils.getValue("REGISTER_ACCOUNT", "");
            String password = (String) PreferenceUtils.getValue("REGISTER_PASSWORD", "");
            // The Boolean cast relies on REGISTER_AGREEMENT having been stored as a Boolean, which
            // the agreement click below does.
            boolean isSelected = (Boolean) PreferenceUtils.getValue("REGISTER_AGREEMENT", false);
            // 注入数据
            editAccount.setText(account);
            editPassword.setText(password);
            cbUserAgreement.setChecked(isSelected);
        }

        // Cleared on every open, so saved input is restored at most once per trip to the
        // agreement.
        Constants.backFromAgreement = false;
        // RegisterAgreementActivity.navigateBack reads this value to return here.
        Constants.REGISTER_NAME = getClass().getSimpleName();
    }

    @Override
    public void openTryPlay(String msg) {
        finish();
        applyExitAnimation();
        // The presenter's msg is ignored; the extra received on entry is forwarded instead.
        Intent intent = new Intent(this, TryPlayActivity.class).putExtra("silas", tryPlayAccount);
        startActivity(intent);
        applyEnterAnimation();
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter(this);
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
    public boolean isAgreementChecked() {
        // Reports the live checkbox state; the same value is saved when leaving for the agreement
        // screen.
        return cbUserAgreement.isChecked();
    }

    @Override
    public void onBackPressed() {
        // Back goes to TryPlayActivity rather than the previous screen.
        goToTryPlay();
    }

    private void goToTryPlay() {
        // Clearing the flag here stops the saved input from being restored the next time this
        // screen opens.
        Constants.backFromAgreement = false;
        // 跳转到试玩
        Intent intent = new Intent(this, TryPlayActivity.class).putExtra("silas", tryPlayAccount);
        startActivity(intent);
        applyEnterAnimation();
        finish();
        applyExitAnimation();
    }

    @Override
    public void onClick(View v) {

        if (v == tvUserAgreement) { // 用户协议
            // 保存数据
            PreferenceUtils.putValue("REGISTER_ACCOUNT", editAccount.getText().toString());
            PreferenceUtils.putValue("REGISTER_PASSWORD", editPassword.getText().toString());
            PreferenceUtils.putValue("REGISTER_AGREEMENT", Boolean.valueOf(isAgreementChecked()));

            // 跳转到用户协议
            finish();
            applyExitAnimation();
            startActivity(new Intent(this, RegisterAgreementActivity.class).putExtra("silas", tryPlayAccount));
            applyEnterAnimation();

        } else if (v == btnRegister) { // 注册
            // The raw text is passed unchanged; any validation is left to
            // RegisterPresenter.register.
            String account = editAccount.getText().toString();
            String password = editPassword.getText().toString();
            ((RegisterPresenter) presenter).register(account, password);
        } else if (v == ivBack) { // 返回按钮
            goToTryPlay();
        } else if (v == tvTryPlay) { // 返回游戏
            ((RegisterPresenter) presenter).tryPlay();
        }

    }
}
