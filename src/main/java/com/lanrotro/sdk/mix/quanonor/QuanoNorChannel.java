/*
 * Adapts the QuanoNor platform SDK to the SdkChannel interface, so the host SDK can drive login,
 * payment, logout and exit through one API. init must run first, because it registers the one
 * listener through which QuanoNor's asynchronous results arrive. That listener turns QuanoNor's
 * result codes into the host's codes and calls SilasSDK's initListener. Calls from the game go out
 * through QuanoNorPlatform or QuanoNorUser, and Activity lifecycle events are forwarded to SGSDK.
 * Each callback rereads initListener and does nothing when it is null.
 */
package com.lanrotro.sdk.mix.quanonor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.platform.QuanoNorInitListener;
import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.plugin.QuanoNorUser;
import com.quanonor.sdk.verify.UToken;
import com.lanrotro.sdk.api.SdkChannel;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;

public class QuanoNorChannel  implements SdkChannel {
    private static QuanoNorChannel instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static QuanoNorChannel getInstance() {
        if (instance == null) {
            instance = new QuanoNorChannel();
        }
        return instance;
    }

    @Override
    public void init(final Activity activity) {
        // Each callback below reads SilasSDK's initListener when the callback runs, so a listener
        // set after init still receives results.
        QuanoNorPlatform.getInstance().init(activity, new QuanoNorInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                if (SilasSDK.getInstance().initListener == null) {
                    return;
                }
                // Only codes 1 and 2 are forwarded, keeping their numbers but replacing QuanoNor's
                // message with fixed text; any other code is dropped.
                switch (code) {
                    case 2: // 初始化失败
                        SilasSDK.getInstance().initListener.onInitResult(2, "init fail");
                        break;

                    case 1: // 初始化成功
                        SilasSDK.getInstance().initListener.onInitResult(1, "init success");
                        break;
                }
            }


            @Override
            public void onSwitchAccount(UToken uToken) {

                if (SilasSDK.getInstance().initListener != null) {
                    // The user ID gets the channel name as a suffix, so user 1001 on channel "qn"
                    // becomes "1001_qn"; the login success path builds its ID the same way.
                    UserInfoBean bean = new UserInfoBean(uToken.getUserID() + "_" + SilasSDK.getInstance().getChannelName(), uToken.getUsername(),
                            uToken.getToken(), getAppId(), "");
                    SilasSDK.getInstance().initListener.onSwitchAccount(bean);
                }
            }


            @Override
            public void onLoginResult(int code, UToken uToken) {
                if (SilasSDK.getInstance().initListener == null) {
                    return;
                }

                // QuanoNor codes 5 and 6 both become host code 4 with an empty UserInfoBean, code
                // 4 becomes host code 3 with the user's data, and any other code is ignored.
                switch (code) {
                    case 5:
                    case 6:

                        //登陆失败
                        SilasSDK.getInstance().initListener.onLoginResult(4, new UserInfoBean());
                        break;
                    case 4:

                        // uToken is read only on this success branch; the failure branches never
                        // touch it.
                        UserInfoBean bean = new UserInfoBean(uToken.getUserID() + "_" + SilasSDK.getInstance().getChannelName(), uToken.getUsername(),
                                uToken.getToken(), getAppId(), "");
                        // 登陆成功
                        SilasSDK.getInstance().initListener.onLoginResult(3, bean);
                        break;
                    default:
                        break;
                }
            }


            @Override
            public void onPayResult(int code, String msg) {

                if (SilasSDK.getInstance().initListener == null) {
                    return;
                }
                // Maps QuanoNor pay codes 10, 11, 33 and 34 to host codes 6, 7, 8 and 9 with fixed
                // messages; any other code produces no callback.
                switch (code) {
                    case 10: // 支付成功
                        SilasSDK.getInstance().initListener.onPayResult(6, "pay success");

                        break;

                    case 11: // 支付失败

                        SilasSDK.getInstance().initListener.onPayResult(7, "pay fail");

                        break;

                    case 33: // 支付取消

                        SilasSDK.getInstance().initListener.onPayResult(8, "pay cancel");

                        break;
                    case 34: // 支付未知

                        SilasSDK.getInstance().initListener.onPayResult(9, "pay unknow error");

                        break;
                }
            }


            @Override
            public void onLogout() {
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLogout();
                }
            }
        });
    }


    @Override
    public void pay(Activity activity, PayParams params) {
        // Copies the host PayParams field by field into QuanoNor's own class of the same simple
        // name, which is why that class is written fully qualified.
        com.quanonor.sdk.PayParams payParams = new com.quanonor.sdk.PayParams();
        // Quantity is always sent as one, whatever the order.
        payParams.setBuyNum(1);
        payParams.setCoinNum(params.getCoinNum());
        payParams.setExtension(params.getExtension());
        payParams.setPrice(params.getPrice());
        payParams.setProductId(params.getProductId());
        payParams.setProductName(params.getProductName());
        payParams.setCpOrderID(params.getCpOrderId());
        payParams.setProductDesc(params.getProductDescribe());
        payParams.setRoleId(params.getRoleId());
        payParams.setRoleLevel(Integer.valueOf(params.getRoleLevel()));
        payParams.setRoleName(params.getRoleName());
        payParams.setServerId(params.getServerId());
        payParams.setServerName(params.getServerName());
        payParams.setVip(params.getVip());
        QuanoNorPlatform.getInstance().pay(activity, payParams);
    }


    @Override
    public void exit() {
        QuanoNorUser.getInstance().exit();
    }


    @Override
    public void submitChatRecord(ChatRecordBean chatRecordBean) {

    }


    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        QuanoNorExtraData.submitExtraData(userExtraData);
    }


    @Override
    public void login(Activity activity) {
        QuanoNorPlatform.getInstance().login(activity);
    }


    @Override
    public boolean supportsExit() {
        // Asks QuanoNorUser whether the "exit" feature is supported.
        return QuanoNorUser.getInstance().isSupport("exit");
    }


    @Override
    public boolean supportsSwitchAccount() {
        // Reported as false even though init forwards QuanoNor's onSwitchAccount events.
        return false;
    }


    @Override
    public void release() {
    }


    @Override
    public void logout(Activity activity) {
        // Does nothing when "logout" is unsupported; otherwise the host hears of the logout as
        // soon as the call returns, without waiting for a QuanoNor callback.
        if (QuanoNorUser.getInstance().isSupport("logout")) {
            QuanoNorUser.getInstance().logout();
            //退出成功
            if (SilasSDK.getInstance().initListener != null) {
                SilasSDK.getInstance().initListener.onLogout();
            }
        }
    }


    @Override
    public void showAccountCenter(Activity activity) {
        QuanoNorUser.getInstance().showAccountCenter();
    }


    /**
     * This and the following lifecycle methods pass each event straight to SGSDK; saving and
     * restoring instance state are the only lifecycle events left empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SGSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SGSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onNewIntent(Intent intent) {
        SGSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void onStart() {
        SGSDK.getInstance().onStart();
    }


    @Override
    public void onRestart() {
        SGSDK.getInstance().onRestart();
    }


    @Override
    public void onResume() {
        SGSDK.getInstance().onResume();
    }


    @Override
    public void onPause() {
        SGSDK.getInstance().onPause();
    }


    @Override
    public void onStop() {
        SGSDK.getInstance().onStop();
    }


    @Override
    public void onDestroy() {
        SGSDK.getInstance().onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onBackPressed() {
        SGSDK.getInstance().onBackPressed();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SGSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);

    }


    /**
     * Supplies the app ID copied into each UserInfoBean that init's listener builds.
     */
    public String getAppId() {
        return "";
    }
}
