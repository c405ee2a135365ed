/*
 * Adapts the wk game SDK to the SdkChannel interface and also acts as that SDK's pay listener.
 * init must be called first: it passes the configuration to GameSdk and creates the WkUserHelper
 * that exit, login, pay and submitExtraData use. Login has two stages. After the SDK reports
 * success, WkUserHelper exchanges the token for a uid and stores it; pay and role reports later
 * attach that uid, and logout and quit clear it. Results reach the game through SilasSDK's
 * initListener or exitListener as the host's numeric codes, and each is skipped when that listener
 * is null.
 */
package com.lanrotro.sdk.mix.wk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrotro.sdk.api.ResultCallback;
import com.lanrotro.sdk.api.SdkChannel;
import com.lanrotro.sdk.util.Logger;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.ui.LoadingDialog;
import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.PayRequest;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutListener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;

/**
 * 玩库sdk
 */
public class WkChannel extends OnPayListener implements SdkChannel {
    private static WkChannel instance = null;
    /**
     * Created in init; any use before init throws a NullPointerException.
     */
    private WkUserHelper userHelper;
    /**
     * App ID placed in the init config, in the uid lookup request and in each UserInfoBean.
     */
    private String appId = "YOUR_APP_ID";
    /**
     * Set in init from GameSdk.setConfig and used only there; the other methods go through
     * GameSdk.getInstace().
     */
    private GameSdk gameSdk;


    public static WkChannel getInstance() {
        if (instance == null) {
            instance = new WkChannel();
        }
        return instance;
    }


    @Override
    public void exit() {
        // Only registers a quit listener. On success the host's exitListener is notified first and
        // the stored uid is cleared after, while a failure is only logged.
        GameSdk.getInstace().setOnQuitListener(new OnQuitListener() {
            @Override
            public void onQuitSucess(String result) {
                if (SilasSDK.getInstance().exitListener != null) {
                    SilasSDK.getInstance().exitListener.onSDKExit();
                }
                userHelper.clearUid();
            }


            @Override
            public void onQuitFailure(int status, GameException e) {
                Logger.log("退出登录失败:" + e.getErrorMessage());
            }
        });
    }


    @Override
    public void init(final Activity activity) {
        // A new helper is made on each init, but the uid is read from SharedPrefs rather than held
        // by the helper, so a new helper still sees a uid stored earlier.
        this.userHelper = new WkUserHelper();
        GameInitConfig.Builder builder = new GameInitConfig.Builder(activity);
        GameInitConfig config = builder.commit();
        config.setAppid(getAppId());
        config.setCid("100000");
        config.LoginWindowCloseBtn(true);
        config.setScreenHorizontal(true);
        gameSdk = GameSdk.setConfig(config);
        // Failure passes the SDK's error message through with code 2; success uses fixed text with
        // code 1.
        gameSdk.setOnInitListener(new OnInitListener() {
            @Override
            public void onInitSuccess(String result) {

                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onInitResult(1, "init success");
                }

            }


            @Override
            public void onInitFailure(int status, GameException e) {
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onInitResult(2, e.getErrorMessage());
                }
            }
        });
    }


    @Override
    public void pay(Activity activity, PayParams params) {

        // The uid comes from SharedPrefs, where the login lookup stored it, and falls back to the
        // empty default when none is stored; the price is sent as its string form.
        PayRequest payRequest = new PayRequest.CreateReq()
                .setUid(userHelper.getUid()) // 登录后返回的用户ID
                .setCpOrderId(params.getCpOrderId()) // 上游订单号
                .setGoodsName(params.getProductName()) // 商品名
                .setGoodsId(params.getProductId()) // 商品id
                .setMoney(String.valueOf(params.getPrice()))
                .setCpCustom(params.getExtension()) // cp数据返回字段
                .setRoleId(params.getRoleId()) // 用户游戏内的角色id
                .setServerId(params.getServerId()) // 用户游戏所在的区服id
                .commit();

        // This object is the listener, so results come back through onPayFailure and onPaySuccess
        // below.
        GameSdk.getInstace().setOnPayListener(payRequest, this);

    }


    @Override
    public void submitChatRecord(ChatRecordBean chatRecordBean) {

    }


    @Override
    public void submitExtraData(UserExtraData userExtraData) {
       userHelper.reportData(userExtraData);
    }


    /**
     * Passes the SDK's error message on with host code 7.
     */
    @Override
    public void onPayFailure(int status, GameException e) {
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener.onPayResult(7, e.getErrorMessage());
        }
    }


    @Override
    public void onPaySuccess(Object result) {
        // The SDK delivers the result as an Object, and it is cast to PayResult here.
        handlePayResult((PayResult) result);
    }


    public void handlePayResult(PayResult result) {

        // Three outcomes: result code 1 gives host code 6, any other code gives 7, and a null
        // result gives 9 with an explanatory message.
        if (result != null) {
            if (SilasSDK.getInstance().initListener == null) {
                return;
            }
            if (result.getCode() == 1) { // 支付成功
                SilasSDK.getInstance().initListener.onPayResult(6, "pay success");
            } else { // 支付失败
                SilasSDK.getInstance().initListener.onPayResult(7, "pay fail");
            }
        } else {
            if (SilasSDK.getInstance().initListener == null) {
                return;
            }

            SilasSDK.getInstance().initListener.onPayResult(9,
                    "pay result has callback by success,but parameter was null");
        }
    }


    @Override
    public void login(final Activity activity) {
        // Registers the login listener. A cancel maps to host code 5 and a failure to code 4, both
        // with a null UserInfoBean.
        GameSdk.getInstace().setOnLoginListener(new OnLoginListener() {
            @Override
            public void onLoginCancel() {

                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLoginResult(5, null);
                }
            }


            @Override
            public void onLoginSuccess(Object result) {

                handleUser((User) result);
            }


            // A successful SDK login is not reported yet. A loading dialog stays up while the
            // token is exchanged for a uid, and only then does the host get code 3 or 4.
            public void handleUser(final User user) {
                // 处理登录成功后返回User对象
                final LoadingDialog loadingDialog =new LoadingDialog();
                loadingDialog.showLoading(activity);
                userHelper.fetchUid(user.getToken(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleUid(data);
                    }


                    @Override
                    public void onFail(String msg) {
                        // 获取用户信息失败

                        Logger.log(msg);
                        // The dialog is dismissed on both the failure path and the success path,
                        // so either outcome closes it.
                        loadingDialog.dismissLoading();
                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener.onLoginResult(4, null);
                        }

                    }


                    public void handleUid(String uid) {
                        // 获取用户信息成功
                        loadingDialog.dismissLoading();
                        // Built from the looked-up uid with the channel suffix, so uid 88 on
                        // channel "wk" gives "88_wk"; the user name is left empty and the SDK's
                        // token is kept.
                        UserInfoBean bean =
                                new UserInfoBean(uid + "_" + SilasSDK.getInstance().getChannelName(), "", user.getToken(), getAppId(), "");

                        if (SilasSDK.getInstance().initListener != null) {
                            SilasSDK.getInstance().initListener.onLoginResult(3, bean);
                        }
                    }
                });
            }


            @Override
            public void onLoginFailure(int status, GameException e) {
                // 用户登录失败
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLoginResult(4, null);
                }
            }
        });
    }


    @Override
    public boolean supportsExit() {
        // Always reported as true, while exit itself only registers the quit listener.
        return true;
    }


    @Override
    public boolean supportsSwitchAccount() {
        return false;
    }


    @Override
    public void release() {
    }


    @Override
    public void logout(Activity activity) {

        // On success the stored uid is cleared before the host is told; a logout failure is
        // ignored.
        GameSdk.getInstace().logout(new OnLogoutListener() {
            @Override
            public void onLogoutSuccess(String result) {
                userHelper.clearUid();
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onLogout();
                }
            }


            @Override
            public void onLogoutFailure(int status, GameException e) {
            }
        });

    }


    @Override
    public void showAccountCenter(Activity activity) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }


    @Override
    public void onNewIntent(Intent intent) {
    }


    @Override
    public void onStart() {
    }


    @Override
    public void onRestart() {
    }


    @Override
    public void onResume() {
            // Uses the activity held by SilasSDK rather than a parameter; this is the only
            // lifecycle event the channel forwards.
            GameSdk.getInstace().sdkResume(SilasSDK.getInstance().getActivity());
    }


    @Override
    public void onPause() {
    }


    @Override
    public void onStop() {
    }


    @Override
    public void onDestroy() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onBackPressed() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    public String getAppId() {
        return appId;
    }
}
