/*
 * Launches the game once, as its launcher does, and walks Lua's usual sequence against the
 * Galveren channel: init, device queries, login, two role reports and logout. It asserts the
 * wiring: application instance, channel proxy, game ID and init answers. It then prints what
 * reached Lua, the role report types, the reports the report server took and the toasts, for a
 * reader to compare. It uses launch, not start, so the singletons are not reset first.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galveren.WqyxSDK;
import com.lanrotro.sdk.demo.SilasTests;
import com.lanrotro.sdk.mix.galveren.GalverenChannel;
import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasApplication;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GalverenPayStandIn;

/** The game's start: README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void appActivityStartsTheSdkOnTheManifestsChannelGalverenAndInitReachesLua() throws Exception {
        // The manifest's application class is in place before any activity starts.
        assertSame(RuntimeEnvironment.getApplication(), SilasApplication.getInstance());
        AppActivity activity = GameTests.launch();
        assertSame(activity, AppActivity.mInstance);
        assertTrue(ChannelManager.getInstance().getProxy() instanceof GalverenChannel);
        assertEquals("1001", WqyxSDK.getInstance().getGameId());

        // initSDK(h): init finished in onCreate, before Lua registered h
        PlatformHandler.initSDK(7);
        assertEquals("{\"result\":\"success\",\"message\":\"\",\"trace\":\"\"}", GameTests.awaitLua(7, 0));
        // A second initSDK on another handler also answers success, so init answers every handler
        // that asks.
        PlatformHandler.initSDK(8);
        assertTrue(GameTests.awaitLua(8, 0).contains("\"result\":\"success\""));

        SilasTests.screenshot(activity, "game-start.png", "game first screen");

        // The Lua side, in a game's order: channel, login, role, logout. Handler -> what reached Lua.
        PlatformHandler.getChannel(10);
        PlatformHandler.getAppName(11);
        PlatformHandler.checkWifiConnected(12);
        assertTrue(GameTests.login(13, GameTests.newAccount("pass12"), "pass12").contains("\"result\":\"success\""));
        System.out.println("login screen: " + GameTests.loginScreen.getClass().getName());
        // a new role, then its first level-up (the report the Galveren server takes)
        for (String role : new String[] {"\"roleLevel\":\"1\",\"isNew\":true", "\"roleLevel\":\"2\",\"isNew\":false"}) {
            // Level 1 with isNew true, then level 2 with isNew false, giving a create report and
            // then a level-up.
            PlatformHandler.setRoleData("{" + role + ",\"roleName\":\"Arthas\",\"gem\":\"0\",\"roleID\":\"r1\","
                    + "\"serverID\":\"s1\",\"serverName\":\"Server 1\",\"vip\":\"0\",\"createTime\":\"1700000000\"}");
        }
        PlatformHandler.setLogoutListener(14);
        PlatformHandler.logout();
        GameTests.awaitLua(14, 0);
        // The call list is read under the bridge class's lock, the same lock GameTests holds when
        // it reads or clears it.
        synchronized (Cocos2dxLuaJavaBridge.class) {
            for (String call : Cocos2dxLuaJavaBridge.calls) {
                System.out.println("to Lua " + call);
            }
        }
        System.out.println("role reports (data types): " + GameTests.roleReports());
        // Polled, because the level-up report reaches the report server only after these calls
        // return.
        assertTrue(GameTests.await(() -> !GalverenPayStandIn.reports().isEmpty()));
        System.out.println("reports at the stand-in: " + GalverenPayStandIn.reports());
        System.out.println("toasts: " + SilasTests.toasts());
    }
}
