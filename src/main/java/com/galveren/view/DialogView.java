/*
 * Dialog view callbacks: trial play, closing, float service start, agreement checkbox state.
 */
package com.galveren.view;

public interface DialogView extends BaseView {
    void openTryPlay(String account);
    void closePage();
    void startFloatService();
    boolean isAgreementChecked();
}
