/*
 * Shows a payment page in a WebView, loading the URL passed in by PayActivity. When the page
 * navigates to a marker address, it closes itself with a cancelled result, which makes PayActivity
 * query the payment outcome.
 */
package com.galveren.ui.pay;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveren.presenter.BasePresenter;
import com.galveren.ui.BaseActivity;

/**
 * 支付宝支付页面
 */
public class AlipayActivity extends BaseActivity{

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
        // The URL arrives under the WeChat extra key because PayActivity.openAlipay puts it there.
        final String url = getIntent().getStringExtra("WECHAT_PAY_URL");
        WebView webView=findViewByName("wv_wechat_pay");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("Url=====","" +url);
                // 跳转到返回标记地址时结束页面
                if (url.contains("xmrk.abc456")) {
                    Intent intent = new Intent();
                    // RESULT_CANCELED is not 33, so PayActivity.onActivityResult answers it by
                    // calling queryPayResult.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    return true;
                }
                // Any other URL falls back to the default handling, so ordinary navigation
                // continues inside the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
