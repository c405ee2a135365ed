/*
 * Connects the game's Lua code, which runs on the Cocos2d-x GL thread, to a third-party channel
 * SDK for init, login, logout, payment, role reporting and exit. Lua calls the public methods with
 * a Lua function id, and each method keeps that id in a handler field before it drives the SDK,
 * mostly on the Android UI thread. The SDK answers through the listeners registered in init. Those
 * listeners feed the on*Result methods, which build a JSON string and call the stored Lua function
 * on the GL thread. init must run before login, logout, pay, exit or any result callback, because
 * all of them post work through the activity it stores. The last role JSON passed to
 * setGameRoleInfo is reused for the exit-game reports sent on logout and on both exit paths.
 */
package com.jallatro.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.lanrotro.sdk.primary.init.SilasInitListener;
import com.lanrotro.sdk.primary.abb.SilasExitListener;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/*
    SDK管理
*/
public class SDKManager {

    /**
     * Created lazily on the first getInstance call. The SDK listeners inside init reach back
     * through getInstance, so they always act on this same object.
     */
    private static SDKManager instance = null;


    // ===========================================================
    // Fields
    // ===========================================================

    private int mInitHandler = 0;
    /**
     * These fields hold Lua function ids registered by the set*Handler methods. 0 means no
     * function is held, and each result method checks for 0 before calling into Lua.
     */
    private int mLoginHandler = 0;
    private int mLogoutHandler = 0;
    private int mSwitchAccountHandler = 0;
    private int mExitHandler = 0;
    private int mPayHandler = 0;

    /**
     * Set to "success" only by the init listener, and only when the SDK reports success. initSDK
     * replays it to a Lua handler registered later. A failed init is never stored, so a failure is
     * not replayed.
     */
    private String mInitResult = "";
    private String mInitMessage = "";
    private String mInitTrace = "";
    private boolean mIsIniting = false;
    private boolean mIsLogined = false;
    /**
     * Info JSON from the most recent successful login, written by onLoginResult.
     */
    private String mLastLoginedInfo = "";
    private boolean mChangePayment = false;

    private String mLoginUID = "";

    /**
     * Role level from the last setGameRoleInfo that parsed fully. It stays 0 until then, which
     * keeps the first report from counting as a level-up.
     */
    private int mLastLevel = 0;

    /**
     * Raw role JSON last passed to setGameRoleInfo. When it is non-empty, logout and both exit
     * paths parse it to send an exit-game report.
     */
    private String mLastRoleInfo = "";

    /**
     * Set by init. It is the context for SDK calls, dialogs and toasts, and it posts work to the
     * UI and GL threads.
     */
    private AppActivity mActivity = null;


    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public static SDKManager getInstance() {
        if(instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    /**
     * Returns the same channel string that the login listener puts into the cid and channelName
     * fields.
     */
    public String getChannelName() {
        return "Galveren";
    }

    // ===========================================================
    // Init
    // ===========================================================
    public void init(AppActivity activity) {
        // Stored before the SDK init is started, because the listeners below read mActivity when
        // they fire.
        mActivity = activity;

        //初始化sdk
        SilasSDK.getInstance().init(mActivity, new SilasInitListener() {
            @Override
            public void onInitResult(int initState,String signMsg) {

                // State 1 and state 2 are the init results, and any other value is ignored. Only
                // success is recorded in mInitResult for replay. Both results go to onInitResult
                // with the SDK's message.
                switch (initState){
                    case 1:              //初始化成功
                        mInitResult = "success";
                        SDKManager.getInstance().onInitResult("success",signMsg,"");

                        break;
                    case 2:              //初始化失败
                        SDKManager.getInstance().onInitResult("fail",signMsg,"");

                        break;
                }
            }

            @Override
            public void onLoginResult(int loginState, UserInfoBean userInfoBean) {

                // Codes 3, 4 and 5 mean success, failure and a closed login page. Lua sees the
                // last two as "fail" with different messages, and any other code produces no
                // callback.
                switch (loginState){
                    case 3:              //登录成功
                        // Builds the object that Lua receives under "info". If a put throws, the
                        // exception is only printed, and whatever was added so far is still sent
                        // as a success.
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("uid",userInfoBean.getUserID());
                            jsonObj.put("username",userInfoBean.getUserName());
                            jsonObj.put("token",userInfoBean.getToken());
                            jsonObj.put("cid","Galveren");
                            jsonObj.put("channelName","Galveren");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SDKManager.getInstance().onLoginResult("success", "", "",jsonObj.toString());
                        break;

                    case 4:              //登录失败
                        SDKManager.getInstance().onLoginResult("fail", "登录失败", "","");
                        break;

                    case 5:              //登录页面关闭

                        SDKManager.getInstance().onLoginResult("fail", "登录页面关闭", "","");
                        break;
                }
            }

            @Override
            public void onPayResult(int payState, String msg) {

                // Codes 6 to 9 map to success, fail, cancel and fail. The cancel and unknown cases
                // also show a toast, and any other code sends nothing to Lua.
                switch (payState){
                    case 6:              //支付成功
                        SDKManager.getInstance().onPayResult("success", "", "","");
                        break;

                    case 7:              //支付失败
                        SDKManager.getInstance().onPayResult("fail", msg, "","");
                        break;

                    case 8:              //充值页面关闭
                        // Reported as "cancel" rather than "fail", and carries the SDK's message.
                        SDKManager.getInstance().onPayResult("cancel", msg, "","");
						Toast.makeText(mActivity, "充值页面关闭", Toast.LENGTH_LONG).show();
                        break;

                    case 9:       //未知错误
                        SDKManager.getInstance().onPayResult("fail", msg, "","");
						Toast.makeText(mActivity, "未知失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }


            @Override
            public void onSwitchAccount(UserInfoBean userInfoBean) {

                // An account switch reaches Lua as a logout, through the logout handler. The
                // switch-account handler is not called from here.
                SDKManager.getInstance().onLogoutResult("success", "", "");
            }

            @Override
            public void onLogout() {

                SDKManager.getInstance().onLogoutResult("success", "", "");
            }

            @Override
            public void onExtensionListener(Object extraCode, Object exObject) {

            }
        });

        //退出回调
        SilasSDK.getInstance().exitSDK(new SilasExitListener() {
            @Override
            public void onGameExit() {
                // Shows a confirm dialog. The positive button only dismisses it and the game keeps
                // running. The neutral button sends the exit report and then shuts down.
                new AlertDialog.Builder(mActivity)
                    .setTitle("退出确认")
                    .setMessage("主公，现在还早，要不要再玩一会？")
                    .setCancelable(true)
                    .setPositiveButton("好吧", null)
                    .setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Sends an exit-game report built from the last role info. Any parse
                            // or number error is swallowed, so the shutdown below still runs.
                            if(!mLastRoleInfo.equals("")) {
                                try {
                                    JSONObject jsonObj = new JSONObject(mLastRoleInfo);
                                    String strName = jsonObj.getString("roleName");
                                    // A name shorter than three characters is replaced with a
                                    // placeholder. For example, "Al" (length 2) is replaced, while
                                    // "Ann" is sent as it is.
                                    if (strName.length() < 3) {
                                        strName = "未取名";
                                    }
                                    // gem must be an int string and createTime a long string, or
                                    // the parse throws and the report is skipped. Level-up time is
                                    // the current time in seconds, so 12,345,678 ms gives 12345.
                                    UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_EXIT_GAME)
                                            .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                                            .setPartyName("")
                                            .setRoleLevel(jsonObj.getString("roleLevel"))
                                            .setRoleID(jsonObj.getString("roleID"))
                                            .setRoleName(strName)
                                            .setServerID(jsonObj.getString("serverID"))
                                            .setServerName(jsonObj.getString("serverName"))
                                            .setVip(jsonObj.getString("vip"))
                                            .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                                            .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                                            .setExtension("")
                                            .build();
                                    SilasSDK.getInstance().submitExtraData(userExtraData);
                                } catch (Exception e) {
                                }
                            }

                            // The SDK exit and the platform exit run whether or not the report
                            // above was sent.
                            SilasSDK.getInstance().exit();
                            PlatformHandler.exit();
                        }})
                        .show();
            }

            @Override
            public void onSDKExit() {
                // Same exit-game report and shutdown as the dialog's neutral button, but the
                // player is not asked first.
                if(!mLastRoleInfo.equals("")) {
                    try {
                        JSONObject jsonObj = new JSONObject(mLastRoleInfo);
                        String strName = jsonObj.getString("roleName");
                        if(strName.length() < 3) {
                            strName = "未取名";
                        }
                        // Builds the same fields as the other exit reports, with a three-character
                        // minimum on the name and the current time in seconds as the level-up
                        // time.
                        UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_EXIT_GAME)
                         .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                         .setPartyName("")
                         .setRoleLevel(jsonObj.getString("roleLevel"))
                         .setRoleID(jsonObj.getString("roleID"))
                         .setRoleName(strName)
                         .setServerID(jsonObj.getString("serverID"))
                         .setServerName(jsonObj.getString("serverName"))
                         .setVip(jsonObj.getString("vip"))
                         .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                         .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                         .setExtension("")
                         .build();
                        SilasSDK.getInstance().submitExtraData(userExtraData);
                    }catch(Exception e) {
                    }
                }

                SilasSDK.getInstance().exit();
                PlatformHandler.exit();
            }
        });
    }


    // ===========================================================
    // Methods
    // ===========================================================

    public void initSDK(int func) {
        // The handler is registered before the stored result is checked. A success that arrived
        // before Lua was ready is delivered now. If init has not finished yet, the listener
        // delivers the result later through onInitResult.
        setInitHandler(func);

        if(!mInitResult.equals("")) {
            getInstance().onInitResult(mInitResult, mInitMessage, mInitTrace);
        }
    }

    public void login(int func, int channelId) {
        // The SDK login starts on the UI thread, and its outcome returns through the login
        // listener in init and then onLoginResult.
        setLoginHandler(func);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SilasSDK.getInstance().login(mActivity);
            }
        });
    }

    public void logout() {
        // Sends the exit-game report for the current role, then tells Lua that logout succeeded.
        // No SDK logout call is made here, and mLastRoleInfo is kept, so a later exit reports the
        // same role again.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //提交下线信息
                if(!mLastRoleInfo.equals("")) {
                    try {
                        JSONObject jsonObj = new JSONObject(mLastRoleInfo);
                        String strName = jsonObj.getString("roleName");
                        if(strName.length() < 3) {
                            strName = "未取名";
                        }
                        UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_EXIT_GAME)
                                .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                                .setPartyName("")
                                .setRoleLevel(jsonObj.getString("roleLevel"))
                                .setRoleID(jsonObj.getString("roleID"))
                                .setRoleName(strName)
                                .setServerID(jsonObj.getString("serverID"))
                                .setServerName(jsonObj.getString("serverName"))
                                .setVip(jsonObj.getString("vip"))
                                .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                                .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                                .setExtension("")
                                .build();
                        SilasSDK.getInstance().submitExtraData(userExtraData);
                    }catch(Exception e) {
                    }
                }
                // Reported as success even when the report above failed or was skipped.
                getInstance().onLogoutResult("success", "", "");

                // Cleared only after the logout callback has been posted to the GL thread.
                mLoginUID = "";
            }
        });
    }

    public void switchAccount(int func) {
        // Only records the Lua function. The SDK's own switch callback in init goes to the logout
        // handler instead.
        setSwitchAccountHandler(func);
    }

    public void setGameRoleInfo(String strJsonContent) {
        // Stored on the caller's thread before parsing, so the exit and logout reports use this
        // JSON even if the parsing below fails.
        mLastRoleInfo = strJsonContent;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(strJsonContent);
                    // roleLevel must be a numeric string. A non-number throws
                    // NumberFormatException, and then no report is sent.
                    int curLevel = Integer.parseInt(jsonObj.getString("roleLevel"));
                    String strName = jsonObj.getString("roleName");
                    if(strName.length() < 3) {
                        strName = "未取名";
                    }
                    // Chooses one report type. isNew true always means create-role. Otherwise, a
                    // level that differs from a non-zero mLastLevel means level-up, and everything
                    // else means enter-game. Example: a first call at level 5 sends enter-game
                    // (mLastLevel is 0), then level 6 sends level-up, then level 6 again sends
                    // enter-game. A missing isNew key throws JSONException.
                    if(jsonObj.getBoolean("isNew")) {
                        //创建角色
                        UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_CREATE_ROLE)
                                .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                                .setPartyName("")
                                .setRoleLevel(jsonObj.getString("roleLevel"))
                                .setRoleID(jsonObj.getString("roleID"))
                                .setRoleName(strName)
                                .setServerID(jsonObj.getString("serverID"))
                                .setServerName(jsonObj.getString("serverName"))
                                .setVip(jsonObj.getString("vip"))
                                .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                                .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                                .setExtension("")
                                .build();
                        SilasSDK.getInstance().submitExtraData(userExtraData);
                    } else if(mLastLevel != curLevel && mLastLevel != 0) {
                        //角色升级
                        UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_LEVEL_UP)
                                .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                                .setPartyName("")
                                .setRoleLevel(jsonObj.getString("roleLevel"))
                                .setRoleID(jsonObj.getString("roleID"))
                                .setRoleName(strName)
                                .setServerID(jsonObj.getString("serverID"))
                                .setServerName(jsonObj.getString("serverName"))
                                .setVip(jsonObj.getString("vip"))
                                .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                                .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                                .setExtension("")
                                .build();
                        SilasSDK.getInstance().submitExtraData(userExtraData);
                    } else {
                        //进入游戏
                        UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_ENTER_GAME)
                                .setMoneyNum(Integer.parseInt(jsonObj.getString("gem")))
                                .setPartyName("")
                                .setRoleLevel(jsonObj.getString("roleLevel"))
                                .setRoleID(jsonObj.getString("roleID"))
                                .setRoleName(strName)
                                .setServerID(jsonObj.getString("serverID"))
                                .setServerName(jsonObj.getString("serverName"))
                                .setVip(jsonObj.getString("vip"))
                                .setRoleCreateTime(Long.parseLong(jsonObj.getString("createTime")))
                                .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                                .setExtension("")
                                .build();
                        // A repeat call at the same level lands here, so enter-game can be
                        // reported more than once for one session.
                        SilasSDK.getInstance().submitExtraData(userExtraData);
                    }
                    // Updated only after a report is sent. A JSON or number error above skips the
                    // report and leaves the previous level in place for the next to compare against.
                    mLastLevel = curLevel;
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void exit(int func) {
        // Registers the exit handler first, then passes a back press to the SDK on the UI thread.
        setExitHandler(func);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //结束程序
                SilasSDK.getInstance().onBackPressed();
            }
        });
    }

    public void pay(String strUserInfo, String strOrderInfo, int func) {
        // The pay handler is replaced before the SDK call, so the result of any earlier pay still
        // in progress goes to this new handler.
        setPayHandler(func);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // strUserInfo supplies the role, server, VIP and gem fields. strOrderInfo
                    // supplies the order ID, the diamond count and the price.
                    JSONObject jsonObj = new JSONObject(strUserInfo);
                    JSONObject orderJsonObj = new JSONObject(strOrderInfo);

                    String strOrderID = orderJsonObj.getString("strOrderID");
                    // Takes the four characters that end 27 from the end of the order ID. For a
                    // 40-character ID, substring(9, 13) gives indices 9 to 12.
                    String strGoodsID = strOrderID.substring(strOrderID.length() - 31, strOrderID.length() - 27);

                    // Price is nPrice divided by 100 in integer math, so "600" becomes 6 and "650"
                    // also becomes 6. The buy count is fixed at 1, and the full order ID is passed
                    // as the CP order id.
                    PayParams payParam = new PayParams.Builder()
                            .setProductId(strGoodsID)                       //商品ID
                            .setProductName(orderJsonObj.getString("nGenNum") + "钻石")                                         //商品名称
                            .setProductDescribe(orderJsonObj.getString("nGenNum") + "钻石")                                         //商品描述
                            .setPrice(Integer.parseInt(orderJsonObj.getString("nPrice"))/100)                                      //价格
                            .setBuyNum(1)                                      //购买数量
                            .setCoinNum(Integer.parseInt(jsonObj.getString("gem")))                                 //钻石元宝
                            .setCpOrderId(strOrderID)                    //订单号
                            .setNotifyUrl("http://list.game.example:30008/purchase/wqsdkpurchase")                                   //回调地址
                            .setRoleId(jsonObj.getString("roleID"))                              //角色Id
                            .setRoleName(jsonObj.getString("roleName"))                          //角色名称
                            .setServerId(jsonObj.getString("serverID"))                              //区服Id
                            .setServerName(jsonObj.getString("serverName"))                          //区服名称
                            .setRoleLevel(jsonObj.getString("roleLevel"))                           //角色等级
                            .setVip(jsonObj.getString("vip"))                                    //VIP等级
                            .setExtension(strOrderID + "1032")
                            .build();
                    // A JSONException from a missing field, or a NumberFormatException from a price
                    // or gem that is not a number, stops before this call. Then no payment starts
                    // and no result reaches the Lua pay handler.
                    SilasSDK.getInstance().pay(mActivity, payParam);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setLoginHandler(int func) {
        // Releases the previously retained Lua function before retaining the new one, so the field
        // holds at most one reference. 0 means there is nothing to release.
        if (mLoginHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLoginHandler);
        }

        mLoginHandler = func;
        // Retains the new id through the bridge, and it is held until the next call here releases
        // it.
        Cocos2dxLuaJavaBridge.retainLuaFunction(mLoginHandler);
    }

    public void setLogoutHandler(int func) {
        // Same release-then-retain pattern as setLoginHandler, applied to the logout handler.
        if(mLogoutHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mLogoutHandler);
        }

        mLogoutHandler = func;
        Cocos2dxLuaJavaBridge.retainLuaFunction(mLogoutHandler);
    }

    public void setInitHandler(int func) {
        if(mInitHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mInitHandler);
        }

        mInitHandler = func;
        Cocos2dxLuaJavaBridge.retainLuaFunction(mInitHandler);
    }

    public void setSwitchAccountHandler(int func) {
        if(mSwitchAccountHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mSwitchAccountHandler);
        }

        mSwitchAccountHandler = func;
        Cocos2dxLuaJavaBridge.retainLuaFunction(mSwitchAccountHandler);
    }

    public void setExitHandler(int func) {
        if(mExitHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mExitHandler);
        }

        mExitHandler = func;
        Cocos2dxLuaJavaBridge.retainLuaFunction(mExitHandler);
    }

    /**
     * Same release-then-retain pattern, applied to the pay handler.
     */
    public void setPayHandler(int func) {
        if(mPayHandler != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mPayHandler);
        }

        mPayHandler = func;
        Cocos2dxLuaJavaBridge.retainLuaFunction(mPayHandler);
    }

    public void onInitResult(final String result, final String message, final String trace) {
        // Clears the in-progress flag whether init succeeded or failed.
        mIsIniting = false;

        Log.e("SDKManager", "onInitResult -- result: " + result + "  message: " + message + "  trace: " + trace + "_____" + mInitHandler);

        // On failure, a dialog is shown on the UI thread in addition to the Lua callback below.
        if(result.equals("fail")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(mActivity)
                            .setTitle("初始化")
                            .setMessage("游戏初始化失败！")
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show();
                }
            });
        }

        // Checked here and again on the GL thread. The outer check avoids posting when no handler
        // exists. The inner check reads the field as it is when the runnable runs, so a handler
        // replaced in between gets the result.
        if(mInitHandler != 0) {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if(mInitHandler != 0) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result", result);
                            json.put("message", message);
                            json.put("trace", trace);

                            // Lua receives a JSON string with the keys result, message and trace.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mInitHandler, json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void onLoginResult(final String result, final String message, final String trace, final String info) {
        // info 含登录 token，不写入日志
        Log.e("SDKManager", "onLoginResult -- result: " + result + "  message: " + message + "  trace: " + trace + "_____" + mLoginHandler);

        // Only a successful login replaces the stored info, and a failure keeps the previous one.
        if(result.equals("success")) {
            mLastLoginedInfo = info;
        }

        // Posted even when no handler is set. The check happens on the GL thread, where every Lua
        // callback is made.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(mLoginHandler != 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        // When info is non-empty it must be a JSON object string. Otherwise the
                        // JSONException is printed and Lua gets no callback.
                        if(!info.equals("")) {
                            json.put("info", new JSONObject(info));
                        }
                        json.put("message", message);
                        json.put("trace", trace);

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLoginHandler, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onLogoutResult(final String result, final String message, final String trace) {
        Log.e("SDKManager", "onLogoutResult -- result: " + result + "  message: " + message + "  trace: " + trace + "_____" + mLogoutHandler);

        // Lua receives result, message and trace. A Lua-requested logout, an SDK logout and an SDK
        // account switch all arrive here.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(mLogoutHandler != 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("message", message);
                        json.put("trace", trace);

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLogoutHandler, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onSwitchAccountResult(final String result, final String message, final String trace, final String info) {
        Log.e("SDKManager", "onSwitchAccountResult -- result: " + result + "  message: " + message + "  trace: " + trace + "  info: " + info + "_____" + mSwitchAccountHandler);

        // Same payload shape as onLoginResult, but sent to the switch-account handler. info is
        // nested as an object when it is non-empty.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(mSwitchAccountHandler != 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        if(!info.equals("")) {
                            json.put("info", new JSONObject(info));
                        }
                        json.put("message", message);
                        json.put("trace", trace);

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mSwitchAccountHandler, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onPayResult(final String result, final String message, final String trace, final String info) {
        Log.e("SDKManager", "onPayResult -- result: " + result + "  message: " + message + "  trace: " + trace + "  info: " + info + "_____" + mPayHandler);

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Posted without an outer check. A pay result that arrives before any pay handler
                // is set is dropped on the GL thread.
                if(mPayHandler != 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        if(!info.equals("")) {
                            json.put("info", new JSONObject(info));
                        }
                        json.put("message", message);
                        json.put("trace", trace);

                        // Logs the full payload before it is passed to Lua.
                        Log.e("SDKManager", json.toString());

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mPayHandler, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onExitResult(final String result, final String message, final String trace) {
        Log.e("SDKManager", "onExitResult -- result: " + result + "  message: " + message + "  trace: " + trace + "_____" + mExitHandler);

        // A failed exit is logged only. Lua's exit handler is called just for the other results.
        if(result.equals("fail")) return;

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(mExitHandler != 0) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("message", message);
                        json.put("trace", trace);

                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mExitHandler, json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    // ===========================================================
    // Life Cycle
    // ===========================================================

    public void onCreate() {

    }

    public void onStart() {
        // Each lifecycle method below that has a body forwards the same-named activity event to
        // the SDK. onCreate, finish and onBackPressed do nothing here.
        SilasSDK.getInstance().onStart();

    }

    public void onRestart() {
        SilasSDK.getInstance().onRestart();

    }

    public void onPause() {
        SilasSDK.getInstance().onPause();

    }

    public void onResume() {
        SilasSDK.getInstance().onResume();

    }

    public void onStop() {
        SilasSDK.getInstance().onStop();

    }

    public void onDestroy() {
        SilasSDK.getInstance().onDestroy();

    }

    public void onNewIntent(Intent intent) {
        SilasSDK.getInstance().onNewIntent(intent);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to the SDK with the request code, result code and intent
        // unchanged.
        SilasSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public void finish() {

    }

    /**
     * Empty, so a back press only reaches the SDK through exit.
     */
    public void onBackPressed() {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results, with the arrays passed through unchanged.
        SilasSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        SilasSDK.getInstance().onConfigurationChanged(newConfig);

    }

    /**
     * Forwards the state bundle to the SDK when the activity saves its state.
     */
    public void onSaveInstanceState(Bundle outState) {
        SilasSDK.getInstance().onSaveInstanceState(outState);

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SilasSDK.getInstance().onRestoreInstanceState(savedInstanceState);

    }
}
