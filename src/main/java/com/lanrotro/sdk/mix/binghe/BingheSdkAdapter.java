/*
 * Connects the Binghe SDK to SdkChannel, turning each Binghe callback code into the numeric result
 * codes that SilasSDK's initListener expects. init sets the game id, installs the switch-user
 * listener for the floating view and binds the service. login stores the Binghe user through
 * BingheHelper, and pay and the create-role report later read that cached user back. Every
 * callback checks initListener for null before calling it, so events are dropped when no listener
 * is set.
 */
package com.lanrotro.sdk.mix.binghe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.binghe.sdk.listener.MenleLoginListener;
import com.binghe.sdk.listener.MenleLogoutListener;
import com.binghe.sdk.listener.MenlePayListener;
import com.binghe.sdk.listener.MenleSwitchUserListerner;
import com.binghe.sdk.model.Goods;
import com.binghe.sdk.model.User;
import com.binghe.sdk.tools.BingheSdk;
import com.lanrotro.sdk.channel.SdkChannel;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.pay.PayParams;

import java.lang.ref.SoftReference;

public class BingheSdkAdapter implements SdkChannel {
    /**
     * Fixed game id. It is sent to Binghe at init, in every Goods order, in the login result and
     * in the create-role report.
     */
    private String gameId = "100010";
    private static BingheSdkAdapter instance;

    /**
     * Created on the first call and reused afterwards; BingheHelper reaches the game id through
     * this same instance.
     */
    public static BingheSdkAdapter getInstance() {
        if (instance == null) {
            instance = new BingheSdkAdapter();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        BingheSdk.getInstance().setGameId(gameId);

        //游戏内，是否隐藏悬浮球(个人中心) isShowFloatview：true 不隐藏 false 隐藏
        BingheSdk.getInstance().setIsShowFloatview(true, new MenleSwitchUserListerner() {
            @Override
            public void callback(int code, String content) {
                // The game treats switch-user code 0 as a logout, and it ignores every other code.
                switch (code) {
                    case 0:
                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener.onLogout();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        BingheSdk.getInstance().bindService(activity);

        // Init success (code 1) is sent 200 ms later by a Handler on the calling thread. It does
        // not wait on any Binghe result.
        SoftReference<Handler> handlerSoftReference = new SoftReference<>(new Handler());
        handlerSoftReference.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onInitResult(1,
                            "init success");
                }
            }
        }, 200);
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // The Goods order carries the cp order id, the fixed gameId, the server id, and the price
        // turned to text with String.valueOf. The pay extension goes into cpExt.
        Goods goods = new Goods(payParams.getCpOrderId(), gameId, payParams.getServerId(),
                String.valueOf(payParams.getPrice()));
        goods.setCpExt(payParams.getExtension());

        // The user cached by the last successful login is handed to Binghe together with the
        // order.
        BingheSdk.getInstance().payInit(activity, BingheHelper.getCachedUser(), goods, new MenlePayListener() {
            @Override
            public void callback(int code, String content) {
                if (SilasSDK.getInstance().initListener == null) {
                    return;
                }
                // Binghe pay codes map to result codes: 0 becomes 6 (success), -1 becomes 7
                // (fail), -2 becomes 8 (cancel), and any other code becomes 9.
                switch (code) {
                    case 0:
                        SilasSDK.getInstance().initListener.onPayResult(6,
                                "pay success");
                        break;
                    case -1:
                        SilasSDK.getInstance().initListener.onPayResult(7,
                                "pay fail");
                        break;
                    case -2:
                        SilasSDK.getInstance().initListener.onPayResult(8,
                                "pan cancel");
                        break;
                    default:
                        SilasSDK.getInstance().initListener.onPayResult(9,
                                "pay unknow error");
                        break;
                }
            }
        });
    }

    @Override
    public void submitChatRecord(ChatRecordBean chatRecordBean) {
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        // Only the create-role event reaches Binghe; the filtering is done in BingheHelper.
        BingheHelper.reportGameInfo(userExtraData);
    }

    @Override
    public void login(Activity activity) {
        BingheSdk.getInstance().loginInit(activity, new MenleLoginListener() {
            @Override
            public void callback(int code, String content, User bingheUser) {
                // Binghe login code 0 gives result 3 with user data, and -2 gives 5. Code -1 and
                // any unknown code give 4. Results other than success carry an empty UserInfoBean.
                switch (code) {
                    case 0:
                        // The user is cached before the game is told, so pay and the create-role
                        // report can read it as soon as the game reacts to the login.
                        BingheHelper.saveUser(bingheUser);
                        // The id joins the Binghe user id and the channel name, e.g. user 123 on
                        // channel "ch" becomes "123_ch". The access token and gameId follow, and
                        // the last field is empty.
                        UserInfoBean userInfoBean = new UserInfoBean(
                                bingheUser.getUser_id() + "_" + SilasSDK.getInstance().getChannelName(),
                                bingheUser.getUsername(),
                                bingheUser.getAccess_token(),
                                getGameId(),
                                "");
                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener
                                    .onLoginResult(3, userInfoBean);
                        }
                        break;
                    case -1:
                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener
                                    .onLoginResult(4,
                                            new UserInfoBean());
                        }
                        break;
                    case -2:
                        // Returning here has the same effect as the null checks in the other
                        // cases, since nothing runs after the switch.
                        if (SilasSDK.getInstance().initListener == null) {
                            return;
                        }
                        SilasSDK.getInstance().initListener
                                .onLoginResult(5,
                                        new UserInfoBean());
                        break;
                    default:
                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener
                                    .onLoginResult(4,
                                            new UserInfoBean());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    @Override
    public void logout(Activity activity) {
        BingheSdk.getInstance().logout(activity, new MenleLogoutListener() {
            @Override
            public void callback(int code, String content) {
                if (SilasSDK.getInstance().initListener == null) {
                    return;
                }
                // Only code 0 notifies the game; any other code ends the callback without a
                // result.
                switch (code) {
                    case 0:
                        // 注销成功，开发者可做登出操作
                        SilasSDK.getInstance().initListener.onLogout();
                        break;
                    case -1:
                        // 注销异常，开发者可做异常处理
                        break;
                }
            }
        });
    }

    @Override
    public void openUserCenter(Activity activity) {

    }

    @Override
    public boolean isUserCenterSupported() {
        return false;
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
        // The one lifecycle hook that does work: it hides the Binghe floating view that init
        // turned on.
        BingheSdk.getInstance().hideFloatingView();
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
    public void onSdkCreate() {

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
     * BingheHelper also reads this value when it builds the create-role report.
     */
    public String getGameId() {
        return gameId;
    }
}
