/*
 * Hosts a WebView with JavaScript and DOM storage enabled that loads the payment address from the
 * starting Intent. The extra key comes from getUrlExtra, which subclasses override to reuse this
 * page. No presenter is created. Page loads are intercepted: an address containing a fixed marker
 * ends the activity with RESULT_CANCELED, and any address not starting with http is handed to the
 * system so another app can open it.
 */
package com.galveren.ui.pay;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveren.presenter.BasePresenter;
import com.galveren.ui.BaseActivity;

/**
 * 微信支付页面：加载 WECHAT_PAY_URL，weixin:// 交给微信，返回标记地址时结束
 */
public class WechatPayActivity extends BaseActivity {

    protected String getUrlExtra() {
        return "WECHAT_PAY_URL";
    }

    @Override
    protected String getLayoutName() {
        return "wqyx_activity_wechat_pay";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        WebView webView = findViewByName("wv_wechat_pay");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("xmrk.abc456")) {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                    return true;
                }
                // The prefix check covers https too, so such pages stay in the WebView. If no app
                // handles the scheme, the exception is printed and the current page stays put.
                if (!url.startsWith("http")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(getUrlExtra()));
    }
}
