/*
 * Test helpers that restart MainActivity on a chosen channel and read back what it showed. start
 * writes Silas_Channel into the package meta-data, clears the static singletons listed in
 * SINGLETONS, replays the application events and builds the activity, keeping its controller for
 * lifecycle tests. Clicks and waits run the paused main looper, while toasts, dialogs and logged
 * user ids are read through Robolectric shadows. trapExit turns System.exit into a returned
 * status, and screenshot writes the current window as a PNG.
 */
package com.lanrotro.sdk.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lanrotro.sdk.primary.SilasSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts MainActivity on a chosen channel and reads what it shows. */
public final class SilasTests {
    /** Singletons the SDK, the adapters and the stand-ins keep between tests of one JVM. */
    private static final String[] SINGLETONS = {
            "com.lanrotro.sdk.primary.SilasSDK", "com.lanrotro.sdk.primary.ChannelManager",
            "com.lanrotro.sdk.primary.init.SdkInitializer", "com.lanrotro.sdk.primary.abb.ActivityDelegate",
            "com.lanrotro.sdk.primary.lifecycle.ExitManager", "com.lanrotro.sdk.primary.lifecycle.LifeCycleDispatcher",
            "com.lanrotro.sdk.primary.pay.PayManager", "com.lanrotro.sdk.primary.extradata.ExtraDataReporter",
            "com.lanrotro.sdk.primary.chatrecord.ChatRecordManager",
            "com.lanrotro.sdk.primary.application.ApplicationLoader",
            "com.lanrotro.sdk.primary.application.ApplicationDelegate",
            "com.lanrotro.sdk.mix.demo.DemoChannel", "com.lanrotro.sdk.mix.wk.WkChannel",
            "com.lanrotro.sdk.mix.galveren.GalverenChannel", "com.lanrotro.sdk.mix.quanonor.QuanoNorChannel",
            "com.lanrotro.sdk.mix.binghe.BingheSdkAdapter",
            "com.quanonor.sdk.SGSDK", "com.quanonor.sdk.platform.QuanoNorPlatform",
            "com.quanonor.sdk.plugin.QuanoNorUser", "com.binghe.sdk.tools.BingheSdk",
            "com.galveren.WqyxSDK#sInstance",
    };

    /** The last started MainActivity's controller. */
    static ActivityController<MainActivity> controller;

    private SilasTests() {
    }

    /**
     * Sets the manifest's Silas_Channel, forgets the SDK state of earlier tests, runs the
     * application events as SilasApplication does at start, and starts MainActivity.
     */
    static MainActivity start(int channel) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The channel is written into the meta-data the SDK reads, so it must be set before the
        // singletons are rebuilt.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("Silas_Channel", channel);
        // Forgetting first makes the application events below build fresh singletons that read the
        // new channel.
        forget();
        // Attach comes before create, matching the order of Application callbacks.
        SilasSDK.getInstance().onAppAttachBaseContext(app.getBaseContext());
        SilasSDK.getInstance().onAppCreate();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 300 ms of looper time lets the init answer posted by the channel arrive before callers
        // check the toast.
        idle(300);
        return controller.get();
    }

    /** Drops the singletons, so that the next start reads the channel again. */
    static void forget() throws Exception {
        for (String name : SINGLETONS) {
            // Entries without "#" get "#instance" and split to class and field; an entry naming
            // its field keeps it first, e.g. "WqyxSDK#sInstance#instance" splits to three parts
            // and cf[1] is "sInstance".
            String[] cf = (name + "#instance").split("#");
            Field f = Class.forName(cf[0]).getDeclaredField(cf[1]);
            f.setAccessible(true);
            // Each listed field must be static, since null is passed as the target object.
            f.set(null, null);
        }
    }

    /** Draws the activity's window into target/name and prints where (the start commands' PNG). */
    public static void screenshot(Activity activity, String name, String what) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the activity must already be set up;
        // a zero size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File png = new File("target/" + name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(what + ": " + png.getAbsolutePath());
    }

    static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Polls (50 ms steps, up to 10 s) while other threads work, running the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 steps of 50 ms, about 10 s; a timeout returns quietly, so callers assert the
        // condition themselves afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // 300 ms of looper time runs anything the click posted with a delay.
        idle(300);
    }

    static void clickDialog(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(300);
    }

    /** Runs r (a click on a path that ends in System.exit) and answers the exit status trapped. */
    static Integer trapExit(Runnable r) {
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws with the status as message, so System.exit unwinds into the catch below
        // instead of ending the JVM; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException(String.valueOf(status));
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            r.run();
            idle(0);
            // null means r returned without calling exit.
            return null;
        } catch (SecurityException trapped) {
            return Integer.valueOf(trapped.getMessage());
        } finally {
            // The previous manager is restored whether r returned, exited or threw.
            System.setSecurityManager(previous);
        }
    }

    /** The user id MainActivity logged for the last successful login. */
    static String loggedUserId() {
        String id = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onLoginResult:")) {
            // The last matching entry wins; e.g. "User{userID='10001_', ...}" gives "10001_". A
            // message without userID would be returned whole, and no entries gives null.
            id = item.msg.replaceAll(".*userID='([^']*)'.*", "$1");
        }
        return id;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        // String.valueOf yields "null" for a dialog with no title, so assertions compare text
        // without a null check.
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    /** Texts of the toasts shown so far, oldest first. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(text(t));
        }
        return texts;
    }

    static String lastToast() {
        List<String> all = toasts();
        // null when no toast was shown yet.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static String text(Toast toast) {
        try {
            // The toast's text is read from ShadowToast's private field through reflection; if the
            // field is missing the test fails with AssertionError.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
