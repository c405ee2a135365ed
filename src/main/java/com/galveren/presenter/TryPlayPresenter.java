/*
 * Reuses the static checks and registration from RegisterPresenter for the trial-play screen, so
 * the same input order, password pattern and register-then-login sequence apply. On success the
 * float service starts and the page closes.
 */
package com.galveren.presenter;

import com.galveren.view.SwitchView;

/**
 * 试玩账号注册：勾选协议后注册，成功后启动悬浮球服务并关闭界面
 */
public class TryPlayPresenter extends BasePresenter<SwitchView> {

    public TryPlayPresenter(SwitchView view) {
        super(view);
    }

    public void register(String account, String password) {
        if (RegisterPresenter.checkInput(view, account, password, view.isAgreementChecked())) {
            RegisterPresenter.register(view, account, password, new Runnable() {
                @Override
                public void run() {
                    view.startFloatService();
                    view.closePage();
                }
            });
        }
    }
}
