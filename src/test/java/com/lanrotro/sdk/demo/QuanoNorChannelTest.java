/*
 * Drives the demo buttons with Silas_Channel set to 3, where QuanoNorPlatform answers through
 * dialogs identified by their titles. Login presses the positive button of the login dialog, and
 * pay stays unpaid until QuanoNorPlatform.markPaid is called for the demo's cpOrderId. One test
 * removes the Silas_Game_Application meta-data and restarts to show init needs no game
 * Application. Reports, the current user and logout are read back from the platform instance.
 */
package com.lanrotro.sdk.demo;

import static com.lanrotro.sdk.demo.SilasTests.click;
import static com.lanrotro.sdk.demo.SilasTests.clickDialog;
import static com.lanrotro.sdk.demo.SilasTests.dialogTitle;
import static com.lanrotro.sdk.demo.SilasTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.quanonor.sdk.platform.QuanoNorPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The demo's buttons on channel 3 (QuanoNor, through the QuanoNor SDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class QuanoNorChannelTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = SilasTests.start(3);
        // init succeeds only when QuanoNorProxyApplication brought the SDK up
        assertEquals("初始化成功init success", lastToast());
    }

    @After
    public void tearDown() throws Exception {
        SilasTests.forget();
    }

    private void login() {
        click(activity, R.id.btn_login);
        assertEquals("QuanoNor 登录", dialogTitle());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void initSucceedsWhenTheManifestNamesNoGameApplication() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is removed from the package info that start reads, so the following start
        // runs without a game Application.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("Silas_Game_Application");
        int shown = SilasTests.toasts().size();
        SilasTests.start(3);
        // Only the toasts after the earlier count are compared, so the restart must add exactly
        // one: the init toast.
        assertEquals(Arrays.asList("初始化成功init success"), SilasTests.toasts().subList(shown, SilasTests.toasts().size()));
    }

    @Test
    public void loginAnswersTheGuestOrFailsWhenClosed() {
        click(activity, R.id.btn_login);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("登录失败", lastToast());
        login();
        assertEquals("登录成功", lastToast());
        // The demo's logged id is the platform user's id with an underscore appended.
        assertEquals(QuanoNorPlatform.getInstance().getUser().getUserID() + "_", SilasTests.loggedUserId());
    }

    @Test
    public void payIsUnpaidUntilMarkedPaid() {
        login();
        click(activity, R.id.btn_pay);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("充值页面关闭", lastToast());
        click(activity, R.id.btn_pay);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("充值失败", lastToast());
        // Marking the order paid makes the next positive pay answer differ from the previous one.
        QuanoNorPlatform.markPaid("cpOrderId");
        click(activity, R.id.btn_pay);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("充值成功", lastToast());
    }

    @Test
    public void extraDataUserCentreAndLogout() {
        login();
        click(activity, R.id.btn_extra_data_submit);
        // One extra data submit yields exactly one report, carrying the demo's role id.
        assertEquals(1, QuanoNorPlatform.getInstance().getReports().size());
        assertEquals("roleId", QuanoNorPlatform.getInstance().getReports().get(0).getRoleID());

        click(activity, R.id.btn_show_user_center);
        assertEquals("QuanoNor 账号中心", dialogTitle());
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        click(activity, R.id.btn_logout);
        assertEquals("账号注销", lastToast());
        // Logout clears the platform's current user.
        assertNull(QuanoNorPlatform.getInstance().getUser());
    }

    @Test
    public void backShowsQuanoNorsExitPage() {
        activity.onBackPressed();
        // idle(0) lets the exit page posted to the main looper appear before its title is read.
        SilasTests.idle(0);
        assertEquals("QuanoNor 退出", dialogTitle());
        assertTrue(SilasTests.dialog().isShowing());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
