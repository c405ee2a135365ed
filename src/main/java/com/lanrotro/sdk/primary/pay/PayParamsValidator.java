/*
 * Checks a PayParams in a fixed order and stops at the first problem, logging a prompt for that
 * one field. The boolean is inverted: true means the request is invalid.
 */
package com.lanrotro.sdk.primary.pay;

import android.text.TextUtils;

import com.lanrotro.sdk.util.Logger;

/**
 * 支付参数校验者
 */

public class PayParamsValidator {

    /**
     * @return 参数有误时返回true
     */
    public static boolean validate(PayParams payParams) {
        String msg = null;
        // Order matters. With both productName and cpOrderId empty, only the product-name prompt
        // is logged, because the chain stops there. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(payParams.getProductId())) {
            msg = "请输入产品ID";
        } else if (TextUtils.isEmpty(payParams.getProductName())) {
            msg = "请输入产品名称";
        } else if (TextUtils.isEmpty(payParams.getProductDescribe())) {
            msg = "请输入产品描述";
        } else if (payParams.getPrice() <= 0) {
            msg = "请输入正确充值金额";
        } else if (payParams.getBuyNum() <= 0) {
            msg = "请输入正确购买数量";
        } else if (TextUtils.isEmpty(payParams.getCpOrderId())) {
            msg = "请输入订单号";
        } else if (TextUtils.isEmpty(payParams.getNotifyUrl())) {
            msg = "请输入异步通知URL";
        } else if (TextUtils.isEmpty(payParams.getRoleId())) {
            msg = "请输入角色ID";
        } else if (TextUtils.isEmpty(payParams.getRoleName())) {
            msg = "请输入角色名称";
        } else if (TextUtils.isEmpty(payParams.getServerId())) {
            msg = "请输入服务器ID";
        } else if (TextUtils.isEmpty(payParams.getServerName())) {
            msg = "请输入服务器名称";
        } else if (TextUtils.isEmpty(payParams.getRoleLevel())) {
            msg = "请输入正确的角色等级";
        }
        // msg stays null when every check passes, so the result is false and nothing is logged.
        if (!TextUtils.isEmpty(msg)) {
            Logger.log(msg);
            return true;
        }
        return false;
    }

}
