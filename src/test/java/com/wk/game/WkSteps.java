/*
 * Shared steps for the WK tests. It provides a wait that polls a condition while pumping the
 * Robolectric main looper, and an SDK init that must report success before other steps. It also
 * fetches pages over HTTP and extracts links, so a test can pick the next URL the way a browser
 * would.
 */
package com.wk.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnInitListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the WK tests share: init against the stand-in server, waiting, and playing the browser. */
public final class WkSteps {
    private WkSteps() {
    }

    /** Runs the main looper until done holds (other threads get up to 10 s). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s budget. The condition is evaluated once more after the
        // loop, so the assertion reflects the final state.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Inits the SDK from game (appid wk-test-app, cid 100000); returns the init screen's intent. */
    public static Intent init(Activity game) throws InterruptedException {
        GameInitConfig config = new GameInitConfig.Builder(game).commit();
        config.setAppid("wk-test-app");
        config.setCid("100000");
        // A one-element array lets the anonymous listener store a result that the lambda below can
        // read. Null means no callback has arrived yet.
        final String[] got = new String[1];
        GameSdk.setConfig(config).setOnInitListener(new OnInitListener() {
            @Override
            public void onInitSuccess(String s) {
                got[0] = "success";
            }

            @Override
            public void onInitFailure(int i, GameException e) {
                got[0] = e.getErrorMessage();
            }
        });
        await("init answered", () -> got[0] != null);
        assertTrue(got[0], "success".equals(got[0]));
        // A successful init starts the init screen. Returning its intent also removes it from the
        // shadow's queue, so a later getNextStartedActivity sees the next activity.
        return shadowOf(game).getNextStartedActivity();
    }

    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** The first link in html that starts with start. */
    public static String link(String html, String start) {
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(start) + "[^\"]*)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }
}
