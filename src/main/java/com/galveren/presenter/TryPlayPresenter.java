package com.galveren.presenter;

import com.galveren.view.SwitchView;

/**
 * 试玩账号注册：isChecked() 为是否勾选协议，成功后 turnOff() 启动悬浮球服务，turnOn() 关闭界面
 */
public class TryPlayPresenter extends BasePresenter<SwitchView> {

    public TryPlayPresenter(SwitchView view) {
        super(view);
    }

    public void register(String account, String password) {
        if (RegisterPresenter.checkInput(view, account, password, view.isChecked())) {
            RegisterPresenter.register(view, account, password, new Runnable() {
                @Override
                public void run() {
                    view.turnOff();
                    view.turnOn();
                }
            });
        }
    }
}
