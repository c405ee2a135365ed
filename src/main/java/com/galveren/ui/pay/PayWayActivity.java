/*
 * Lets the user choose a payment method. Tapping a row writes the method into the static
 * WqyxSDK.sPayWay, then navigateToPay reopens PayActivity, which reads that value when it builds
 * its labels. The order extras received from PayActivity are held in fields only to be passed
 * straight back. On channel "0" the cash-coupon and platform-coin rows are hidden; on other
 * channels the presenter loads the user's balances for showData.
 */
package com.galveren.ui.pay;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.bean.UserBalanceBean;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.PayWayPresenter;
import com.galveren.ui.BaseActivity;
import com.galveren.view.DataView;

/**
 * 选择支付渠道页面
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener,DataView {

    private ImageView closeIcon;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout cashCouponLayout;
    private LinearLayout platformLayout;
    private LinearLayout unionLayout;
    private TextView cashCouponBalanceText,platformBalanceText;
    private String amount;
    /**
     * These fields are read only to forward them, so nulls from a channel "0" order are forwarded
     * as nulls.
     */
    private String gameOrderSn,gameApiUrl,goods,goodsDesc,payChannel;
    private String gameServerId,gameZone,roleId,roleName,ext;
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_pay_way";
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPayWayPresenter();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        amount=intent.getStringExtra("amount");
        gameOrderSn=intent.getStringExtra("game_order_sn");
        gameApiUrl=intent.getStringExtra("game_api_url");
        goods=intent.getStringExtra("goods");
        goodsDesc=intent.getStringExtra("goods_desc");
        payChannel=intent.getStringExtra("PAY_CHANNEL");
        gameServerId=intent.getStringExtra("game_server_id");
        gameZone=intent.getStringExtra("game_zone");
        roleId=intent.getStringExtra("role_id");
        roleName=intent.getStringExtra("role_name");
        ext=intent.getStringExtra("ext");

        closeIcon=findViewByName("img_close");
        alipayLayout=findViewByName("lly_pay_alipay");
        wechatLayout=findViewByName("lly_pay_wechat");
        cashCouponLayout=findViewByName("lly_pay_cash_coupon");
        platformLayout=findViewByName("lly_pay_platform");
        unionLayout=findViewByName("lly_pay_union");
        cashCouponBalanceText=findViewByName("tv_balance_cash_coupon");
        platformBalanceText=findViewByName("tv_balance_platform");

        closeIcon.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cashCouponLayout.setOnClickListener(this);
        platformLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);

        // PayActivity resets these two methods to Alipay on channel "0", so the hidden rows and
        // that fallback agree.
        if(TextUtils.equals(payChannel,"0")){
            cashCouponLayout.setVisibility(View.GONE);
            platformLayout.setVisibility(View.GONE);

            // In portrait, the WeChat row gets fresh wrap-content params with a 40-pixel right
            // margin; any margins set in the layout for this row are replaced.
            if(Configuration.ORIENTATION_PORTRAIT==getResources().getConfiguration().orientation){
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,40,0);
                wechatLayout.setLayoutParams(params);
            }
        }else {
            ((PayWayPresenter) presenter).loadBalance();
        }
    }

    /**
     * Receives the balances requested by loadBalance in initViews, which runs only on channels
     * other than "0"; the values are shown as returned, unformatted.
     */
    @Override
    public void showData(UserBalanceBean userBalanceBean) {
        cashCouponBalanceText.setText("(余额："+userBalanceBean.getVouchers()+")");
        platformBalanceText.setText("(余额："+userBalanceBean.getCoin()+")");
    }

    /**
     * This factory can be overridden, but initViews casts the presenter to PayWayPresenter, so a
     * replacement must still be one.
     */
    protected PayWayPresenter createPayWayPresenter(){
        return new PayWayPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Back keeps the current sPayWay and returns to PayActivity, because PayActivity finished
        // itself before opening this page.
        navigateToPay();
    }

    @Override
    public void onClick(View v) {
        // The close icon behaves like back; every other row sets sPayWay before navigating,
        // overwriting any earlier choice.
        if(v==closeIcon){
            navigateToPay();
        }else if(v==alipayLayout){
            WqyxSDK.sPayWay="alipay";
            navigateToPay();
        }else if(v==wechatLayout){
            WqyxSDK.sPayWay="wechat";
            navigateToPay();
        }else if(v==cashCouponLayout){
            WqyxSDK.sPayWay="cashCouponPay";
            navigateToPay();
        }else if(v==platformLayout){
            // The value "playformPay" must match exactly the string PayActivity compares against.
            WqyxSDK.sPayWay="playformPay";
            navigateToPay();
        }else if(v==unionLayout){
            WqyxSDK.sPayWay="union";
            navigateToPay();
        }
    }

    public void navigateToPay(){
        // Starts a fresh PayActivity with the same extras this page was opened with, so amount,
        // channel and order details survive the round trip.
        startActivity(new Intent(this, PayActivity.class).putExtra("amount",amount)
                .putExtra("goods",goods).putExtra("goods_desc",goodsDesc)
                .putExtra("game_order_sn",gameOrderSn).putExtra("game_api_url",gameApiUrl)
                .putExtra("PAY_CHANNEL",payChannel).putExtra("game_server_id",gameServerId)
                .putExtra("game_zone",gameZone).putExtra("role_id",roleId)
                .putExtra("role_name",roleName).putExtra("ext",ext));
        applyEnterAnimation();
        // Finishing after starting keeps only one of the two pages on the back stack.
        finish();
        applyExitAnimation();
    }
}
