/*
 * Payment form callbacks, each opening a pay URL in one of three channels, plus closing.
 */
package com.galveren.view;

public interface FormView extends BaseView {
    void openWechatPay(String payUrl);

    void openAlipay(String payUrl);
    void openUnionPay(String payUrl);

    void closePage();
}
