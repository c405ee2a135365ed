/*
 * Holds a payment state code and its message. PayPresenter builds one with state "1" when a
 * conversion order succeeds.
 */
package com.galveren.bean;

/**
 * 支付结果：state "1" 成功，"0"/"2" 失败，"3" 异常
 */
public class PayStateBean {

    private String state;
    private String msg;

    public PayStateBean(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }
}
