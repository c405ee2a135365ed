package com.lanrotro.sdk.demo;

import static com.lanrotro.sdk.demo.SilasTests.click;
import static com.lanrotro.sdk.demo.SilasTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.wk.game.api.GameApi;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.util.FtnnRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import standin.WkStandIn;

/** The demo's buttons on channel 1 (Wk): the WK SDK's H5 pages and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WkChannelTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        activity = SilasTests.start(1);
        // The init toast may come after start's idle, so the test polls until any toast is shown.
        SilasTests.await(() -> lastToast() != null);
        assertEquals("初始化成功init success", lastToast());
    }

    @After
    public void tearDown() throws Exception {
        SilasTests.forget();
    }

    /** The WK page the SDK started from the demo (the init screen is skipped). */
    private WebView page() {
        Intent intent;
        // Other started screens are skipped; a DialogWebActivity must have been started, or the
        // queue runs out and intent is null.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!DialogWebActivity.class.getName().equals(intent.getComponent().getClassName()));
        DialogWebActivity page = Robolectric.buildActivity(DialogWebActivity.class, intent).setup().get();
        // FtnnRes.RId resolves the WebView's id by name from the SDK's resources.
        return page.findViewById(FtnnRes.RId("dialog_web"));
    }

    private static String shown(WebView web) throws Exception {
        // The shadow only records the URL, so the page's HTML is fetched from it again.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static String link(WebView web, String start) throws Exception {
        String html = shown(web);
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** The browser follows the page's first link that starts so. */
    private static void follow(WebView web, String start) throws Exception {
        String url = link(web, start);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        SilasTests.idle(0);
    }

    private void login() throws Exception {
        click(activity, R.id.btn_login);
        WebView web = page();
        String html = shown(web);
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        // The form is sent as a GET URL: the action, each hidden field, then the account and
        // password, e.g. "action?a=1&account=...&password=...". Hidden values must match \w* to be
        // picked up.
        StringBuilder url = new StringBuilder(action.group(1)).append('?');
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"(\\w*)\"").matcher(html);
        while (hidden.find()) {
            url.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
        }
        url.append("account=").append(WkStandIn.ACCOUNT).append("&password=").append(WkStandIn.PASSWORD);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url.toString());
        follow(web, "wksdk://login");
        SilasTests.await(() -> "登录成功".equals(lastToast()));
    }

    @Test
    public void loginFetchesTheUidOrFailsOnAnUnknownTokenOrReportsThePageClosed() throws Exception {
        click(activity, R.id.btn_login);
        WebView web = page();
        ((View) web.getParent()).findViewById(FtnnRes.RId("btn_close")).performClick();
        SilasTests.idle(300);
        assertEquals("登录页面关闭", lastToast());

        click(activity, R.id.btn_login);
        web = page();
        // The expiry is an hour ahead, so the token is refused for being unknown rather than
        // expired.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wksdk://login?token=stale&expires=" + expires);
        SilasTests.await(() -> "登录失败".equals(lastToast()));
        assertEquals("登录失败", lastToast());

        login();
        assertEquals("登录成功", lastToast());
        // The fixed account logs in as "10001_", the server's uid with the demo's underscore.
        assertEquals("10001_", SilasTests.loggedUserId());
    }

    @Test
    public void payIsUnpaidUntilMarkedPaid() throws Exception {
        login();
        click(activity, R.id.btn_pay);
        WebView web = page();
        follow(web, "https://");
        follow(web, "wksdk://pay");
        SilasTests.await(() -> "充值失败".equals(lastToast()));
        assertEquals("充值失败", lastToast());

        // markPaid must find the demo's cpOrderId among the orders created, or it answers false.
        assertTrue(WkStandIn.markPaid("cpOrderId"));
        click(activity, R.id.btn_pay);
        web = page();
        follow(web, "https://");
        follow(web, "wksdk://pay");
        SilasTests.await(() -> "充值成功".equals(lastToast()));
        assertEquals("充值成功", lastToast());
    }

    @Test
    public void extraDataAndLogout() throws Exception {
        login();
        click(activity, R.id.btn_extra_data_submit);
        // Waiting until the login toast is replaced means the report's answer has arrived.
        SilasTests.await(() -> !"登录成功".equals(lastToast()));
        assertEquals("上报成功", lastToast());
        assertEquals("roleName", WkStandIn.REPORTS.get(WkStandIn.REPORTS.size() - 1).get("role_name"));

        click(activity, R.id.btn_logout);
        SilasTests.await(() -> "账号注销".equals(lastToast()));
        assertEquals("账号注销", lastToast());
    }

    @Test
    public void backShowsWksExitPageAndResumeReachesTheSdk() throws Exception {
        // The context is cleared, and pause then resume must set it back to the activity.
        GameApi.getInstance().setContext(null);
        SilasTests.controller.pause().resume();
        assertSame(activity, GameApi.getInstance().getContext());

        activity.onBackPressed();
        WebView web = page();
        assertTrue(shown(web).contains("退出游戏"));
        // No AlertDialog may appear: the exit page is an H5 page, whose exit link must end in
        // System.exit(0).
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        String exit = link(web, "wksdk://exit");
        assertEquals(Integer.valueOf(0), SilasTests.trapExit(
                () -> shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, exit)));
        assertTrue(activity.isFinishing());
    }
}
