/*
 * Drives the payment screen. Each pay method forwards its order fields to a PayApi call, together
 * with a callback built by payUrlCallBack or convertCallBack. Building that callback also shows
 * the loading indicator, so the indicator appears before the request starts. Page-based payments
 * record the order number and open the matching payment page. Coupon and platform-coin conversions
 * finish in a single reply that notifies the SDK pay listener and closes the screen.
 * queryPayResult later checks the recorded order and closes the screen once its reply arrives.
 */
package com.galveren.presenter;

import android.text.TextUtils;

import com.galveren.WqyxSDK;
import com.galveren.api.PayApi;
import com.galveren.bean.OrderStatusBean;
import com.galveren.bean.PayStateBean;
import com.galveren.bean.PayUrlBean;
import com.galveren.http.ValueCallBack;
import com.galveren.view.FormView;

/**
 * 支付：下单后打开支付宝、微信或银联支付页，兑换或查询结果后关闭支付界面
 */
public class PayPresenter extends BasePresenter<FormView> {

    private final PayApi payApi = new PayApi();
    // 最近一次下单的订单号，支付页返回后据此查询结果
    private String lastOrderSn = "";

    public PayPresenter(FormView view) {
        super(view);
    }

    /**
     * Builds the callback for orders paid on an external page. The page argument chooses which
     * page opens: 0 for Alipay, 1 for WeChat, any other value for UnionPay. On success the order
     * number replaces lastOrderSn before the page opens, so a later queryPayResult checks this
     * order. For example, page 2 with order number X stores X and opens the UnionPay page.
     */
    private ValueCallBack<PayUrlBean> payUrlCallBack(final int page) {
        view.showLoading();
        return new ValueCallBack<PayUrlBean>() {
            @Override
            public void onSuccess(PayUrlBean payUrlBean) {
                lastOrderSn = payUrlBean.getOrderSn();
                if (page == 0) {
                    view.openAlipay(payUrlBean.getPayUrl());
                } else if (page == 1) {
                    view.openWechatPay(payUrlBean.getPayUrl());
                } else {
                    view.openUnionPay(payUrlBean.getPayUrl());
                }
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        };
    }

    /**
     * Builds the callback for conversion orders, which finish without an external page. On success
     * it shows the server's info text, reports state "1" with that text to the pay listener if one
     * is registered, then closes the screen. On failure it keeps the screen open with the message
     * shown.
     */
    private ValueCallBack<String> convertCallBack() {
        view.showLoading();
        return new ValueCallBack<String>() {
            @Override
            public void onSuccess(String info) {
                view.hideLoading();
                view.onMessage(info);
                WqyxSDK sdk = WqyxSDK.getInstance();
                if (sdk.mOnPayListener != null) {
                    sdk.mOnPayListener.onResponse(new PayStateBean("1", info));
                }
                // The screen closes after the listener call, so the listener is notified before
                // the screen goes away.
                view.closePage();
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
            }
        };
    }

    /**
     * Page-based channels have two overloads: this short form sends only amount and toType, while
     * the long form also sends goods, game order, server and role fields.
     */
    public void payAlipay(String amount, String toType) {
        payApi.createAliPayOrder(amount, toType, payUrlCallBack(0));
    }

    public void payAlipay(String amount, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl,
                          String toType, String serverId, String serverName, String roleId, String roleName, String ext) {
        payApi.createGameAliPayOrder(amount, goods, goodsDesc, gameOrderSn, gameApiUrl, toType, serverId, serverName,
                roleId, roleName, ext, payUrlCallBack(0));
    }

    public void payWechat(String amount, String appLabel, String packageName, String toType) {
        payApi.createWxPayOrder(amount, appLabel, packageName, toType, payUrlCallBack(1));
    }

    public void payWechat(String amount, String appLabel, String packageName, String goods, String goodsDesc,
                          String gameOrderSn, String gameApiUrl, String toType, String serverId, String serverName,
                          String roleId, String roleName, String ext) {
        payApi.createGameWxPayOrder(amount, appLabel, packageName, goods, goodsDesc, gameOrderSn, gameApiUrl, toType,
                serverId, serverName, roleId, roleName, ext, payUrlCallBack(1));
    }

    /**
     * UnionPay has only the full-field form and passes page 2, which falls to the last branch of
     * payUrlCallBack.
     */
    public void payUnion(String amount, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl,
                         String toType, String serverId, String serverName, String roleId, String roleName, String ext) {
        payApi.createKuaijieOrder(amount, goods, goodsDesc, gameOrderSn, gameApiUrl, toType, serverId, serverName,
                roleId, roleName, ext, payUrlCallBack(2));
    }

    /**
     * Coupon and platform-coin payments take no toType and use convertCallBack, so no page opens
     * and lastOrderSn keeps its previous value.
     */
    public void payCashCoupon(String amount, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl,
                              String serverId, String serverName, String roleId, String roleName, String ext) {
        payApi.createLqConvertOrder(amount, goods, goodsDesc, gameOrderSn, gameApiUrl, serverId, serverName,
                roleId, roleName, ext, convertCallBack());
    }

    public void payPlatform(String amount, String goods, String goodsDesc, String gameOrderSn, String gameApiUrl,
                            String serverId, String serverName, String roleId, String roleName, String ext) {
        payApi.createConvertOrder(amount, goods, goodsDesc, gameOrderSn, gameApiUrl, serverId, serverName,
                roleId, roleName, ext, convertCallBack());
    }

    /**
     * 查询最近一次订单的支付结果（PayApi 已通知支付监听）
     */
    public void queryPayResult() {
        // With no recorded order there is nothing to query. This happens when no page order
        // succeeded yet in this presenter, or when the server returned a null or empty order
        // number. The indicator is then hidden and the screen stays open.
        if (TextUtils.isEmpty(lastOrderSn)) {
            view.hideLoading();
            return;
        }
        view.showLoading();
        payApi.queryOrderStatus(lastOrderSn, new ValueCallBack<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean orderStatusBean) {
                view.hideLoading();
                // Only status "1" counts as paid; any other value, including null, shows the
                // not-complete message.
                view.onMessage(TextUtils.equals(orderStatusBean.getStatus(), "1") ? "支付成功" : "支付未完成");
                view.closePage();
            }

            @Override
            public void onFail(String msg) {
                view.hideLoading();
                view.onMessage(msg);
                // The screen closes on failure as well, so the query is a single final step either
                // way.
                view.closePage();
            }
        });
    }
}
