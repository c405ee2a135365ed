/*
 * Drives the demo buttons with Silas_Channel set to 2, where the Galveren SDK opens its own login,
 * pay and cashier screens backed by StandInServer. Screens the SDK starts are found among the
 * activity's started intents and built with Robolectric, text is typed into them by resource name,
 * and clicks reset the SDK's rapid-click guard first. Accounts are added to GalverenStandIn with
 * encoded passwords, and orders are read and marked paid through GalverenPayStandIn. Results come
 * back as toasts, which tests await because the SDK answers from other threads.
 */
package com.lanrotro.sdk.demo;

import static com.lanrotro.sdk.demo.SilasTests.click;
import static com.lanrotro.sdk.demo.SilasTests.dialogTitle;
import static com.lanrotro.sdk.demo.SilasTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.pay.AlipayActivity;
import com.galveren.ui.pay.PayActivity;
import com.galveren.utils.PasswordEncoder;
import com.lanrotro.sdk.primary.SilasSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.GalverenPayStandIn;
import standin.GalverenStandIn;
import standin.StandInServer;

/** The demo's buttons on channel 2 (Galveren): the Galveren SDK's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GalverenChannelTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be running before start, since the Galveren channel's init is asserted
        // right after.
        StandInServer.ensureStarted();
        activity = SilasTests.start(2);
        assertEquals("初始化成功init success", lastToast());
    }

    @After
    public void tearDown() throws Exception {
        SilasTests.forget();
    }

    /** The next screen of this class the SDK started (from the demo or a screen of its own). */
    private <T extends Activity> T started(Class<T> cls) throws Exception {
        // A one-element array lets the lambda store the match, as lambdas cannot assign a local.
        Intent[] found = new Intent[1];
        SilasTests.await(() -> {
            Intent i;
            // Started intents are drained in order and those of other classes are discarded until
            // one matches; the await keeps polling because the screen may be started later from
            // another thread.
            while (found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null) {
                found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // The screen is built from the found intent so it sees the extras the SDK put there.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    private static void type(Activity a, String id, String text) {
        ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).setText(text);
    }

    /** A user's click on a Galveren screen (its guard drops a second click within 500 ms). */
    private static void press(Activity a, String id) throws Exception {
        // Zeroing the guard's static timestamp through reflection makes back-to-back presses in
        // one test all count.
        Field last = Class.forName("com.galveren.utils.RapidClickGuard").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        // idle(0) runs what the click posted to the main looper without moving the clock.
        SilasTests.idle(0);
    }

    private String login(LoginActivity screen, String account, String password) throws Exception {
        type(screen, "edit_account", account);
        type(screen, "edit_password", password);
        // Clearing toasts first means only this attempt's result can end the await.
        ShadowToast.reset();
        press(screen, "btn_login");
        SilasTests.await(() -> "登录成功".equals(lastToast()) || "登录失败".equals(lastToast()));
        return lastToast();
    }

    @Test
    public void loginThroughTheLoginScreen() throws Exception {
        // The nanoTime remainder gives a new account name on each run, e.g. "demo123456".
        String name = "demo" + System.nanoTime() % 1000000;
        GalverenStandIn.Account account = GalverenStandIn.addAccount(name, PasswordEncoder.encode("abc123"));
        click(activity, R.id.btn_login);
        LoginActivity screen = started(LoginActivity.class);
        assertEquals("登录失败", login(screen, name, "wrong1"));
        // A wrong password leaves the login screen open for another try.
        assertFalse(screen.isFinishing());
        assertEquals("登录成功", login(screen, name, "abc123"));
        assertEquals(account.userId + "_", SilasTests.loggedUserId());
    }

    /** The demo's pay through PayActivity and the alipay cashier: the order's status on return gives the toast. */
    @Test
    public void payThroughTheGalverenScreens() throws Exception {
        String name = "payer" + System.nanoTime() % 1000000;
        GalverenStandIn.addAccount(name, PasswordEncoder.encode("abc123"));
        click(activity, R.id.btn_login);
        assertEquals("登录成功", login(started(LoginActivity.class), name, "abc123"));
        // Setting the pay way before paying makes PayActivity go on to AlipayActivity.
        WqyxSDK.sPayWay = "alipay";
        // The same order flow runs twice: first left unpaid, then marked paid before the cashier
        // returns.
        for (String toast : new String[]{"充值失败", "充值成功"}) {
            click(activity, R.id.btn_pay);
            PayActivity pay = started(PayActivity.class);
            assertEquals("cpOrderId", pay.getIntent().getStringExtra("game_order_sn"));
            press(pay, "btn_pay");
            AlipayActivity cashier = started(AlipayActivity.class);
            WebView web = cashier.findViewById(
                    cashier.getResources().getIdentifier("wv_wechat_pay", "id", cashier.getPackageName()));
            GalverenPayStandIn.Order order = GalverenPayStandIn.order(
                    Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("order_sn"));
            assertEquals("1", order.totalFee);
            if (toast.equals("充值成功")) {
                assertTrue(GalverenPayStandIn.markPaid(order.orderSn));
            }
            ShadowToast.reset();
            // Robolectric does not pass results between activities built separately, so the
            // cashier's result is handed to the pay screen by hand.
            cashier.onBackPressed();
            shadowOf(pay).receiveResult(cashier.getIntent(),
                    shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
            SilasTests.await(() -> SilasTests.toasts().contains(toast));
            // If the await timed out, this assertion fails with the list of all toasts shown.
            assertTrue(SilasTests.toasts().toString(), SilasTests.toasts().contains(toast));
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void logoutUserCentreAndBack() {
        click(activity, R.id.btn_logout);
        assertEquals("账号注销", lastToast());
        assertFalse(SilasSDK.getInstance().isSupportShowUserCenter());
        activity.onBackPressed();
        assertEquals("退出确认", dialogTitle());
        assertTrue(SilasTests.dialog().isShowing());
    }
}
