/*
 * Drives every demo button with Silas_Channel set to 0, where the Demo channel answers at once
 * without dialogs, and checks the validators that run before any channel. Answers are read from
 * toasts, from the log lines MainActivity writes under "onLoginResult:", and from the SDK's own
 * log, whose tag is the app's package name. Each test starts fresh through SilasTests.start and
 * drops the singletons afterwards. The validator test registers listeners on SilasSDK and proves
 * incomplete calls never reach them.
 */
package com.lanrotro.sdk.demo;

import static com.lanrotro.sdk.demo.SilasTests.click;
import static com.lanrotro.sdk.demo.SilasTests.lastToast;
import static com.lanrotro.sdk.demo.SilasTests.toasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.chatrecord.OnSubmitChatRecordListener;
import com.lanrotro.sdk.primary.extradata.OnSubmitExtraDataListener;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.pay.PayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Every demo button on channel 0 (Demo), and the validators in front of the channel. */
@RunWith(RobolectricTestRunner.class)
public class DemoChannelTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = SilasTests.start(0);
        assertEquals("初始化成功init success", lastToast());
    }

    @After
    public void tearDown() throws Exception {
        SilasTests.forget();
    }

    /** What util.Logger wrote since the start (its tag is the app's package after init). */
    private List<String> sdkLog() {
        // A new list is built on every call, so callers can compare sizes taken before and after a
        // click.
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(activity.getPackageName())) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void loginAnswersTheDemoUser() {
        click(activity, R.id.btn_login);
        assertEquals("登录成功", lastToast());
        boolean logged = false;
        // MainActivity logs every login result under this tag; any entry carrying the demo user id
        // and the demo token counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onLoginResult:")) {
            logged |= item.msg.contains("userID='_qqqqqq'") && item.msg.contains("demo_token");
        }
        assertTrue(logged);
    }

    @Test
    public void payIsAnsweredPaid() {
        click(activity, R.id.btn_pay);
        assertEquals("充值成功", lastToast());
    }

    @Test
    public void extraDataAndChatRecordReachTheListeners() {
        click(activity, R.id.btn_extra_data_submit);
        assertEquals("submit success", lastToast());
        click(activity, R.id.btn_report_chat_record);
        assertEquals("submit chat record success", lastToast());
    }

    @Test
    public void logoutAndUserCentre() {
        click(activity, R.id.btn_logout);
        assertEquals("账号注销", lastToast());
        // The user centre on this channel shows nothing; its only trace is exactly one more SDK
        // log line.
        int logged = sdkLog().size();
        assertTrue(SilasSDK.getInstance().isSupportShowUserCenter());
        click(activity, R.id.btn_show_user_center);
        assertEquals(logged + 1, sdkLog().size());
    }

    @Test
    public void validatorsRefuseIncompleteCallsBeforeTheChannel() {
        // Both listeners collect every answer into one list, so an empty list at the end proves
        // neither success nor fail was called.
        final List<String> answers = new ArrayList<>();
        SilasSDK.getInstance().setOnSubmitExtraDataListener(new OnSubmitExtraDataListener() {
            @Override
            public void onSuccess(int code, String message) {
                answers.add(message);
            }

            @Override
            public void onFail(String message) {
                answers.add(message);
            }
        });
        SilasSDK.getInstance().setOnSubmitChatRecordListener(new OnSubmitChatRecordListener() {
            @Override
            public void onSuccess(String message) {
                answers.add(message);
            }

            @Override
            public void onFail(String message) {
                answers.add(message);
            }
        });
        // The toast count is taken before the bad calls, so any toast they raise would show as a
        // difference.
        int shown = toasts().size();
        // The builder leaves out the product name, so the pay validator must log its refusal and
        // stop before the channel.
        SilasSDK.getInstance().pay(activity, new PayParams.Builder().setProductId("p1")
                .setProductDescribe("d").setPrice(1).setBuyNum(1).setCpOrderId("o1").build());
        assertTrue(sdkLog().contains("请输入产品名称"));
        // The dataType given to the builder is refused by the validator, which logs the message
        // checked next.
        SilasSDK.getInstance().submitExtraData(new UserExtraData.Builder(9).setServerID("1")
                .setServerName("s1").build());
        assertTrue(sdkLog().contains("dataType参数有误，请重新检查上报接口参数"));
        // A chat record with a role id but no content is refused with the content message.
        SilasSDK.getInstance().submitChatRecord(new ChatRecordBean.Builder().setRoleID("r").build());
        assertTrue(sdkLog().contains("请输入聊天内容"));
        // Idling lets anything the refused calls posted to the main looper run before asserting
        // that nothing was shown or answered.
        SilasTests.idle(300);
        assertEquals(shown, toasts().size());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void backShowsTheGamesExitDialogAndLaterReachesTheChannel() {
        activity.onBackPressed();
        AlertDialog dialog = SilasTests.dialog();
        assertTrue(dialog.isShowing());
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        // trapExit returns the status passed to System.exit, so the neutral button's path must end
        // in exit(0).
        assertEquals(Integer.valueOf(0), SilasTests.trapExit(
                () -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()));
        assertTrue(activity.isFinishing());
        // The channel's exit is the last thing the SDK logs, with a message starting "exit".
        assertTrue(sdkLog().get(sdkLog().size() - 1).startsWith("exit"));
    }
}
