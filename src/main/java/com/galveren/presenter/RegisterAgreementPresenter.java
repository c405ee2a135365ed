/*
 * Fetches the registration agreement text through a new AgreementApi and passes it to the screen's
 * showAgreement. The loading indicator is shown before the request and hidden first in both
 * outcomes. A failure only shows the message; nothing retries.
 */
package com.galveren.presenter;

import com.galveren.api.AgreementApi;
import com.galveren.http.ValueCallBack;
import com.galveren.view.MessageView;

/**
 * 加载注册协议
 */
public class RegisterAgreementPresenter extends BasePresenter<MessageView> {

    public RegisterAgreementPresenter(MessageView view) {
        super(view);
    }

    public void loadAgreement() {
        view.showLoading();
        new AgreementApi().fetchAgreement(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String agreement) {
                view.hideLoading();
                view.showAgreement(agreement);
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        });
    }
}
