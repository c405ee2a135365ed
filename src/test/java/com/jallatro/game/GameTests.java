/*
 * Test helpers shared by the game tests: they reset SDK singletons, launch AppActivity, run
 * Robolectric's main looper and read back what Java sent to Lua from Cocos2dxLuaJavaBridge.calls.
 * Calls are stored as "h:value" strings, which lua, awaitLua and login filter by handler number.
 * await alternates real sleeps with looper time, so both background threads and main-thread posts
 * make progress. login and started consume the application shadow's started-activity queue as they
 * search it.
 */
package com.jallatro.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.os.Looper;

import com.galveren.ui.account.LoginActivity;
import com.galveren.utils.PasswordEncoder;
import com.lanrotro.sdk.primary.SilasSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.GalverenStandIn;
import standin.StandInServer;

/** Starts AppActivity on the manifest's channel (Galveren) and plays Lua's part. */
final class GameTests {
    /** Singletons the SDK, the channel and the game keep between tests of one JVM. */
    private static final String[] SINGLETONS = {
            "com.lanrotro.sdk.primary.SilasSDK", "com.lanrotro.sdk.primary.ChannelManager",
            "com.lanrotro.sdk.primary.init.SdkInitializer", "com.lanrotro.sdk.primary.abb.ActivityDelegate",
            "com.lanrotro.sdk.primary.lifecycle.ExitManager", "com.lanrotro.sdk.primary.lifecycle.LifeCycleDispatcher",
            "com.lanrotro.sdk.primary.pay.PayManager", "com.lanrotro.sdk.primary.extradata.ExtraDataReporter",
            "com.lanrotro.sdk.primary.application.ApplicationLoader",
            "com.lanrotro.sdk.primary.application.ApplicationDelegate",
            "com.lanrotro.sdk.mix.galveren.GalverenChannel",
            "com.jallatro.game.SDKManager", "com.jallatro.game.RecordControl",
    };

    /**
     * Controller of the most recent launch; each launch replaces it.
     */
    static ActivityController<AppActivity> controller;
    /** The Galveren login screen the last login went through. */
    static LoginActivity loginScreen;

    private GameTests() {
    }

    /** Forgets earlier tests' SDK state, runs the application events again and starts AppActivity. */
    static AppActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : SINGLETONS) {
            // Every listed class needs a static field named instance; nulling it makes the next
            // getInstance build a fresh object.
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        synchronized (Cocos2dxLuaJavaBridge.class) {
            Cocos2dxLuaJavaBridge.calls.clear();
            Cocos2dxLuaJavaBridge.retained.clear();
        }
        // Runs the application's attach and create events again on the fresh SDK object, since the
        // Robolectric application was created once per test environment.
        SilasSDK.getInstance().onAppAttachBaseContext(app.getBaseContext());
        SilasSDK.getInstance().onAppCreate();
        return launch();
    }

    /** Starts AppActivity, as its launcher does, on the application as it is. */
    static AppActivity launch() throws Exception {
        // Started before setup, whose onCreate starts the SDK.
        StandInServer.ensureStarted();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the main looper's clock by 300 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Polls (50 ms steps, up to 10 s) while other threads work, running the main looper. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit; the condition is checked before the first
        // sleep, so one already true returns at once.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    /** What reached Lua function h so far, oldest first. */
    static List<String> lua(int h) {
        List<String> values = new ArrayList<>();
        synchronized (Cocos2dxLuaJavaBridge.class) {
            for (String call : Cocos2dxLuaJavaBridge.calls) {
                // The colon in the prefix keeps handler 1 from matching calls to 11; the value is
                // everything after the first colon, so "6:Galveren" yields "Galveren".
                if (call.startsWith(h + ":")) {
                    values.add(call.substring(call.indexOf(':') + 1));
                }
            }
        }
        return values;
    }

    /** Waits for the next value to reach Lua function h, after the n it had. */
    static String awaitLua(int h, int n) throws InterruptedException {
        // n is the zero-based index of the wanted value, so awaitLua(h, 0) waits for the first
        // value h ever got.
        if (!await(() -> lua(h).size() > n)) {
            throw new AssertionError("nothing reached Lua function " + h);
        }
        return lua(h).get(n);
    }

    /** Data types of the role reports handed to the SDK so far. */
    static List<Integer> roleReports() {
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("UserExtraData{dataType=")) {
                // (?s) lets the pattern span multi-line messages; for
                // "...UserExtraData{dataType=4, ..." the number 4 is kept.
                types.add(Integer.parseInt(item.msg.replaceAll("(?s).*UserExtraData\\{dataType=(\\d+).*", "$1")));
            }
        }
        return types;
    }

    /** Lua's login(h) through the Galveren login screen with this account. */
    static String login(int h, String account, String password) throws Exception {
        // Counting first makes the returned value this login's answer, not an older one on the
        // same handler.
        int before = lua(h).size();
        PlatformHandler.login(h);
        LoginActivity screen = loginScreen = started(LoginActivity.class);
        ((TextView) view(screen, "edit_account")).setText(account);
        ((TextView) view(screen, "edit_password")).setText(password);
        Field last = Class.forName("com.galveren.utils.RapidClickGuard").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing the static last click time lets the click count even if an earlier login clicked
        // moments before.
        last.setLong(null, 0);
        view(screen, "btn_login").performClick();
        return awaitLua(h, before);
    }

    static android.view.View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static <T extends Activity> T started(Class<T> cls) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(await(() -> {
            Intent i;
            // Intents for other activities are consumed and dropped while looking for cls, so the
            // queue is drained up to the match.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // The activity is built with the intent that was found, so its extras reach getIntent.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    static String newAccount(String password) {
        // E.g. "game123456": the last six digits of nanoTime keep names distinct between calls.
        String name = "game" + System.nanoTime() % 1000000;
        // The password is stored as PasswordEncoder encodes it, and a null from addAccount fails
        // the test.
        assertNotNull(GalverenStandIn.addAccount(name, PasswordEncoder.encode(password)));
        return name;
    }
}
