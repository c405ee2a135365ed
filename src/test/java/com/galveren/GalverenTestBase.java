/*
 * Shared Robolectric setup for the SDK tests. Before each test it calls
 * StandInServer.ensureStarted, builds a bare host Activity, initialises the WqyxSDK singleton with
 * it and records login results into loggedIn and loginFailure. Helpers then play the user (typing,
 * clicking, waiting for toasts) and the system (building each activity, or the float-button
 * service, from the intent the SDK started), always draining the application's started queues in
 * order. Because the SDK is a singleton, listeners and static state set by one test outlive it.
 * That is why setup resets the logout listener and teardown destroys a service the test started.
 */
package com.galveren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galveren.bean.UserInfoBean;
import com.galveren.service.SDKService;
import com.galveren.ui.account.LoginActivity;
import com.galveren.utils.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import standin.GalverenStandIn;
import standin.StandInServer;

/** Drives the Galveren SDK as a game does: init from a host activity, then its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class GalverenTestBase {
    /**
     * Appended to time-based names, so two accounts or phones made within the same clock tick
     * still differ.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    protected Application app;
    protected Activity host;
    protected UserInfoBean loggedIn;
    /**
     * The onFail message of the last login attempt, or null; login clears both result fields
     * before each attempt.
     */
    protected String loginFailure;
    /**
     * Set by floatService so that teardown can destroy the service a test started.
     */
    protected ServiceController<SDKService> service;

    @Before
    public void setUpSdk() throws Exception {
        StandInServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // setup runs create, start and resume, so the host is a resumed activity, as a game's
        // would be.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        WqyxSDK sdk = WqyxSDK.getInstance().init(host);
        sdk.setOnLoginListener(new WqyxSDK.onLoginListener() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                loggedIn = userInfoBean;
            }

            @Override
            public void onFail(String msg) {
                loginFailure = msg;
            }
        });
        // Clears a logout listener that an earlier test may have left on the singleton.
        sdk.setOnLogoutListener(null);
    }

    @After
    public void stopService() {
        // Destroys the service only while SDKService.getInstance() still returns this controller's
        // service; otherwise teardown does nothing.
        if (service != null && SDKService.getInstance() == service.get()) {
            service.destroy();
        }
    }

    /** A new account on the stand-in server with this password. */
    protected static String newAccount(String password) {
        // The name is the last five digits of nanoTime followed by the counter. For example,
        // nanoTime 987654321 and counter 3 give user543213.
        String name = "user" + System.nanoTime() % 100000 + SEQ.incrementAndGet();
        // A null result from addAccount fails the test at once.
        assertNotNull(GalverenStandIn.addAccount(name, PasswordEncoder.encode(password)));
        return name;
    }

    protected static String newPhone() {
        // Eight digits follow 139: microseconds plus the counter, reduced mod 10^8 and
        // zero-padded. For example, nanoTime 1234567890123000 with counter 1 gives 1234567890124 %
        // 100000000 = 67890124, so 13967890124.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000);
    }

    /** Polls (50 ms + main looper idle) until the condition holds, up to 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep bound the wait at about 10 s.
        for (int i = 0; i < 200; i++) {
            // Queued main-looper work runs first, so callbacks posted by background requests are
            // visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    protected void waitForToast(String text) throws Exception {
        // Compares only against the latest toast, so a toast that is shown and then replaced
        // before a poll is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next started activity of this class (skipping others) and builds it. */
    protected <T extends Activity> T started(Class<T> cls) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents with no component are skipped, and every intent read, matching or not,
                // is removed from the queue.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // setup drives create, start and resume, so the returned activity has its views ready for
        // view and click.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity a, String id) {
        // Looks the id up by resource name, so tests need no R class; a missing view fails with
        // the name as the message.
        View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        assertNotNull(id, v);
        return (V) v;
    }

    /**
     * Uses setText directly, so no key events or focus changes happen.
     */
    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** A user's click (RapidClickGuard only drops a second click on the same id within 500 ms). */
    protected static void click(View v) throws Exception {
        // RapidClickGuard keeps its last click time in a static field. Zeroing it makes every test
        // click count, even when clicks come within 500 ms of each other.
        Field last = Class.forName("com.galveren.utils.RapidClickGuard").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
        // Idling afterwards runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, String id) throws Exception {
        click(view(a, id));
    }

    protected LoginActivity openLogin() throws Exception {
        // Starts login from the host activity as a game would, then builds the LoginActivity it
        // started.
        WqyxSDK.getInstance().login(host);
        return started(LoginActivity.class);
    }

    /** Logs in through the login screen and waits for the listener. */
    protected void login(LoginActivity login, String account, String password) throws Exception {
        loggedIn = null;
        loginFailure = null;
        type(login, "edit_account", account);
        type(login, "edit_password", password);
        click(login, "btn_login");
        // Waits for either listener callback; callers read loggedIn or loginFailure to tell which
        // one fired.
        waitFor(() -> loggedIn != null || loginFailure != null);
    }

    /** Plays the system's part: creates the float-button service the SDK asked for. */
    protected SDKService floatService() throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // The same draining search as started, run over the started-service queue.
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (SDKService.class.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // startCommand with flags 0 and start id 1; a test that repeats the start passes id 2.
        service = Robolectric.buildService(SDKService.class, found[0]).create().startCommand(0, 1);
        return service.get();
    }

    /** A tap on the float button. */
    protected static void tapFloat() {
        // The static logo view the service has set; the tap is dispatched straight to it.
        View logo = SDKService.floatLogo;
        long t = android.os.SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Down and up at the same point, 50 ms apart with no move in between, read as a tap rather
        // than a drag.
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
