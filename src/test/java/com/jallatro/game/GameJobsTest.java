/*
 * Drives every PlatformHandler job the way Lua would and checks what comes back: values reaching
 * Lua handlers through the Cocos2dxLuaJavaBridge call list, role reports in the log, activities
 * started, alarms, notifications and TalkingData events. Each test starts from setUp, which resets
 * the SDK singletons through GameTests.start and waits for initSDK to answer handler 1, so no test
 * sees an earlier test's handlers or SDK state. Handler numbers are plain ints chosen per test.
 * When one handler is reused, awaitLua's second argument counts the values it already got. Work
 * the SDK posts to the main looper shows only after GameTests.idle or await runs the looper.
 */
package com.jallatro.game;

import static com.jallatro.game.GameTests.awaitLua;
import static com.jallatro.game.GameTests.lua;
import static com.jallatro.game.GameTests.roleReports;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.galveren.ui.account.LoginActivity;
import com.galveren.WqyxSDK;
import com.galveren.ui.pay.PayActivity;
import com.galveren.ui.pay.WechatPayActivity;
import com.galveren.utils.PasswordEncoder;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.GalverenPayStandIn;
import standin.GalverenStandIn;

/** Each job as Lua calls it through PlatformHandler, with AppActivity running on Galveren. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Role JSON as Lua sends it to setRoleData, with roleLevel and isNew filled in by role();
     * every value but isNew is a quoted string, so numeric fields such as gem arrive as text.
     */
    private static final String ROLE = "{\"roleLevel\":\"%d\",\"roleName\":\"Arthas\",\"isNew\":%b,\"gem\":\"50\","
            + "\"roleID\":\"r1\",\"serverID\":\"s1\",\"serverName\":\"Server 1\",\"vip\":\"2\","
            + "\"createTime\":\"1700000000\"}";
    /**
     * Role passed to pay alongside the order; its role ID is what the pay screen's intent is
     * checked for.
     */
    private static final String SEED = "{\"gem\":\"50\",\"roleID\":\"r1\",\"roleName\":\"Arthas\",\"serverID\":\"s1\","
            + "\"serverName\":\"Server 1\",\"roleLevel\":\"11\",\"vip\":\"2\"}";
    /**
     * Game order number whose exact text is checked in the order extras and on the placed order.
     */
    private static final String ORDER_ID = "20240101123456789012345678901234567890";

    private Application app;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // start() must run first: it clears the singletons and the bridge's call list before
        // AppActivity launches.
        activity = GameTests.start();
        app = RuntimeEnvironment.getApplication();
        // initSDK(1) after launch answers at once because init already finished in onCreate;
        // waiting for handler 1's first value keeps every test from starting before that answer.
        PlatformHandler.initSDK(1);
        awaitLua(1, 0);
    }

    /**
     * Fills ROLE, e.g. role(12, false) gives roleLevel "12" and isNew false.
     */
    private static String role(int level, boolean isNew) {
        return String.format(ROLE, level, isNew);
    }

    @Test
    public void loginThroughTheGalverenScreenAnswersLuaAndAFailureSaysFail() throws Exception {
        // Each call makes a fresh account name, so accounts from other tests never collide.
        String name = GameTests.newAccount("abc123");
        // A wrong password still answers Lua, with result fail and the fixed message below, rather
        // than staying silent.
        JSONObject failed = new JSONObject(GameTests.login(2, name, "wrong1"));
        assertEquals("fail", failed.getString("result"));
        assertEquals("登录失败", failed.getString("message"));

        JSONObject json = new JSONObject(GameTests.login(2, name, "abc123"));
        assertEquals("success", json.getString("result"));
        JSONObject info = json.getJSONObject("info");
        // uid is the account's user ID followed by an underscore, and the token comes back empty.
        assertEquals(GalverenStandIn.account(name).userId + "_", info.getString("uid"));
        assertEquals(name, info.getString("username"));
        assertEquals("", info.getString("token"));
        assertEquals("Galveren", info.getString("cid"));
        assertEquals("Galveren", info.getString("channelName"));
    }

    @Test
    public void roleReportsGiveCreateLevelUpOrEnterAndMalformedJsonOrNumberNothing() throws Exception {
        // Traced: level 10 gives enter (3); 11 is above 10, so level-up (4); 12 with an empty gem
        // fails to parse and gives nothing; 11 again is no rise, so enter (3); isNew gives create
        // (2); the cut-off JSON gives nothing. Hence 3, 4, 3, 2.
        PlatformHandler.setRoleData(role(10, false));
        PlatformHandler.setRoleData(role(11, false));
        PlatformHandler.setRoleData(role(12, false).replace("\"gem\":\"50\"", "\"gem\":\"\""));
        PlatformHandler.setRoleData(role(11, false));
        PlatformHandler.setRoleData(role(1, true));
        PlatformHandler.setRoleData("{\"roleLevel\":");
        // Reports are handed to the SDK on the main looper, so the log is read only after idling.
        GameTests.idle();
        assertEquals(Arrays.asList(3, 4, 3, 2), roleReports());
        // only the level-up reaches the Galveren report server
        assertTrue(GameTests.await(() -> GalverenPayStandIn.reports().stream()
                .anyMatch(r -> "r1".equals(r.get("role_id")) && "11".equals(r.get("role_level")))));
    }

    @Test
    public void payRunsTheGalverenPayScreensAndTheResultReachesLuaAndAnIncompleteOrderStartsNothing()
            throws Exception {
        GameTests.login(2, GameTests.newAccount("abc123"), "abc123");
        // Neither an order without nPrice nor one with an empty nPrice opens a pay screen; the
        // check after both proves no activity started at all.
        PlatformHandler.pay("{\"strOrderID\":\"" + ORDER_ID + "\",\"nGenNum\":\"60\"}", SEED, 3);
        GameTests.idle();
        PlatformHandler.pay("{\"strOrderID\":\"" + ORDER_ID + "\",\"nGenNum\":\"60\",\"nPrice\":\"\"}", SEED, 3);
        GameTests.idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Selects the WeChat path, so btn_pay opens WechatPayActivity.
        WqyxSDK.sPayWay = "wechat";
        PlatformHandler.pay("{\"strOrderID\":\"" + ORDER_ID + "\",\"nGenNum\":\"60\",\"nPrice\":\"600\"}", SEED, 3);
        PayActivity pay = GameTests.started(PayActivity.class);
        Intent order = pay.getIntent();
        // nPrice 600 reaches the pay screen as amount "6" and nGenNum 60 as the goods text, i.e.
        // the price is divided by 100.
        assertEquals("6", order.getStringExtra("amount"));
        assertEquals("60钻石", order.getStringExtra("goods"));
        // The ext extra is the order ID with a fixed suffix appended, while the placed order keeps
        // the bare ORDER_ID as game_order_sn.
        assertEquals(ORDER_ID + "1032", order.getStringExtra("ext"));
        assertEquals("r1", order.getStringExtra("role_id"));
        GameTests.view(pay, "btn_pay").performClick();
        WechatPayActivity cashier = GameTests.started(WechatPayActivity.class);
        // The cashier page's URL carries the order number as order_sn, which finds the order the
        // page placed.
        String url = shadowOf((WebView) GameTests.view(cashier, "wv_wechat_pay")).getLastLoadedUrl();
        GalverenPayStandIn.Order placed = GalverenPayStandIn.order(Uri.parse(url).getQueryParameter("order_sn"));
        assertEquals(ORDER_ID, placed.params.get("game_order_sn"));
        // Nothing reaches Lua while the order is still unpaid.
        assertTrue(lua(3).isEmpty());
        assertTrue(GalverenPayStandIn.markPaid(placed.orderSn));
        cashier.onBackPressed();
        // Robolectric does not pass results between separately built activities, so the cashier's
        // result is handed to the pay screen by hand; only then does success reach handler 3.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        assertEquals("{\"result\":\"success\",\"message\":\"\",\"trace\":\"\"}", awaitLua(3, 0));
    }

    @Test
    public void logoutReportsTheLastRoleThenTellsTheLogoutHandler() throws Exception {
        // The logout handler is registered before logout, since logout answers it.
        PlatformHandler.setLogoutListener(4);
        PlatformHandler.setRoleData(role(12, false));
        PlatformHandler.logout();
        // The role report gives enter (3); logout then reports the last role again as type 5
        // before answering handler 4.
        assertEquals(Arrays.asList(3, 5), roleReports());
        assertEquals("{\"result\":\"success\",\"message\":\"\",\"trace\":\"\"}", awaitLua(4, 0));
    }

    @Test
    public void askExitGameShowsTheConfirmDialogAndLaterReportsAndExits() {
        PlatformHandler.setRoleData(role(12, false));
        PlatformHandler.askExitGame(5);
        // The positive button dismisses the dialog and keeps the game running; the neutral button
        // is the one that exits.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameTests.idle();
        assertFalse(activity.isFinishing());

        PlatformHandler.askExitGame(5);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        GameTests.idle();
        // Only the exit path adds type 5 after the enter report, then finishes the activity and
        // kills the process.
        assertEquals(Arrays.asList(3, 5), roleReports());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Cleared so the recorded kill does not carry into later tests.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void deviceQueriesAnswerLuaAndClipboardIsSet() throws Exception {
        // Handler 6 answers five times here, so each awaitLua asks for the next index, 0 to 4.
        PlatformHandler.getChannel(6);
        assertEquals("Galveren", awaitLua(6, 0));
        PlatformHandler.getAppName(6);
        assertEquals(activity.getString(activity.getResources().getIdentifier("app_name", "string",
                activity.getPackageName())), awaitLua(6, 1));
        PlatformHandler.getDeviceID(6);
        // Throws unless the device ID is in UUID form.
        UUID.fromString(awaitLua(6, 2));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is reported Yes only while the Wi-Fi network info is connected; the disconnected
        // state below gives No.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PlatformHandler.checkWifiConnected(6);
        assertEquals("Yes", awaitLua(6, 3));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        PlatformHandler.checkWifiConnected(6);
        assertEquals("No", awaitLua(6, 4));

        PlatformHandler.copyToClipboard("ABCD-1234");
        // The clipboard is written on the main looper, so it is read after idling.
        GameTests.idle();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABCD-1234", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void recordReportsWholeSecondsAndPlaybackOkOrError() throws Exception {
        String dir = activity.getCacheDir().getAbsolutePath() + File.separator;
        // The path ends in a separator because the recorder appends its file name, giving
        // lastRecord.caf here.
        PlatformHandler.setPackStoragePath(dir);
        PlatformHandler.startRecord();
        // 1.1 s of recording is reported in whole seconds, so Lua gets "1".
        Thread.sleep(1100);
        PlatformHandler.stopRecord(8);
        assertEquals("1", awaitLua(8, 0));
        // stopRecord releases its handler after answering, so handler 8 is no longer retained.
        assertFalse(Cocos2dxLuaJavaBridge.retained.containsKey(8));

        String file = dir + "lastRecord.caf";
        // Registers a 1000 ms clip with no preparation delay; idling 1500 ms lets playback finish
        // and send "ok".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlatformHandler.playRecord(file, 9);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Collections.singletonList("ok"), lua(9));

        ShadowMediaPlayer.addException(DataSource.toDataSource(dir + "missing.caf"), new IOException("no file"));
        PlatformHandler.playRecord(dir + "missing.caf", 9);
        // A file that fails to open sends "error" at once, without idling, after the earlier "ok".
        assertEquals(Arrays.asList("ok", "error"), lua(9));
    }

    @Test
    public void pushNotificationsSetAlarmsThatPostOnlyWhenTheGameIsNotInFront() {
        // One one-time alarm from addPushNotification and one daily repeating alarm from
        // addPushNotification2; the loop tells them apart by the INTERVAL_DAY interval.
        PlatformHandler.addPushNotification(0, "12", "Energy is full", 60);
        PlatformHandler.addPushNotification2(1, "13", "Daily gift", 30, 0, 8, 0, "Gift", "daily");
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        assertEquals(2, alarms.size());
        Intent once = null;
        Intent daily = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            if (alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY) {
                daily = i;
            } else {
                once = i;
            }
        }
        assertEquals(PushService.class.getName(), once.getComponent().getClassName());
        // The one-time notification takes the app name as its title, while the daily one uses the
        // title passed in.
        assertEquals(activity.getString(activity.getResources().getIdentifier("app_name", "string",
                activity.getPackageName())), once.getStringExtra("Title"));
        assertEquals("Gift", daily.getStringExtra("Title"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, AppActivity.class);
        ActivityManager am2 = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With AppActivity as the top task PushService posts nothing; with no running tasks it
        // posts notification 12, the ID given as "12", opening AppActivity.
        shadowOf(am2).setTasks(Collections.singletonList(front));
        Robolectric.buildService(PushService.class, once).create().startCommand(0, 1);
        assertEquals(0, shadowOf(nm).size());

        shadowOf(am2).setTasks(Collections.emptyList());
        Robolectric.buildService(PushService.class, once).create().startCommand(0, 2);
        Notification n = shadowOf(nm).getNotification(12);
        assertEquals("Energy is full", shadowOf(n).getContentText().toString());
        assertEquals(AppActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void restartRelaunchesTheGameAndSoDoesRestartService() {
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException carrying the status, so restart
        // cannot end the test JVM; checkPermission is emptied so installing this manager and every
        // other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            PlatformHandler.restart();
            // Reached only if restart returned without calling System.exit.
            throw new AssertionError("System.exit was not called");
        } catch (SecurityException trapped) {
            assertEquals("exit 0", trapped.getMessage());
        } finally {
            // Restored in finally so the trapping manager never outlives this test.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());

        // With a 500 ms delay, nothing has started after 300 ms, and AppActivity is relaunched
        // after another 300 ms.
        Intent start = new Intent(app, RestartService.class).putExtra("delay", 500L)
                .putExtra("packagename", app.getPackageName());
        Robolectric.buildService(RestartService.class, start).create().startCommand(0, 1);
        GameTests.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // restarted by the system after the process was killed: no intent, nothing to relaunch
        RestartService restarted = Robolectric.buildService(RestartService.class).create().get();
        // A null intent, as when the system restarts the service, leaves nothing to relaunch and
        // the service stops itself.
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void talkingDataGetsEachEventAndAMissingFieldDropsIt() {
        // The recorded event lists are static, so they are emptied before counting.
        TDGAAccount.events.clear();
        TDGAMission.events.clear();
        TDGAVirtualCurrency.events.clear();
        PlatformHandler.onCollectTalkingDataInfo("Account", "{\"ID\":\"u1\",\"AccountName\":\"Arthas\",\"Level\":12,"
                + "\"Age\":20,\"GameServer\":\"Server 1\"}");
        PlatformHandler.onCollectTalkingDataInfo("ChargeRequest", "{\"OrderID\":\"o1\",\"GoodsID\":\"g1\",\"Price\":600,"
                + "\"CurrentType\":\"CNY\",\"Gem\":60,\"PayType\":\"Galveren\"}");
        PlatformHandler.onCollectTalkingDataInfo("ChargeSuccess", "{\"OrderID\":\"o1\"}");
        PlatformHandler.onCollectTalkingDataInfo("MissionBegan", "{\"Name\":\"m1\"}");
        PlatformHandler.onCollectTalkingDataInfo("MissionCompleted", "{\"Name\":\"m1\"}");
        PlatformHandler.onCollectTalkingDataInfo("MissionFailed", "{\"Name\":\"m2\",\"Reason\":\"timeout\"}");
        PlatformHandler.onCollectTalkingDataInfo("MissionFailed", "{\"Name\":\"m3\"}");
        PlatformHandler.onCollectTalkingDataInfo("ChargeSuccess", "{}");
        // The Account event also sets account type REGISTERED and gender UNKNOW, which the JSON
        // does not carry.
        assertEquals(Arrays.asList("setAccount:u1", "setAccountType:REGISTERED", "setAccountName:Arthas", "setLevel:12",
                "setGender:UNKNOW", "setAge:20", "setGameServer:Server 1"), TDGAAccount.events);
        // Price 600 is reported as 6.0 and Gem 60 as 60.0; the ChargeSuccess without OrderID is
        // dropped.
        assertEquals(Arrays.asList("onChargeRequest:o1,g1,6.0,CNY,60.0,Galveren", "onChargeSuccess:o1"),
                TDGAVirtualCurrency.events);
        // The MissionFailed without Reason is dropped, so only m2's failure is recorded.
        assertEquals(Arrays.asList("onBegin:m1", "onCompleted:m1", "onFailed:m2,timeout"), TDGAMission.events);
    }
}
