/*
 * Drives MainActivity with Silas_Channel set to 4 and checks how the Binghe SDK's dialogs answer
 * each demo button. Each test starts through SilasTests.start and ends with SilasTests.forget, so
 * BingheSdk's kept state, such as orders marked paid and submitted game info, lives for one test
 * only. Tests that pay or submit extra data log in first through the positive button of the login
 * dialog, and the helper checks the dialog's title before pressing.
 */
package com.lanrotro.sdk.demo;

import static com.lanrotro.sdk.demo.SilasTests.click;
import static com.lanrotro.sdk.demo.SilasTests.clickDialog;
import static com.lanrotro.sdk.demo.SilasTests.dialogTitle;
import static com.lanrotro.sdk.demo.SilasTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.binghe.sdk.tools.BingheSdk;
import com.lanrotro.sdk.primary.SilasSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo's buttons on channel 4 (Binghe, through the Binghe SDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class BingheChannelTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = SilasTests.start(4);
        // Every test begins from a channel that answered init, so a failed init fails here rather
        // than in a later assertion.
        assertEquals("初始化成功init success", lastToast());
    }

    @After
    public void tearDown() throws Exception {
        SilasTests.forget();
    }

    private void login() {
        click(activity, R.id.btn_login);
        // The title check makes sure the positive button pressed next belongs to the Binghe login
        // dialog and not to a leftover one.
        assertEquals("冰河登录", dialogTitle());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void loginAnswersTheGuestOrReportsThePageClosed() {
        click(activity, R.id.btn_login);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("登录页面关闭", lastToast());
        login();
        assertEquals("登录成功", lastToast());
        // The logged id is five digits starting with 2 plus an underscore, e.g. "23456_"; the
        // underscore is added on the demo's side, as the user_id comparison in
        // extraDataUserCentreAndLogout shows.
        assertTrue(SilasTests.loggedUserId().matches("2\\d{4}_"));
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
        // Pay with the same cpOrderId is answered as unpaid until BingheSdk has that order marked,
        // so the third pay gets a different toast from the second.
        BingheSdk.markPaid("cpOrderId");
        click(activity, R.id.btn_pay);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("充值成功", lastToast());
    }

    @Test
    public void extraDataUserCentreAndLogout() throws Exception {
        login();
        String shown = lastToast();
        click(activity, R.id.btn_extra_data_submit);
        JSONObject info = BingheSdk.getInstance().getGameInfo().get(0);
        // The submitted game info holds the raw user id, without the underscore the demo appends.
        assertEquals(SilasTests.loggedUserId(), info.getString("user_id") + "_");
        assertEquals("100010", info.getString("game_id"));

        AlertDialog loginPage = SilasTests.dialog();
        // With no user centre, the click must leave the same dialog on top and add no toast.
        assertFalse(SilasSDK.getInstance().isSupportShowUserCenter());
        click(activity, R.id.btn_show_user_center);
        assertEquals(loginPage, SilasTests.dialog());
        assertEquals(shown, lastToast());

        click(activity, R.id.btn_logout);
        assertEquals("账号注销", lastToast());
    }

    @Test
    public void backShowsTheGamesDialogAndDestroyHidesTheFloatView() {
        activity.onBackPressed();
        assertEquals("退出确认", dialogTitle());

        View floatView = BingheSdk.getInstance().getFloatingView();
        assertTrue(floatView.isShown());
        // Destroy is reached through pause and stop, as the lifecycle requires; the float view
        // shown since start must then no longer be visible.
        SilasTests.controller.pause().stop().destroy();
        assertNotEquals(View.VISIBLE, floatView.getVisibility());
    }
}
