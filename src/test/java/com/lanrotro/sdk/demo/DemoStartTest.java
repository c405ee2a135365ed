/*
 * Starts the demo as the manifest configures it, without setting a channel or resetting
 * singletons, and checks the whole start path. It confirms the test application is
 * SilasApplication's instance, that the game's GameProxyApplication logged onCreate, that the
 * manifest's channel 2 gives a GalverenChannel proxy, and that the init toast appears. It then
 * writes a screenshot of the first screen under target and prints the channel class and the
 * toasts.
 */
package com.lanrotro.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrotro.sdk.mix.galveren.GalverenChannel;
import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** The demo's start: README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoStartTest {

    @Test
    public void startsFromTheManifestsApplicationAndInitialises() throws Exception {
        // The manifest's channel is Galveren, whose tests also bring StandInServer up before
        // starting the demo.
        StandInServer.ensureStarted();
        // SilasApplication -> SilasSDK -> ApplicationLoader -> the game's GameProxyApplication
        assertSame(RuntimeEnvironment.getApplication(), SilasApplication.getInstance());
        boolean gameAppCreated = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameProxyApplication")) {
            // Any log entry under the game application's tag whose message is exactly "onCreate"
            // proves the chain reached it.
            gameAppCreated |= "onCreate".equals(item.msg);
        }
        assertTrue(gameAppCreated);

        // The activity is built directly rather than through SilasTests.start, so the channel is
        // the one the manifest names.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the init answer posted to the main looper arrive before the toast is read.
        SilasTests.idle(300);
        // the manifest's Silas_Channel 2: the Galveren channel answers the demo's init
        assertTrue(ChannelManager.getInstance().getProxy() instanceof GalverenChannel);
        assertEquals("初始化成功init success", SilasTests.lastToast());

        // The class's NATIVE graphics mode lets the decor view draw real pixels into the PNG.
        SilasTests.screenshot(activity, "demo-start.png", "demo first screen");
        System.out.println("channel: " + ChannelManager.getInstance().getProxy().getClass().getName());
        System.out.println("toasts: " + SilasTests.toasts());
    }
}
