/*
 * Reuses the WeChat payment page and changes only the Intent extra key that supplies the URL.
 */
package com.galveren.ui.pay;

/**
 * 银联（快捷）支付页面：加载 UNION_PAY_URL
 */
public class UnionPayActivity extends WechatPayActivity {

    @Override
    protected String getUrlExtra() {
        return "UNION_PAY_URL";
    }
}
