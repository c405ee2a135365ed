package com.wk.game.service;

import static com.wk.game.WkSteps.await;
import static com.wk.game.WkSteps.fetch;
import static com.wk.game.WkSteps.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.wk.game.WkSteps;
import com.wk.game.api.GameApi;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutListener;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.UrlUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import standin.StandInServer;
import standin.WkStandIn;

/** The float button after a login, and the background download the menu page starts. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
    /**
     * The server's API endpoint; login() appends the do_login query to it.
     */
    private static final String API = "https://www.channel-api.example/api.php";
    private Activity game;
    /**
     * Set by the listeners in login() and the logout step, and polled through WkSteps.await.
     */
    private String got;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WkSteps.init(game);
    }

    /** Signs in through the login page the SDK opens. */
    private void login() throws Exception {
        GameSdk.getInstace().setOnLoginListener(new OnLoginListener<User>() {
            @Override
            public void onLoginSuccess(User user) {
                got = "login";
            }

            @Override
            public void onLoginFailure(int i, GameException e) {
            }

            @Override
            public void onLoginCancel() {
            }
        });
        DialogWebActivity page = Robolectric.buildActivity(DialogWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(FtnnRes.RId("dialog_web"));
        // Skips the form by requesting the login result with the known account and password, so
        // only the link handling goes through the SDK.
        String done = fetch(API + "?m=h5&a=do_login&account=" + WkStandIn.ACCOUNT + "&password=" + WkStandIn.PASSWORD);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(done, "wksdk://login"));
        await("logged in", () -> "login".equals(got));
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the meta state is 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The qualifiers give a 360dp-wide screen at xxhdpi (3×), which is 1080 px, so the right edge
     * the button docks to is x = 1080.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void loginShowsTheFloatButtonWhichDocksTucksOpensTheMenuAndLogoutHidesIt() throws Exception {
        login();
        Intent show = shadowOf(game).getNextStartedService();
        // Action 0 is the show request; the hide request after logout carries 1.
        assertEquals(0, show.getIntExtra("action", -1));
        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, show)
                .create().startCommand(0, 1);
        FloatWindowService service = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.floatButton.isAttachedToWindow());

        // A drag from x 10 to 900 at one height ends right of the 540 px middle, and on release
        // the button snaps to the right edge.
        touch(service.floatButton, MotionEvent.ACTION_DOWN, 10, 960);
        touch(service.floatButton, MotionEvent.ACTION_MOVE, 900, 960);
        touch(service.floatButton, MotionEvent.ACTION_UP, 900, 960);
        assertEquals(1080, service.layoutParams.x); // stuck to the right edge
        // After 2 s on the clock, the docked button must show the drawable created from
        // wk_float_btn_unlock_right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ResourceUtils.getDrawableId(service, "wk_float_btn_unlock_right"),
                shadowOf(service.floatButton.getDrawable()).getCreatedFromResId());

        service.floatButton.performClick();
        Intent menu = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), menu.getComponent().getClassName());
        // The menu intent carries the page URL in extraUrl, and fetching it must return the
        // server's menu page.
        assertTrue(fetch(menu.getStringExtra("extraUrl")).contains("玩库中心"));

        GameSdk.getInstace().logout(new OnLogoutListener() {
            @Override
            public void onLogoutSuccess(String s) {
                got = "logout";
            }

            @Override
            public void onLogoutFailure(int i, GameException e) {
            }
        });
        await("logged out", () -> "logout".equals(got));
        Intent hide = shadowOf(game).getNextStartedService();
        assertEquals(1, hide.getIntExtra("action", -1));
        // Delivers the hide intent to the same service instance, which detaches the button and
        // stops itself.
        controller.withIntent(hide).startCommand(0, 2);
        assertFalse(service.floatButton.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aTapReleasedAwayFromTheDockedEdgeOpensTheMenuOnce() throws Exception {
        // Starts the service directly from a plain intent, without login, to test touch handling
        // alone.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class,
                new Intent(game, FloatWindowService.class)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // A 10 px move between down and up; the second getNextStartedActivity returning null
        // proves only one menu activity was started.
        touch(service.floatButton, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service.floatButton, MotionEvent.ACTION_UP, 20, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent menu = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(null, shadowOf(service.getApplication()).getNextStartedActivity());
        assertFalse(service.locked);
    }

    @Test
    public void menuPageDownloadRunsInTheBackgroundAndTheDialogStopsIt() throws Exception {
        // Opens the menu page in CustomWebActivity directly, without the float button.
        GameApi.getInstance().loadUrlInActivity(UrlUtils.getMenuUrl(game), 0);
        CustomWebActivity page = Robolectric.buildActivity(CustomWebActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(FtnnRes.RId("webView"));
        String apk = link(fetch(shadowOf(web).getLastLoadedUrl()), WkStandIn.APK_URL);
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));

        // "no" leaves the download running: it ends in a notification that installs the file
        answer(page, apk, notifications, "tv_text_no");
        // Polls until the first notification's title switches to the finished text. Its content
        // intent then holds an install intent for a file as long as the served APK.
        await("downloaded", () -> "下载完成(点击安装)".equals(last(notifications).extras.getString(Notification.EXTRA_TITLE)));
        Intent install = shadowOf(last(notifications).contentIntent).getSavedIntent();
        assertEquals(WkStandIn.APK.length, new File(install.getData().getPath()).length());
        // Answering no must not stop UpdateService.
        assertEquals(null, shadowOf(page).getNextStoppedService());

        // "yes", while the server still holds the file back, stops the download and the service
        WkStandIn.apkGate = new CountDownLatch(1);
        try {
            answer(page, apk, notifications, "tv_text_yes");
            assertEquals(UpdateService.class.getName(), shadowOf(page).getNextStoppedService().getComponent().getClassName());
        } finally {
            WkStandIn.apkGate.countDown();
            WkStandIn.apkGate = null;
        }
        await("notification gone", () -> notifications.size() == 0);
    }

    private static Notification last(ShadowNotificationManager notifications) {
        // get(0) relies on the download notification being the first one listed.
        return notifications.getAllNotifications().get(0);
    }

    /** Follows the page's APK link, starts the download it asks for, then answers its notification's dialog. */
    private static void answer(CustomWebActivity page, String apk, ShadowNotificationManager notifications,
            String button) {
        WebView web = page.findViewById(FtnnRes.RId("webView"));
        // Calls the WebView's download listener as a browser would for the APK link. The SDK
        // answers by starting UpdateService, which is then built and started here.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "",
                "application/vnd.android.package-archive", WkStandIn.APK.length);
        Intent start = shadowOf(page).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The notification's content intent opens DialogActivity, and clicking the chosen button
        // must finish it.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                shadowOf(last(notifications).contentIntent).getSavedIntent()).setup().get();
        dialog.findViewById(FtnnRes.RId(button)).performClick();
        assertTrue(dialog.isFinishing());
    }
}
