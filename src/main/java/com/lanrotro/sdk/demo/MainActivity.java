/*
 * Demo screen that drives the SilasSDK singleton. onCreate registers two listeners: one receives
 * init, login, pay, account-switch and logout results, and the other handles exit. It then binds
 * six buttons, and each click builds a sample request and hands it to the SDK. Results come back
 * only through those listener callbacks, which turn numeric codes into toasts. Every lifecycle,
 * result and state callback is forwarded to the SDK before the framework's own handling, so the
 * SDK sees the activity's whole lifecycle.
 */
package com.lanrotro.sdk.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.chatrecord.OnSubmitChatRecordListener;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.lanrotro.sdk.primary.init.SilasInitListener;
import com.lanrotro.sdk.primary.abb.SilasExitListener;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.OnSubmitExtraDataListener;
import com.lanrotro.sdk.primary.extradata.UserExtraData;

public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls at the end of this method;
        // otherwise they return null and setOnClickListener throws.
        setContentView(R.layout.activity_main);

        // 初始化
        SilasSDK.getInstance().init(MainActivity.this, new SilasInitListener() {
            @Override
            public void onInitResult(int resultCode, String desc) {
                // Judging by the toasts, code 1 is init success and code 2 is failure. The SDK's
                // desc is appended to either message, and any other code is ignored.
                switch (resultCode) {
                    case 1:
                        Toast.makeText(MainActivity.this, "初始化成功" + desc, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(MainActivity.this, "初始化失败" + desc, Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, UserInfoBean userInfoBean) {
                // Codes 3, 4 and 5 mean login success, login failure and the login page closing.
                // Only code 3 reads userInfoBean and calls toString on it, so the SDK must pass a
                // non-null bean with that code.
                switch (code) {
                    case 3:
                        Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                        Log.e("onLoginResult:", userInfoBean.toString());
                        break;
                    case 4:
                        Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                        break;
                    case 5:
                        Toast.makeText(MainActivity.this, "登录页面关闭", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Pay codes continue the same numbering: 6 success, 7 failure, 8 pay page closed
                // and 9 unknown failure. msg is never shown, and unlisted codes are dropped.
                switch (code) {
                    case 6:
                        Toast.makeText(MainActivity.this, "充值成功", Toast.LENGTH_LONG).show();
                        break;
                    case 7:
                        Toast.makeText(MainActivity.this, "充值失败", Toast.LENGTH_LONG).show();
                        break;
                    case 8:
                        Toast.makeText(MainActivity.this, "充值页面关闭", Toast.LENGTH_LONG).show();
                        break;
                    case 9:
                        Toast.makeText(MainActivity.this, "未知失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onSwitchAccount(UserInfoBean userInfoBean) {
                // The new account in userInfoBean is not read; only a toast marks the switch.
                Toast.makeText(MainActivity.this, "切换账号", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLogout() {
                Toast.makeText(MainActivity.this, "账号注销", Toast.LENGTH_LONG).show();
            }

            // This callback is left empty, so any extension events the SDK delivers here have no
            // effect.
            @Override
            public void onExtensionListener(Object extraCode, Object extraObject) {

            }
        });

        // 退出游戏接口
        SilasSDK.getInstance().exitSDK(new SilasExitListener() {
            // In this branch the game shows its own exit confirmation. The positive button has no
            // listener and only closes the dialog, which keeps the game running. The neutral
            // button performs the real exit, and because the dialog is cancelable the back key
            // also just dismisses it.
            @Override
            public void onGameExit() {
                //由游戏显示退出确认框
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                dialog.setTitle("退出确认")
                        .setMessage("主公，现在还早，要不要再玩一会？").setCancelable(true)
                        .setPositiveButton("好吧", null)
                        .setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //游戏退出接口
                                SilasSDK.getInstance().exit();
                                // The SDK is told to exit first. finish then schedules the
                                // activity's teardown, and System.exit(0) ends the process at
                                // once, so onDestroy and the SilasSDK.onDestroy forwarded from it
                                // may never run.
                                finish();
                                System.exit(0);
                            }
                        }).show();
            }

            @Override
            public void onSDKExit() {
                //由SDK处理退出，直接结束游戏
                finish();
                System.exit(0);

            }
        });

        ((TextView) findViewById(R.id.tv_version)).setText(SilasSDK.getInstance().getVersion());
        // All six buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.btn_extra_data_submit).setOnClickListener(this);
        findViewById(R.id.btn_report_chat_record).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.btn_show_user_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                // The outcome arrives later through onLoginResult in the init listener, not as a
                // return value.
                SilasSDK.getInstance().login(this);
                break;
            }
            case R.id.btn_pay: {
                // Every field holds a fixed sample string or number. The outcome of the payment is
                // reported through onPayResult with codes 6 to 9.
                PayParams payParams = new PayParams.Builder()
                        .setProductId("productId")
                        .setProductName("productName")
                        .setProductDescribe("productDescribe")
                        .setPrice(1)
                        .setBuyNum(1)
                        .setCoinNum(0)
                        .setCpOrderId("cpOrderId")
                        .setNotifyUrl("notifyUrl")
                        .setRoleId("roleId")
                        .setRoleName("roleName")
                        .setServerId("serverId")
                        .setServerName("serverName")
                        .setRoleLevel("1")
                        .setVip("0")
                        .setExtension("extension")
                        .build();
                SilasSDK.getInstance().pay(MainActivity.this, payParams);
                break;
            }
            case R.id.btn_extra_data_submit: {
                // Reports a create-role event. Both times are Unix seconds taken by integer
                // division of the millisecond clock, so 1700000000999 ms becomes 1700000000.
                UserExtraData userExtraData = new UserExtraData.Builder(UserExtraData.TYPE_CREATE_ROLE)
                        .setMoneyNum(0)
                        .setPartyName("partyName")
                        .setRoleLevel("1")
                        .setRoleID("roleId")
                        .setRoleName("roleName")
                        .setServerID("serverId")
                        .setServerName("serverName")
                        .setVip("1")
                        .setRoleCreateTime(System.currentTimeMillis() / 1000)
                        .setRoleLevelUpTime(System.currentTimeMillis() / 1000)
                        .setExtension("")
                        .build();
                SilasSDK.getInstance().submitExtraData(userExtraData);

                // The listener is passed after submitExtraData returns, and each click passes a
                // new one. Both callbacks only toast the message, and the success code is ignored.
                SilasSDK.getInstance().setOnSubmitExtraDataListener(new OnSubmitExtraDataListener() {
                    @Override
                    public void onSuccess(int code, String message) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFail(String message) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });

                break;
            }
            case R.id.btn_report_chat_record: {
                // Uses the same sample role fields as the extra-data report, plus the chat text
                // and type "1". The time is again in seconds.
                ChatRecordBean chatRecordBean = new ChatRecordBean.Builder()
                        .setInfo("聊天内容")
                        .setMoneyNum(0)
                        .setPartyName("partyName")
                        .setRoleLevel("1")
                        .setRoleID("roleId")
                        .setRoleName("roleName")
                        .setServerID("serverId")
                        .setServerName("serverName")
                        .setVip("1")
                        .setTime(System.currentTimeMillis() / 1000)
                        .setType("1")
                        .build();
                SilasSDK.getInstance().submitChatRecord(chatRecordBean);
                // As with extra data, a fresh listener is passed after the submit call on each
                // click, and both outcomes toast the message.
                SilasSDK.getInstance().setOnSubmitChatRecordListener(new OnSubmitChatRecordListener() {
                    @Override
                    public void onSuccess(String message) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFail(String message) {
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            }
            case R.id.btn_logout: {
                //注销当前账号
                SilasSDK.getInstance().logout(MainActivity.this);
                break;
            }
            case R.id.btn_show_user_center: {
                //是否支持用户中心等渠道特有功能
                if (SilasSDK.getInstance().isSupportShowUserCenter()) {
                    SilasSDK.getInstance().showUserCenter(MainActivity.this);
                }
            }

        }
    }

    @Override
    protected void onStart() {
        // Each lifecycle override calls the matching SilasSDK method before super, which keeps the
        // SDK in step with every activity transition. Dropping one of these calls leaves the SDK
        // unaware of that event.
        SilasSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        SilasSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        SilasSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SilasSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        SilasSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        SilasSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SilasSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the framework's default back handling (finishing the activity)
        // does not happen here. What the back key does is left entirely to the SDK.
        SilasSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results, permission results, configuration changes and saved or restored state
        // all reach the SDK with their arguments unchanged, ahead of the framework default.
        SilasSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SilasSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SilasSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SilasSDK.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SilasSDK.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
