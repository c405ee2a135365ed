/*
 * Holds a payment page address and its order number. PayPresenter opens the address and keeps the
 * number for queryPayResult.
 */
package com.galveren.bean;

public class PayUrlBean {

    private String payUrl;
    private String orderSn;

    public PayUrlBean(String payUrl, String orderSn) {
        this.payUrl = payUrl;
        this.orderSn = orderSn;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getOrderSn() {
        return orderSn;
    }
}
