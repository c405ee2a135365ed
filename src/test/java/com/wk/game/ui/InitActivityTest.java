/*
 * Drives InitActivity under Robolectric against the server that StandInServer starts once for the
 * class, and steers what that server answers through the static WkStandIn.update map and
 * WkStandIn.h5Version. Each test builds a plain host Activity, launches InitActivity with the
 * intent from WkSteps.init(game), and idles the main looper so that posted startup work has run.
 * It then clicks views and uses WkSteps.await to wait for work that finishes off the main thread.
 * Notifications, started activities, toasts and dialogs are read through Robolectric shadows. The
 * @After reset puts the server's defaults back, because those fields are static and would
 * otherwise carry into the next test.
 */
package com.wk.game.ui;

import static com.wk.game.WkSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wk.game.WkSteps;
import com.wk.game.util.FileUtil;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.storage.StorageDirProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import standin.StandInServer;
import standin.WkStandIn;

/** The init screen: H5 bundle, update popup and its download, cancel dialog, debug dialog. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    /**
     * Plain host activity, rebuilt before every test. Its context gives the storage directory and
     * the notification service, and its shadow records the notice page that InitActivity starts
     * from it.
     */
    private Activity game;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetServer() {
        // A null update means no update is offered. 1.0.0 is the bundle version the first-run test
        // expects, so a test that raises it must not leave it raised.
        WkStandIn.update = null;
        WkStandIn.h5Version = "1.0.0";
    }

    private InitActivity start() throws Exception {
        InitActivity screen = Robolectric.buildActivity(InitActivity.class, WkSteps.init(game)).setup().get();
        // idle() runs only what is already posted to the main looper. After it, startup callbacks
        // such as showing the update popup have run, but work on other threads still needs await.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void update(int force) {
        // force 1 makes the update mandatory and hides "later"; force 0 keeps "later" visible.
        // Map.of gives an immutable map and rejects null values.
        WkStandIn.update = Map.of("downloadUrl", WkStandIn.APK_URL, "force", force,
                "remark", "修复了登录问题", "status", 1, "version", "1.1.0");
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The page the SDK opened from the game last: the notice. */
    private String openedUrl() {
        // Each call takes one recorded start off the shadow's queue, so a second call in the same
        // test sees the next start or null.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(DialogWebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void h5BundleIsUnpackedOnFirstRunAndFetchedOnlyWhenTheServerHasANewerOne() throws Exception {
        // The fetch counter is static and shared across tests, so only the increase from this
        // value counts.
        int fetches = WkStandIn.ZIP_FETCHES.get();
        String version = StorageDirProvider.getDir(game) + "/version.txt";
        start();
        // Unpacking runs off the main thread, so the test polls until version.txt exists.
        await("bundle unpacked", () -> FileUtil.exists(version));
        assertEquals("1.0.0", FileUtil.readFile(version));
        assertTrue(new File(StorageDirProvider.getDir(game), "index.html").exists());

        start(); // a later run, same version on the server
        WkStandIn.h5Version = "1.0.1";
        start();
        await("new bundle unpacked", () -> "1.0.1".equals(FileUtil.readFile(version)));
        // Three runs and one fetch: the first run unpacked 1.0.0 and the second run saw an
        // unchanged version, so neither fetched; only the 1.0.1 run downloaded a zip.
        assertEquals(fetches + 1, WkStandIn.ZIP_FETCHES.get());
    }

    @Test
    public void updateShowsTheRemarkAndDownloadsTheApkWithProgressThenOffersTheInstall() throws Exception {
        update(0);
        InitActivity screen = start();
        assertTrue(screen.popupWindow.isShowing());
        // The popup's tv_content view shows the remark from the update map.
        TextView remark = screen.popupWindow.getContentView().findViewById(FtnnRes.RId("tv_content"));
        assertEquals("修复了登录问题", remark.getText().toString());
        assertEquals(View.VISIBLE, screen.tvLater.getVisibility());

        // The first click starts the download and posts exactly one notification.
        screen.tvUpdate.performClick();
        assertEquals(1, notifications().size());
        // The button's label changes to 安装 once the download completes; the test waits for it
        // because the download runs off the main thread.
        await("download done", () -> "安装".contentEquals(screen.tvUpdate.getText()));
        assertEquals(100, screen.progressBar.getProgress());
        // The finished download still leaves one notification, not a second one.
        assertEquals(1, notifications().size());
        // The second click, now on 安装, starts the package installer's view intent and finishes the
        // screen.
        screen.tvUpdate.performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file length equals the served APK's length, so the install points at the complete
        // download.
        assertEquals(WkStandIn.APK.length, new File(install.getData().getPath()).length());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadNotificationTakesAnAppIconThatIsNoBitmap() throws Exception {
        update(0);
        InitActivity screen = start();
        // The icon is switched after start and before the click, so the notification is built with
        // an app icon that is not a bitmap; one posted notification shows the build did not fail.
        RuntimeEnvironment.getApplication().getApplicationInfo().icon = FtnnRes.RDrawable("wk_app_icon");
        screen.tvUpdate.performClick();
        assertEquals(1, notifications().size());
    }

    @Test
    public void failedDownloadDropsItsNotificationSaysSoAndOffersTheUpdateAgain() throws Exception {
        // The URL is renamed to gone.apk, a file the download then fails on.
        WkStandIn.update = Map.of("downloadUrl", WkStandIn.APK_URL.replace("game.apk", "gone.apk"), "force", 0,
                "remark", "修复了登录问题", "status", 1, "version", "1.1.0");
        InitActivity screen = start();
        screen.tvUpdate.performClick();
        assertEquals(1, notifications().size());
        // On failure the notification is removed, a toast is shown, and the button is enabled
        // again with its original label.
        await("download failed", () -> notifications().size() == 0);
        assertEquals("更新包下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.tvUpdate.isEnabled());
        assertEquals("立即更新", screen.tvUpdate.getText().toString());
    }

    @Test
    public void forcedUpdateHidesLaterAndLaterClosesTheScreenIntoTheNotice() throws Exception {
        update(1);
        assertEquals(View.GONE, start().tvLater.getVisibility());

        // This is a fresh screen with force 0, so "later" is visible and clickable.
        update(0);
        InitActivity screen = start();
        screen.tvLater.performClick();
        assertFalse(screen.popupWindow.isShowing());
        assertTrue(screen.isFinishing());
        assertTrue(openedUrl().contains("a=notice"));
    }

    @Test
    public void laterWhileDownloadingAsksWhetherToCancelTheDownload() throws Exception {
        update(0);
        InitActivity screen = start();
        screen.tvUpdate.performClick();
        screen.tvLater.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否取消下载？", ((TextView) ask.findViewById(FtnnRes.RId("tv_title"))).getText().toString());
        // tv_cancel dismisses only the question and leaves the download and the popup in place.
        ask.findViewById(FtnnRes.RId("tv_cancel")).performClick();
        assertFalse(ask.isShowing());
        assertTrue(screen.popupWindow.isShowing());

        screen.tvLater.performClick();
        // tv_comfirm confirms the cancel, which closes the popup, finishes the screen and opens
        // the notice.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(FtnnRes.RId("tv_comfirm")).performClick();
        assertFalse(screen.popupWindow.isShowing());
        assertTrue(screen.isFinishing());
        assertTrue(openedUrl().contains("a=notice"));
        // The sleep lets the download thread post its final callbacks, and idle runs them. Zero
        // notifications afterwards shows the cancel removed the notification and no late callback
        // posted it again.
        Thread.sleep(500); // the download's last callbacks
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());
    }

    @Test
    public void doubleTapOnTheVersionShowsTheDebugDialogAndOkClosesTheScreen() throws Exception {
        InitActivity screen = start();
        // The test waits for the bundle so that the dialog's html5_version line reads 1.0.0.
        await("bundle unpacked", () -> FileUtil.exists(StorageDirProvider.getDir(game) + "/version.txt"));
        View version = screen.findViewById(FtnnRes.RId("tv_version"));
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each a down and an up 20 ms later. The events carry explicit
        // times so the view's tap handling sees them as a double tap.
        for (long at : new long[]{t, t + 100}) {
            version.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1, 1, 0));
            version.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        AlertDialog debug = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(debug).getMessage().toString();
        assertTrue(text, text.startsWith("appid=wk-test-app\ncid=100000\n"));
        assertTrue(text, text.endsWith("html5_version=1.0.0"));
        // Moving the looper clock four seconds forward runs any delayed posts. The screen not
        // finishing shows that nothing on a timer closes it while the dialog is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(screen.isFinishing());

        // Only the positive button closes the screen and opens the notice.
        debug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(openedUrl().contains("a=notice"));
    }
}
