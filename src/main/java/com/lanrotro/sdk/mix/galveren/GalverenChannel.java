/*
 * Connects the Galveren SDK to SdkChannel, turning its listener callbacks into SilasSDK
 * initListener result codes. init reports success right after starting the SDK and registers a
 * logout listener. login, pay and level-up reporting pass game data to the SDK, and the login
 * result reuses the SDK's own game id. logout releases the SDK's resources and tells the game
 * straight away. Each listener call is skipped when initListener is null.
 */
package com.lanrotro.sdk.mix.galveren;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrotro.sdk.channel.SdkChannel;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.galveren.WqyxSDK;
import com.galveren.bean.PayStateBean;

/**
 * Adapts the Galveren SDK to SdkChannel. The game id comes from the SDK rather than from a local
 * constant.
 */
public class GalverenChannel implements SdkChannel {
    private static GalverenChannel instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static GalverenChannel getInstance() {
        if (instance == null) {
            instance = new GalverenChannel();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        WqyxSDK.getInstance().init(activity);

        // Init success (code 1) is sent synchronously, right after WqyxSDK init returns, with no
        // delay and no channel callback.
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener.onInitResult(1,
                    "init success");
        }

        // A logout started from the Galveren side is forwarded to the game as onLogout.
        WqyxSDK.getInstance().setOnLogoutListener(new WqyxSDK.onLogoutListener() {
            @Override
            public void onResponse() {
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLogout();
                }
            }
        });
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // Ten values go in by position: the price as text, product name and description, cp order
        // id, notify URL, server id and name, role id and name, and the extension.
        WqyxSDK.getInstance().pay(activity,
                String.valueOf(payParams.getPrice()),
                payParams.getProductName(),
                payParams.getProductDescribe(),
                payParams.getCpOrderId(),
                payParams.getNotifyUrl(),
                payParams.getServerId(),
                payParams.getServerName(),
                payParams.getRoleId(),
                payParams.getRoleName(),
                payParams.getExtension());

        // Each pay call installs a new pay listener, replacing the one set by the previous call.
        WqyxSDK.getInstance().setOnPayListener(new WqyxSDK.onPayListener() {
            @Override
            public void onResponse(PayStateBean payStateBean) {
                int code;
                // Galveren states map as follows: "1" to 6 (success), "0" and "2" to 7 (fail), and
                // "3" to 9. Any other state gives 0. The raw state string is passed as the
                // message.
                switch (payStateBean.getState()) {
                    case "0":
                    case "2":
                        code = 7;
                        break;
                    case "1":
                        code = 6;
                        break;
                    case "3":
                        code = 9;
                        break;
                    default:
                        // An unlisted state such as "5" reaches the game as code 0 with the
                        // message "5".
                        code = 0;
                        break;
                }
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onPayResult(code, payStateBean.getState());
                }
            }
        });
    }

    @Override
    public void submitChatRecord(ChatRecordBean chatRecordBean) {

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        // only level-up data is reported to the channel
        if (userExtraData.getDataType() != UserExtraData.TYPE_LEVEL_UP) {
            return;
        }
        // Arguments go in by position: role level, server id, role id, role name, server name, and
        // role create time turned to text with String.valueOf.
        WqyxSDK.getInstance().reportUpgrade(
                userExtraData.getRoleLevel(),
                userExtraData.getServerID(),
                userExtraData.getRoleID(),
                userExtraData.getRoleName(),
                userExtraData.getServerName(),
                String.valueOf(userExtraData.getRoleCreateTime()));
    }

    @Override
    public void login(Activity activity) {
        WqyxSDK.getInstance().login(activity);
        // Each login call installs a new login listener, replacing the earlier one.
        WqyxSDK.getInstance().setOnLoginListener(new WqyxSDK.onLoginListener() {
            @Override
            public void onSuccess(com.galveren.bean.UserInfoBean userInfoBean) {
                if (SilasSDK.getInstance().initListener != null) {
                    // Galveren supplies no token here, so an empty string is sent. The id gets the
                    // same channel-name suffix as Binghe, e.g. "123_galveren".
                    UserInfoBean loginInfo = new UserInfoBean(
                            userInfoBean.getUserid() + "_" + SilasSDK.getInstance().getChannelName(),
                            userInfoBean.getUsername(),
                            "",
                            getGameId(),
                            "");
                    SilasSDK.getInstance().initListener.onLoginResult(3,
                            loginInfo);
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure message is dropped, and the game gets code 4 with an empty
                // UserInfoBean, as the Binghe channel sends for a failure.
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLoginResult(4,
                            new UserInfoBean());
                }
            }
        });
    }

    @Override
    public boolean isExitSupported() {
        // Returns false, as the Binghe channel does.
        return false;
    }

    @Override
    public void logout(Activity activity) {
        // Logout releases the Galveren SDK resources and notifies the game at once, without waiting
        // for a channel callback.
        WqyxSDK.getInstance().releaseAllResourse();
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener.onLogout();
        }
    }

    @Override
    public void openUserCenter(Activity activity) {

    }

    @Override
    public boolean isUserCenterSupported() {
        return false;
    }

    @Override
    public void onSdkCreate() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSdkDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Asked of WqyxSDK on every call, and login puts the value into the UserInfoBean it sends.
     */
    public String getGameId() {
        return WqyxSDK.getInstance().getGameId();
    }
}
