/*
 * Registers accounts for both the register screen and the trial-play screen. The static checkInput
 * and register methods take any BaseView, and TryPlayPresenter calls them directly. register posts
 * the username, hashed password, game id and device id. Only after that succeeds does it log in
 * with the same plain password through AccountApi, so the caller's completion step runs once both
 * requests have succeeded. tryPlay repeats the trial-key flow of LoginPresenter.
 */
package com.galveren.presenter;

import android.text.TextUtils;

import com.galveren.WqyxSDK;
import com.galveren.api.AccountApi;
import com.galveren.bean.UserInfoBean;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.utils.DeviceIdentifier;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.ValidateUtil;
import com.galveren.view.BaseView;
import com.galveren.view.DialogView;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注册：勾选协议后注册，注册成功后登录，启动悬浮球服务并关闭界面
 */
public class RegisterPresenter extends BasePresenter<DialogView> {

    static final String REGISTER_URL = "https://api.gamesdk.example/api.php?m=public&a=register";

    public RegisterPresenter(DialogView view) {
        super(view);
    }

    public void register(String account, String password) {
        if (checkInput(view, account, password, view.isAgreementChecked())) {
            register(view, account, password, new Runnable() {
                @Override
                public void run() {
                    view.startFloatService();
                    view.closePage();
                }
            });
        }
    }

    public void tryPlay() {
        view.showLoading();
        new AccountApi().getTrialKey(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String account) {
                view.hideLoading();
                view.openTryPlay(account);
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        });
    }

    /**
     * Checks in a fixed order and reports only the first problem: empty account, empty password, a
     * password failing the ValidateUtil pattern, then an unticked agreement. For example, "ab12"
     * with the agreement ticked is rejected as an illegal password, because the pattern needs 6 to
     * 16 word characters.
     */
    static boolean checkInput(BaseView view, String account, String password, boolean agreed) {
        if (TextUtils.isEmpty(account)) {
            view.onMessage("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            view.onMessage("请输入您的密码");
        } else if (!ValidateUtil.isValidPassword(password)) {
            view.onMessage("请输入合法的密码");
        } else if (!agreed) {
            view.onMessage("请先阅读并同意《用户注册服务协议》");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 注册新账号，成功后按登录流程保存账号信息并通知登录监听
     */
    static void register(final BaseView view, final String account, final String password, final Runnable done) {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        // Only the hashed password is sent for registration; the plain value is kept for the login
        // step that follows.
        params.put("password", PasswordEncoder.encode(password));
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("unique_flag", DeviceIdentifier.getDeviceId());
        HttpClient.post(REGISTER_URL, params, new ValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Registration success alone does not finish the flow. The indicator stays up and
                // the success message waits until login also succeeds. If login fails, the account
                // has been registered but done does not run.
                new AccountApi().login(account, password, new ValueCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        view.hideLoading();
                        view.onMessage("注册成功");
                        done.run();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.hideLoading();
                        view.onMessage(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        });
    }
}
