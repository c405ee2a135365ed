/*
 * Holds, as strings, the four fields PayApi.queryOrderStatus reads from an order-status reply;
 * only the status is exposed through a getter.
 */
package com.galveren.bean;

public class OrderStatusBean {

    private String status = "";
    private String totalFee = "";
    private String orderSn = "";
    private String createTime = "";

    public OrderStatusBean(String status, String totalFee, String orderSn, String createTime) {
        this.status = status;
        this.totalFee = totalFee;
        this.orderSn = orderSn;
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }
}
