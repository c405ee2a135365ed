/*
 * Static entry points that Lua scripts call through the Cocos2d-x Lua bridge to reach Android
 * services: app name, channel, device ID, clipboard, Wi-Fi state, voice recording, local
 * notifications, TalkingData analytics and the login and payment SDK. Methods that return data
 * take an int handler naming a Lua function and answer by calling it with a string. Most methods
 * reach the system through the static AppActivity.mInstance, so that activity must exist before
 * they are called. Recording goes through the RecordControl singleton, notifications are alarms
 * that start PushService, and account and payment calls are passed on to SDKManager.
 */
package com.jallatro.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHandler {

    /**
     * Directory prefix for recordings, joined directly to the file name, so it needs a trailing
     * separator; until setPackStoragePath is called the recording path is the bare file name.
     */
    private static String mPackStorage = "";

    /**
     * The activity argument is ignored; all state lives in static fields.
     */
    public PlatformHandler(Activity activity) {

    }

    public static void getChannel(int handler) {
        // Always answers with the same fixed channel string.
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "Galveren");
    }

    public static void getAppName(int handler) {
        // Looks up the "app_name" string resource by name at runtime; getIdentifier returns 0 when
        // no such resource exists, and getString(0) then throws Resources.NotFoundException.
        int nAppNameResId = AppActivity.mInstance.getResources().getIdentifier("app_name", "string",
                AppActivity.mInstance.getPackageName());
        String strAppName = AppActivity.mInstance.getString(nAppNameResId);
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, strAppName);
    }

    public static void setPackStoragePath(String strPath) {
        mPackStorage = strPath;
    }

    // 开始录音
    public static void startRecord() {
        // Releasing first stops any playback or earlier recorder, so RecordControl.startRecord,
        // which does nothing while a recorder exists, gets past its null check; each recording
        // overwrites the same file.
        RecordControl.getInstance().releaseAll();
        RecordControl.getInstance().startRecord(mPackStorage + "lastRecord.caf");
    }

    // 结束录音
    public static void stopRecord(int handler) {
        // The Lua callback is only called while a recording is running; if startRecord failed to
        // prepare, nothing is reported.
        if (RecordControl.getInstance().isRecording()) {
            // stopRecord returns milliseconds, and integer division truncates to whole seconds,
            // e.g. 2999 ms is reported as "2".
            long differTime = RecordControl.getInstance().stopRecord() / 1000;
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "" + differTime);
            // The Lua function reference is released after its single call.
            Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
        }
    }

    // 播放录音
    public static void playRecord(String strFileName, int handler) {
        // Releasing first ends any recording in progress and any earlier playback, since
        // playRecord ignores the call while a player exists; the handler later receives "ok" or
        // "error".
        RecordControl.getInstance().releaseAll();
        RecordControl.getInstance().playRecord(strFileName, handler);
    }

    // 退出游戏
    public static void exit() {
        AppActivity.mInstance.finish();
        // Killing the process after finish ensures no static state survives into the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // 重启游戏
    public static void restart() {
        // Builds the app's own launch intent; startActivity is issued before finish and
        // System.exit(0), which ends the current process.
        Intent intent = AppActivity.mInstance.getPackageManager()
                .getLaunchIntentForPackage(AppActivity.mInstance.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppActivity.mInstance.startActivity(intent);
        AppActivity.mInstance.finish();
        System.exit(0);
    }

    public static void getDeviceID(int handler) {
        final TelephonyManager tm = (TelephonyManager) AppActivity.mInstance.getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        // Prefixing with "" turns a null result into the text "null", so the hashCode calls below
        // never see null.
        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "" + tm.getSimSerialNumber();
        final String androidId = ""
                + android.provider.Settings.Secure.getString(AppActivity.mInstance.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // The UUID's high 64 bits come from the Android ID hash; the low 64 bits put the device ID
        // hash in the top half and OR in the SIM serial hash, so the value stays the same across
        // calls while those three identifiers are unchanged.
        java.util.UUID deviceUuid = new java.util.UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                | tmSerial.hashCode());
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, deviceUuid.toString());
    }

    // 添加本地通知
    public static void addPushNotification(int nInterval, String strTag, String strBody, int nDelay) {
        int nAppNameResId = AppActivity.mInstance.getResources().getIdentifier("app_name", "string",
                AppActivity.mInstance.getPackageName());
        // The notification title is the app name; addPushNotification2 takes it from the caller
        // instead.
        String strAppName = AppActivity.mInstance.getString(nAppNameResId);

        // PushService only posts a notification when all three extras (Title, Content, Key) are
        // present.
        Intent intent = new Intent(AppActivity.mInstance, PushService.class);

        // 将提醒信息的标题,内容放入到Intent中
        intent.putExtra("Title", strAppName);
        intent.putExtra("Content", strBody);
        intent.putExtra("Key", strTag);

        // strTag doubles as the request code and must parse as an int, otherwise
        // NumberFormatException is thrown; scheduling the same tag again cancels the earlier
        // pending intent, so it replaces that alarm.
        PendingIntent pi = PendingIntent.getService(AppActivity.mInstance, Integer.parseInt(strTag), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) AppActivity.mInstance.getSystemService(Context.ALARM_SERVICE);

        // 设置循环提醒
        if (nInterval == 1) {
            // nInterval 1 repeats daily and 2 weekly, and any other value fires once; nDelay is in
            // seconds and the long literal keeps the product from overflowing int, e.g. nDelay
            // 3600 fires one hour from now.
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L,
                    AlarmManager.INTERVAL_DAY, pi);
        } else if (nInterval == 2) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L,
                    AlarmManager.INTERVAL_DAY * 7, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L, pi);
        }
    }

    /**
     * Schedules exactly like addPushNotification, except that the notification title comes from
     * strTitle rather than the app name.
     */
    public static void addPushNotification2(int nInterval, String strTag, String strBody, int nDelay, int nPeriod,
                                            int nHour, int nMinute, String strTitle, String strCategory) {
        Intent intent = new Intent(AppActivity.mInstance, PushService.class);

        // 将提醒信息的标题,内容放入到Intent中
        intent.putExtra("Title", strTitle);
        intent.putExtra("Content", strBody);
        intent.putExtra("Key", strTag);

        // As above, strTag must be numeric; PushService later parses the same text for the
        // notification id.
        PendingIntent pi = PendingIntent.getService(AppActivity.mInstance, Integer.parseInt(strTag), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) AppActivity.mInstance.getSystemService(Context.ALARM_SERVICE);

        // 设置循环提醒
        if (nInterval == 1) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L,
                    AlarmManager.INTERVAL_DAY, pi);
        } else if (nInterval == 2) {
            am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L,
                    AlarmManager.INTERVAL_DAY * 7, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelay * 1000L, pi);
        }
    }

    public static void checkWifiConnected(int handler) {
        ConnectivityManager manager = (ConnectivityManager) AppActivity.mInstance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Answers the Lua callback with "Yes" only when the Wi-Fi network reports connected,
        // otherwise "No".
        if (networkInfo.isConnected()) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "Yes");
        } else {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, "No");
        }
    }


    public static void onAccountRegistered(String accountID) {
    }

    public static void onAccountLogined(String accountID) {
    }

    public static void onPaymentStarted(String orderID, String item, String currencyType, int amount) {
    }

    public static void onPaymentSuccess(String orderID, String item, String currencyType, int amount) {
    }

    public static void onCustomEvent(String strName, String strJsonInfo) {
        Map<String, Object> map = new HashMap();
        try {
            // Malformed JSON throws JSONException, which is only logged.
            JSONObject jsonObj = new JSONObject(strJsonInfo);
            Iterator it = jsonObj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // getString returns non-string values such as numbers as their text, so every
                // entry ends up as a string.
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * strType selects which TalkingData call is made and any other type does nothing; a missing
     * key throws JSONException part way, e.g. an Account object without "Age" has its ID, name,
     * level and gender set but not its age or server.
     */
    public static void onCollectTalkingDataInfo(String strType, String strJsonInfo) {
        Map<String, Object> map = new HashMap();
        try {
            JSONObject jsonObj = new JSONObject(strJsonInfo);
            if (strType.equals("Account")) {
                // setAccount with the given ID returns the account object that the following
                // setters fill in; the type is always REGISTERED and the gender always unknown.
                TDGAAccount account = TDGAAccount.setAccount(jsonObj.getString("ID"));

                account.setAccountType(TDGAAccount.AccountType.REGISTERED);
                account.setAccountName(jsonObj.getString("AccountName"));
                account.setLevel(jsonObj.getInt("Level"));
                account.setGender(TDGAAccount.Gender.UNKNOW);
                account.setAge(jsonObj.getInt("Age"));
                account.setGameServer(jsonObj.getString("GameServer"));
            } else if (strType.equals("ChargeRequest")) {
                // Price is divided by 100.0 before reporting, so a Price of 600 is sent as 6.0.
                TDGAVirtualCurrency.onChargeRequest(jsonObj.getString("OrderID"), jsonObj.getString("GoodsID"),
                        jsonObj.getDouble("Price") / 100.0, jsonObj.getString("CurrentType"),
                        jsonObj.getDouble("Gem"), jsonObj.getString("PayType"));
            } else if (strType.equals("ChargeSuccess")) {
                TDGAVirtualCurrency.onChargeSuccess(jsonObj.getString("OrderID"));
            } else if (strType.equals("MissionBegan")) {
                TDGAMission.onBegin(jsonObj.getString("Name"));
            } else if (strType.equals("MissionCompleted")) {
                TDGAMission.onCompleted(jsonObj.getString("Name"));
            } else if (strType.equals("MissionFailed")) {
                TDGAMission.onFailed(jsonObj.getString("Name"), jsonObj.getString("Reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onProfileModified(String strJsonInfo) {
        Map<String, Object> map = new HashMap();
        try {
            JSONObject jsonObj = new JSONObject(strJsonInfo);
            Iterator it = jsonObj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = jsonObj.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(final String strContent) {
        // The clipboard is written on the UI thread, which is why strContent is final for capture
        // by the Runnable.
        AppActivity.mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) AppActivity.mInstance
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                // ClipData only exists from Honeycomb on; older devices use the plain text setter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    cm.setText(strContent);
                } else {
                    ClipData clipData = ClipData.newPlainText("Label", strContent);
                    cm.setPrimaryClip(clipData);
                }
            }
        });

    }

    public static void initSDK(int handler) {
        Log.e("PlatformHandler", "initSDK:" + handler);
        SDKManager.getInstance().initSDK(handler);
    }

    public static void login(int handler) {
        Log.e("PlatformHandler", "login:" + handler);
        // Logging in without a channel passes -1 as the channel ID.
        PlatformHandler.login(handler, -1);
    }

    public static void login(int handler, int channelId) {
        Log.e("PlatformHandler", "login:" + handler);
        SDKManager.getInstance().login(handler, channelId);
    }

    public static void logout() {
        Log.e("PlatformHandler", "logout:");
        SDKManager.getInstance().logout();
    }

    public static void switchAccount(int handler) {
        SDKManager.getInstance().switchAccount(handler);
    }

    public static void pay(String strParams, String strSeed, int handler) {
        Log.e("PlatformHandler", "pay:" + handler);
        // SDKManager.pay takes the seed first, so the two strings are passed in the reverse of
        // this method's order.
        SDKManager.getInstance().pay(strSeed, strParams, handler);
    }

    public static void setSwitchAccountListener(int handler) {
        Log.e("PlatformHandler", "setSwitchAccountListener:" + handler);
        SDKManager.getInstance().setSwitchAccountHandler(handler);
    }

    public static void setLogoutListener(int handler) {
        Log.e("PlatformHandler", "setLogoutListener:" + handler);
        SDKManager.getInstance().setLogoutHandler(handler);
    }

    public static void setRoleData(String strJsonContent) {
        Log.e("PlatformHandler", "setRoleData:" + strJsonContent);
        SDKManager.getInstance().setGameRoleInfo(strJsonContent);
    }

    public static void askExitGame(int handler) {
        Log.e("PlatformHandler", "askExitGame:" + handler);
        SDKManager.getInstance().exit(handler);
    }
}
