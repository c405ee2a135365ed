/*
 * Shows the amount and the chosen payment method, and on pay hands the order to PayPresenter. The
 * presenter answers through the FormView callbacks, which open a WeChat, Alipay or UnionPay page
 * for a result. The chosen method lives in the static WqyxSDK.sPayWay, which PayWayActivity
 * writes. To change it, this page finishes and starts PayWayActivity with all its extras, and that
 * page later starts a fresh PayActivity. PAY_CHANNEL "0" is the recharge flow; "1" sends the full
 * game order fields.
 */
package com.galveren.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.PayPresenter;
import com.galveren.ui.BaseActivity;
import com.galveren.view.FormView;

/**
 *支付页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, FormView{

    private TextView moneyText;
    private UpdatePayViewBroadcastReceiver receiver;
    private String gameServerId,gameZone,roleId,roleName;
    private String amount;
    private Intent intent;
    /**
     * GameRechargeActivity supplies only amount and PAY_CHANNEL, so on channel "0" the order
     * fields here become null once initViews reads the extras.
     */
    private String goods="",goodsDesc="",gameOrderSn,gameApiUrl,payChannel,ext="";
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_pay";
    }

    @Override
    protected BasePresenter createPresenter() {
        return createPayPresenter();
    }

    @Override
    protected void initViews() {
        intent=getIntent();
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

        // The recharge flow cannot use cash coupons or platform coin, since PayWayActivity hides
        // both for channel "0". A leftover choice of either is therefore replaced by Alipay before
        // the labels are set.
        if("0".equals(payChannel)){
            if(WqyxSDK.sPayWay== "cashCouponPay"||WqyxSDK.sPayWay== "playformPay"){
                WqyxSDK.sPayWay="alipay";
            }
        }

        moneyText=findViewByName("tv_money");
        moneyText.setText("￥"+amount);

        final Button payButton =findViewByName("btn_pay");
        RelativeLayout payWayLayout =findViewByName("rly_pay_way");
        ImageView payIconImage=findViewByName("image_logo");
        ImageView closeIcon=findViewByName("img_close");
        TextView payNameText=findViewByName("tv_pay_name");
        closeIcon.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payWayLayout.setOnClickListener(this);

        // If sPayWay matches none of these, the layout's default name and icon stay, and the pay
        // button does nothing.
        if(TextUtils.equals(WqyxSDK.sPayWay,"alipay")){
            payNameText.setText("支付宝支付");
            payIconImage.setImageDrawable(getResources().getDrawable(getDrawableId("wqyx_ic_pay_alipay")));
        }else if(TextUtils.equals(WqyxSDK.sPayWay,"wechat")){
            payNameText.setText("微信支付");
            payIconImage.setImageDrawable(getResources().getDrawable(getDrawableId("wqyx_ic_pay_wechat")));
        }else if(TextUtils.equals(WqyxSDK.sPayWay,"cashCouponPay")){
            payNameText.setText("礼券支付");
            payIconImage.setImageDrawable(getResources().getDrawable(getDrawableId("wqyx_ic_pay_cash_coupon")));
        }else if(TextUtils.equals(WqyxSDK.sPayWay,"playformPay")){
            payNameText.setText("平台币支付");
            payIconImage.setImageDrawable(getResources().getDrawable(getDrawableId("wqyx_ic_pay_platform")));
        }else if(TextUtils.equals(WqyxSDK.sPayWay,"union")){
            payNameText.setText("银联币支付");
            payIconImage.setImageDrawable(getResources().getDrawable(getDrawableId("wqyx_ic_pay_union")));
        }
    }

    @Override
    public void openWechatPay(String msg) {
        // The presenter's message is the payment page URL; every payment page uses request code 0
        // and reports back through onActivityResult.
        startActivityForResult(new Intent(this, WechatPayActivity.class).putExtra("WECHAT_PAY_URL",msg), 0);
    }

    @Override
    public void openAlipay(String msg) {
        // Alipay reuses the WECHAT_PAY_URL key because AlipayActivity reads that key.
        startActivityForResult(new Intent(this,AlipayActivity.class).putExtra("WECHAT_PAY_URL",msg), 0);
    }

    /**
     * 银联币支付
     */
    @Override
    public void openUnionPay(String msg) {
        if(!TextUtils.isEmpty(msg)){
            startActivityForResult(new Intent(this,UnionPayActivity.class).putExtra("UNION_PAY_URL",msg), 0);
        }else {
            onMessage("订单异常");
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // On channel "1", back only closes this page; on any other channel it reopens
        // GameRechargeActivity, where a new amount can be chosen.
        if(TextUtils.equals(payChannel,"1")){
            finish();
        }else {
            startActivity(new Intent(this, GameRechargeActivity.class));
            applyEnterAnimation();
            finish();
            applyExitAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Apart from the money label, the views are locals in initViews, so clicks are told apart
        // by resource ids looked up by name.
        int viewId=v.getId();
        if(viewId==getIdByName("btn_pay")){
            if(TextUtils.equals(WqyxSDK.sPayWay,"alipay")){
                // Channel "1" passes the full order and role fields; other channels send only the
                // amount and the channel.
                if(TextUtils.equals(payChannel,"1")){
                    ((PayPresenter) presenter).payAlipay(amount,goods,goodsDesc,gameOrderSn,gameApiUrl,payChannel,gameServerId,gameZone,roleId,roleName,ext);
                }else {
                    ((PayPresenter) presenter).payAlipay(amount,payChannel);
                }
            }else if(TextUtils.equals(WqyxSDK.sPayWay,"wechat")){
                // WeChat also receives the app's display label and package name.
                if(TextUtils.equals(payChannel,"1")){
                    ((PayPresenter) presenter).payWechat(amount,getApplicationInfo().loadLabel(getPackageManager()).toString(),getPackageName(),goods,goodsDesc,gameOrderSn,gameApiUrl,payChannel,gameServerId,gameZone,roleId,roleName,ext);
                }else {
                    ((PayPresenter) presenter).payWechat(amount,getApplicationInfo().loadLabel(getPackageManager()).toString(), getPackageName(),payChannel);
                }
            }else if(TextUtils.equals(WqyxSDK.sPayWay,"cashCouponPay")){
                ((PayPresenter) presenter).payCashCoupon(amount,goods,goodsDesc,gameOrderSn,gameApiUrl,gameServerId,gameZone,roleId,roleName,ext);
            }else if(TextUtils.equals(WqyxSDK.sPayWay,"playformPay")){
                ((PayPresenter) presenter).payPlatform(amount,goods,goodsDesc,gameOrderSn,gameApiUrl,gameServerId,gameZone,roleId,roleName,ext);
            }else if(TextUtils.equals(WqyxSDK.sPayWay,"union")){
                ((PayPresenter) presenter).payUnion(amount,goods,goodsDesc,gameOrderSn,gameApiUrl,payChannel,gameServerId,gameZone,roleId,roleName,ext);
            }
        }else if(viewId==getIdByName("rly_pay_way")){
            // This page finishes before PayWayActivity opens, and all extras are forwarded so
            // PayWayActivity can rebuild it with the same order.
            finish();
            applyExitAnimation();
            startActivity(new Intent(this,PayWayActivity.class).putExtra("amount",amount)
                    .putExtra("goods",goods).putExtra("goods_desc",goodsDesc)
                    .putExtra("game_order_sn",gameOrderSn).putExtra("game_api_url",gameApiUrl)
                    .putExtra("PAY_CHANNEL",payChannel).putExtra("game_server_id",gameServerId)
                    .putExtra("game_zone",gameZone).putExtra("role_id",roleId)
                    .putExtra("role_name",roleName).putExtra("ext",ext));
            applyEnterAnimation();
        }else if(viewId==getIdByName("img_close")){
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码不是33时查询支付结果
        if(resultCode!= 33){
            ((PayPresenter) presenter).queryPayResult();
        }else {
            // AlipayActivity's marker redirect returns RESULT_CANCELED, which takes the query
            // branch above, not this one.
            hideLoading();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This factory can be overridden so a subclass supplies its own presenter. onClick and
     * onActivityResult cast the presenter to PayPresenter, so a replacement must still be one.
     */
    protected PayPresenter createPayPresenter(){
        return new PayPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration done in onResume.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Any failure while registering or resizing is printed and ignored, so super.onResume
        // still runs.
        try{
            // The receiver is created once and reused across resumes.
            if(null==receiver){
                receiver=new UpdatePayViewBroadcastReceiver();
            }

            IntentFilter filter=new IntentFilter();
            filter.addAction("android.qwyx.intent.action.notice.pay.view.update");
            registerReceiver(receiver,filter);

            adjustWindowSize();
        }catch(Exception e){
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Each broadcast of the pay-view update action re-runs adjustWindowSize while this page is
     * registered.
     */
    public class UpdatePayViewBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            adjustWindowSize();
        }
    }
}
