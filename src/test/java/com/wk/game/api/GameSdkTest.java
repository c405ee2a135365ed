package com.wk.game.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.wk.game.bean.PayRequest;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.ReportDataRequest;
import com.wk.game.bean.ReportDataResult;
import com.wk.game.bean.TokenInfo;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnGetTokenInfoListener;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutListener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.listener.OnReportDataListener;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.ui.InitActivity;
import com.wk.game.util.FtnnRes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;
import standin.WkStandIn;

/** Each job through GameSdk, the real activities and the stand-in server; the test plays the browser. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    private Activity game;
    /** The last callback a listener got, as "success:..", "failure:.." or "cancel". */
    private String got;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && got == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", got);
    }

    private String take() throws InterruptedException {
        await();
        String g = got;
        got = null;
        return g;
    }

    private GameSdk configure(String appid) {
        GameInitConfig config = new GameInitConfig.Builder(game).commit();
        config.setAppid(appid);
        config.setCid("100000");
        config.LoginWindowCloseBtn(true);
        return GameSdk.setConfig(config);
    }

    private String init(String appid) throws InterruptedException {
        configure(appid).setOnInitListener(new OnInitListener() {
            @Override
            public void onInitSuccess(String s) {
                got = "success:" + s;
            }

            @Override
            public void onInitFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        });
        return take();
    }

    /** Builds the web page the SDK started from the game. */
    private WebView openPage() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DialogWebActivity.class.getName(), intent.getComponent().getClassName());
        DialogWebActivity page = Robolectric.buildActivity(DialogWebActivity.class, intent).setup().get();
        return page.findViewById(FtnnRes.RId("dialog_web"));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The page the web view shows now. */
    private static String shown(WebView web) throws Exception {
        return fetch(shadowOf(web).getLastLoadedUrl());
    }

    /** The browser follows a link (or submits a form): the SDK's WebViewClient decides. */
    private static void follow(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String link(String html, String start) {
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** Fills in the login form and submits it (GET). */
    private static String submit(String html, String account, String password) {
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        StringBuilder url = new StringBuilder(action.group(1)).append('?');
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"(\\w*)\"").matcher(html);
        while (hidden.find()) {
            url.append(hidden.group(1)).append('=').append(hidden.group(2)).append('&');
        }
        return url.append("account=").append(account).append("&password=").append(password).toString();
    }

    private OnLoginListener<User> loginListener() {
        return new OnLoginListener<User>() {
            @Override
            public void onLoginSuccess(User user) {
                got = "success:" + user.getToken();
            }

            @Override
            public void onLoginFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }

            @Override
            public void onLoginCancel() {
                got = "cancel";
            }
        };
    }

    /** Signs in through the login page; returns the token the listener got. */
    private String login() throws Exception {
        GameSdk.getInstace().setOnLoginListener(loginListener());
        WebView web = openPage();
        follow(web, submit(shown(web), WkStandIn.ACCOUNT, WkStandIn.PASSWORD));
        follow(web, link(shown(web), "wksdk://login"));
        return take().substring("success:".length());
    }

    @Test
    public void initStoresTheUrlsAndShowsTheInitScreen() throws Exception {
        assertEquals("failure:appid不能为空", init(""));
        assertEquals("", DBApi.getInstance().readExitUrl(game));

        assertEquals("success:初始化成功", init("wk-test-app"));
        assertTrue(DBApi.getInstance().readExitUrl(game).startsWith("https://www.channel-api.example/"));
        assertTrue(DBApi.getInstance().readPayUrl(game).startsWith("https://www.channel-api.example/"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), intent.getComponent().getClassName());
        InitActivity screen = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        TextView text = screen.findViewById(FtnnRes.RId("tv_init_text"));
        assertEquals("正在检查更新...", text.getText().toString());
        assertEquals("wk-test-app", DBApi.getInstance().readAppId(game));
    }

    @Test
    public void loginDeliversTheServersToken() throws Exception {
        configure("wk-test-app").setOnLoginListener(loginListener());
        assertEquals("failure:" + game.getString(game.getResources().getIdentifier(
                "wk_no_inited", "string", game.getPackageName())), take());

        init("wk-test-app");
        shadowOf(game).getNextStartedActivity(); // the init screen
        GameSdk.getInstace().setOnLoginListener(loginListener());
        WebView web = openPage();
        String form = shown(web);
        follow(web, submit(form, WkStandIn.ACCOUNT, "wrong"));
        assertTrue(shown(web).contains("账号或密码错误"));
        follow(web, submit(form, WkStandIn.ACCOUNT, WkStandIn.PASSWORD));
        String done = shown(web);
        follow(web, link(done, "wksdk://login"));
        String token = take().substring("success:".length());
        assertTrue(done.contains("token=" + token + "&"));
        assertEquals(token, DBApi.getInstance().readToken(game));
        assertTrue(DBApi.getInstance().readExPires(game) > System.currentTimeMillis() / 1000);

        GameSdk.getInstace().setOnLoginListener(loginListener());
        web = openPage();
        View close = ((View) web.getParent()).findViewById(FtnnRes.RId("btn_close"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("cancel", take());
    }
}
