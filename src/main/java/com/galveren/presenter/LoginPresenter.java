/*
 * Drives the login screen. login reports the first empty field and stops; otherwise it shows the
 * loading indicator and calls AccountApi.login. tryPlay fetches a trial account the same way.
 * Every reply hides the indicator first, then either advances the screen or shows the server
 * message, so the indicator is not left up after a reply.
 */
package com.galveren.presenter;

import android.text.TextUtils;

import com.galveren.api.AccountApi;
import com.galveren.bean.UserInfoBean;
import com.galveren.http.ValueCallBack;
import com.galveren.view.PageView;

/**
 * 登录：成功后启动悬浮球服务并关闭界面；试玩：取试玩账号后进入试玩界面
 */
public class LoginPresenter extends BasePresenter<PageView> {

    private final AccountApi accountApi = new AccountApi();

    public LoginPresenter(PageView view) {
        super(view);
    }

    public void login(String account, String password) {
        // The account is checked before the password, so when both are empty only the account
        // prompt appears and no request is made.
        if (TextUtils.isEmpty(account)) {
            view.onMessage("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.onMessage("请输入密码");
            return;
        }
        view.showLoading();
        accountApi.login(account, password, new ValueCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                view.hideLoading();
                // The float service starts before the page closes, and only after a successful
                // login.
                view.startFloatService();
                view.closePage();
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        });
    }

    public void tryPlay() {
        view.showLoading();
        accountApi.getTrialKey(new ValueCallBack<String>() {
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
}
