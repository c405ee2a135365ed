package com.wk.game.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.wk.game.WkSteps.fetch;
import static com.wk.game.WkSteps.link;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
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

    /**
     * Uses the same 200 × 50 ms polling as WkSteps.await, pumping the main looper so callbacks
     * posted to it can run.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && got == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", got);
    }

    /**
     * Clearing got after reading it makes the next await wait for a fresh callback.
     */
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
        // Turns on the login page's close button, which loginDeliversTheServersToken clicks to get
        // onLoginCancel.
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
        // Takes the next queued activity start, so an earlier one such as the init screen must
        // already be consumed or the class check fails.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(DialogWebActivity.class.getName(), intent.getComponent().getClassName());
        // The page exists only once the activity is built from the captured intent. The web view
        // is looked up by resource name through FtnnRes.
        DialogWebActivity page = Robolectric.buildActivity(DialogWebActivity.class, intent).setup().get();
        return page.findViewById(FtnnRes.RId("dialog_web"));
    }

    /** The page the web view shows now. */
    private static String shown(WebView web) throws Exception {
        // Requests the last loaded URL over HTTP to get the HTML, because the WebView does not
        // load it here.
        return fetch(shadowOf(web).getLastLoadedUrl());
    }

    /** The browser follows a link (or submits a form): the SDK's WebViewClient decides. */
    private static void follow(WebView web, String url) {
        // The return value is ignored; the client acts on the URL itself. Idling the looper runs
        // anything it posted.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the login form and submits it (GET). */
    private static String submit(String html, String account, String password) {
        // Builds a GET URL from the form action, then each hidden field as name=value&, then
        // account and password. For example, action "/in" with hidden app=x gives
        // "/in?app=x&account=a&password=p". Values go in unencoded, and only hidden values made of
        // word characters match the pattern.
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
        // Expects init to have run and its screen intent to be drained. Setting the listener
        // starts the login page that openPage() builds.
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
        // Login before init fails with the message of the wk_no_inited string resource, looked up
        // by name.
        assertEquals("failure:" + game.getString(game.getResources().getIdentifier(
                "wk_no_inited", "string", game.getPackageName())), take());

        init("wk-test-app");
        // Discards the init screen so openPage() returns the login page.
        shadowOf(game).getNextStartedActivity(); // the init screen
        GameSdk.getInstace().setOnLoginListener(loginListener());
        WebView web = openPage();
        // The form is kept so it can be resubmitted after the wrong password with the same hidden
        // fields.
        String form = shown(web);
        follow(web, submit(form, WkStandIn.ACCOUNT, "wrong"));
        assertTrue(shown(web).contains("账号或密码错误"));
        follow(web, submit(form, WkStandIn.ACCOUNT, WkStandIn.PASSWORD));
        String done = shown(web);
        follow(web, link(done, "wksdk://login"));
        String token = take().substring("success:".length());
        // The token given to the listener must match the one in the done page's link, where more
        // query parameters follow it.
        assertTrue(done.contains("token=" + token + "&"));
        assertEquals(token, DBApi.getInstance().readToken(game));
        // The expiry is stored in seconds, so it is compared with milliseconds divided by 1000.
        assertTrue(DBApi.getInstance().readExPires(game) > System.currentTimeMillis() / 1000);

        GameSdk.getInstace().setOnLoginListener(loginListener());
        web = openPage();
        // The close button sits in the web view's parent layout, not inside the WebView.
        View close = ((View) web.getParent()).findViewById(FtnnRes.RId("btn_close"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("cancel", take());
    }

    @Test
    public void loginPageKeepsFileUrlsFromReadingOtherFiles() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        GameSdk.getInstace().setOnLoginListener(loginListener());
        WebSettings settings = openPage().getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    private OnPayListener<PayResult> payListener() {
        return new OnPayListener<PayResult>() {
            @Override
            public void onPaySuccess(PayResult result) {
                got = "success:" + result.getCode();
            }

            @Override
            public void onPayFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        };
    }

    /** An order with field blank (uid, goods name, order id, money, server id) left empty; -1 for none. */
    private static PayRequest order(String orderId, int blank) {
        String[] f = {WkStandIn.ACCOUNT, "60钻石", orderId, "6", "s1"};
        // Index 0 to 4 picks uid, goods name, order id, money or server id. For example, blank 2
        // empties the order id, and -1 leaves every field set.
        if (blank >= 0) {
            f[blank] = "";
        }
        return new PayRequest.CreateReq().setUid(f[0]).setGoodsName(f[1]).setCpOrderId(f[2])
                .setMoney(f[3]).setServerId(f[4]).setGoodsId("g60").setRoleId("r1").setCpCustom("c").commit();
    }

    /** Pays on the pay page and returns what the listener got. */
    private String pay(String orderId) throws Exception {
        GameSdk.getInstace().setOnPayListener(order(orderId, -1), payListener());
        WebView web = openPage();
        follow(web, link(shown(web), "https://"));
        follow(web, link(shown(web), "wksdk://pay"));
        return take();
    }

    @Test
    public void payRefusesEmptyFieldsAndReportsWhetherTheOrderIsPaid() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        login();
        // nanoTime keeps the order id new on each run, so the server holds no paid record for it
        // yet.
        String orderId = "cp" + System.nanoTime();
        String[] refusals = {"Uid不能为空", "商品名称不能为空", "开发商订单号不能为空", "商品金额不能为空", "游戏区服ID不能为空"};
        // refusals[i] lines up with order field i, so each pass blanks one required field and
        // expects that field's message.
        for (int i = 0; i < refusals.length; i++) {
            GameSdk.getInstace().setOnPayListener(order(orderId, i), payListener());
            assertEquals("failure:" + refusals[i], take());
        }
        // The result code is 0 while the order is unpaid and 1 after WkStandIn.markPaid records
        // it, so the same order id is paid twice.
        assertEquals("success:0", pay(orderId));
        assertTrue(WkStandIn.markPaid(orderId));
        assertEquals("success:1", pay(orderId));
    }

    private OnReportDataListener<ReportDataResult> reportListener() {
        return new OnReportDataListener<ReportDataResult>() {
            @Override
            public void onReportDataSuccess(ReportDataResult result) {
                got = "success:" + result.getReportDataResult();
            }

            @Override
            public void onReportDataFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        };
    }

    @Test
    public void reportDataIsStoredByTheServer() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        login();
        // A unique role name lets the last entry in WkStandIn.REPORTS be matched to this test.
        String name = "role" + System.nanoTime();
        ReportDataRequest.CreateReq report = new ReportDataRequest.CreateReq().setUid(WkStandIn.ACCOUNT)
                .setRoleId("r1").setRoleName("").setRoleLevel("12").setServerId("s1");
        GameSdk.getInstace().setOnReportDataListener(report.commit(), reportListener());
        // The empty role name is refused. The same builder is then given the name and committed
        // again.
        assertEquals("failure:RoleName不能为空", take());

        GameSdk.getInstace().setOnReportDataListener(report.setRoleName(name).commit(), reportListener());
        assertEquals("success:上报成功", take());
        assertEquals(name, WkStandIn.REPORTS.get(WkStandIn.REPORTS.size() - 1).get("role_name"));
    }

    private OnLogoutListener logoutListener() {
        return new OnLogoutListener() {
            @Override
            public void onLogoutSuccess(String s) {
                got = "success:" + s;
            }

            @Override
            public void onLogoutFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        };
    }

    @Test
    public void logoutClearsTheToken() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        // Logout without a login fails; the token is cleared only after a real login.
        GameSdk.getInstace().logout(logoutListener());
        assertEquals("failure:请先登录", take());

        login();
        GameSdk.getInstace().logout(logoutListener());
        assertEquals("success:注销成功", take());
        assertEquals("", DBApi.getInstance().readToken(game));
    }

    @Test
    public void exitPageQuits() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        GameSdk.getInstace().setOnQuitListener(new OnQuitListener() {
            @Override
            public void onQuitSucess(String s) {
                got = "success";
            }

            @Override
            public void onQuitFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        });
        WebView web = openPage();
        // The web view is nested two levels inside the dialog root. The root stays invisible until
        // onPageFinished, which the test calls itself because nothing loads the page.
        View dialog = (View) web.getParent().getParent();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        follow(web, link(shown(web), "wksdk://exit"));
        assertEquals("success", take());
    }

    @Test
    public void logoutLinkOnTheExitPageClearsTheTokenHidesTheFloatButtonAndTellsTheListener() throws Exception {
        init("wk-test-app");
        shadowOf(game).getNextStartedActivity();
        login();
        GameSdk.getInstace().setOnLogoutListener(logoutListener());
        GameSdk.getInstace().setOnQuitListener(null);
        WebView exitPage = openPage();
        follow(exitPage, link(shown(exitPage), "wksdk://logout"));
        assertEquals("success:注销成功", take());
        assertEquals("", DBApi.getInstance().readToken(game));
        Intent service = null;
        // Drains every recorded service start and keeps the last one, the one caused by logout.
        // Earlier entries include the show request started at login.
        for (Intent next; (next = shadowOf(game).getNextStartedService()) != null; ) {
            service = next;
        }
        assertEquals(1, service.getIntExtra("action", -1)); // FloatWindowService: hide
    }

    private OnCheckLoginListener checkListener() {
        return new OnCheckLoginListener() {
            @Override
            public void onCheckLoginSuccess(Boolean loggedIn) {
                got = "success:" + loggedIn;
            }

            @Override
            public void onCheckLoginFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        };
    }

    private OnGetTokenInfoListener tokenListener() {
        return new OnGetTokenInfoListener() {
            @Override
            public void onGetTokenInfoSuccess(TokenInfo info) {
                got = "success:" + info.getToken();
            }

            @Override
            public void onGetTokenInfoFailure(int i, GameException e) {
                got = "failure:" + e.getErrorMessage();
            }
        };
    }

    @Test
    public void noticeOpensAfterTheInitScreenAndTheStoredTokenIsReported() throws Exception {
        init("wk-test-app");
        InitActivity screen = Robolectric.buildActivity(InitActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // Advancing the clock 3 s lets the init screen finish itself and open the notice page,
        // which openPage() then reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        assertTrue(shown(openPage()).contains("公告"));

        GameSdk.getInstace().checkLogin(checkListener());
        assertEquals("success:false", take());
        GameSdk.getInstace().getTokenInfo(tokenListener());
        assertEquals("failure:请先登录", take());

        String token = login();
        // After login, checkLogin reports true and getTokenInfo returns the same token that
        // login() gave back.
        GameSdk.getInstace().checkLogin(checkListener());
        assertEquals("success:true", take());
        GameSdk.getInstace().getTokenInfo(tokenListener());
        assertEquals("success:" + token, take());

        // Moves the expiry a minute into the past without touching the token. Both checks must
        // then treat the user as logged out.
        DBApi.getInstance().saveExPires(game, System.currentTimeMillis() / 1000 - 60);
        GameSdk.getInstace().checkLogin(checkListener());
        assertEquals("success:false", take());
        GameSdk.getInstace().getTokenInfo(tokenListener());
        assertEquals("failure:请先登录", take());
    }
}
