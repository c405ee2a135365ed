/*
 * Checks the update dialog under Robolectric against a local HTTP server that serves a fixed byte
 * array at /game.apk and counts every hit. Each test opens the dialog with show(), finds a button
 * by its visible text with find(), and clicks it. It then pumps the main looper and checks the
 * result: for "是", the saved file and an install intent; for "否", no request and no started
 * activity.
 */
package com.quanonor.sdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UpDateDiaLogTest {
    /**
     * This is the fixed response body. The yes test compares the saved file to it byte for byte,
     * so changing these bytes needs no other edit.
     */
    private static final byte[] APK = "not really an apk, but its bytes".getBytes();
    /**
     * Incremented on every request to /game.apk. The no test requires it to still be zero.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which show() reads back from getAddress() to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so the next test's setUp binds a new one.
        server.stop(0);
    }

    private UpDateDiaLog show() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        UpDateDiaLog dialog = new UpDateDiaLog(activity, url, "修复了一些问题");
        dialog.show();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, "修复了一些问题") != null);
        return dialog;
    }

    /**
     * Searches the view tree depth first and returns the first TextView whose text equals text, or
     * null if none matches. A null result makes the callers' performClick throw.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void yesDownloadsTheApkAndOffersTheInstall() throws Exception {
        UpDateDiaLog dialog = show();
        find(dialog.getWindow().getDecorView(), "是").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());

        File apk = new File(activity.getFilesDir(), "game.apk");
        Intent install = null;
        // Polls up to 100 times at 50 ms, about 5 s, because the download finishes off the main
        // thread. Idling the main looper each round runs whatever the dialog posted, including
        // starting the install activity.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity).getNextStartedActivity();
        }
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noClosesWithoutDownloading() throws Exception {
        UpDateDiaLog dialog = show();
        find(dialog.getWindow().getDecorView(), "否").performClick();
        assertFalse(dialog.isShowing());
        // Gives a wrongly started download time to reach the server before the request count is
        // read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests.get());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
