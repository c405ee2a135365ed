/*
 * Robolectric tests of the SDK's account screens against GalverenStandIn, which serves the API and
 * keeps the accounts and the codes it sends. Each test drives views by their id names, then checks
 * the loggedIn user or the loginFailure message, the latest toast, stored preferences and the
 * state held on the server side. The helpers and the callback results come from GalverenTestBase.
 */
package com.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.service.SDKService;
import com.galveren.ui.BaseActivity;
import com.galveren.ui.account.ForgetPasswordHaveBindPhoneActivity;
import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.account.RegisterActivity;
import com.galveren.ui.account.RegisterAgreementActivity;
import com.galveren.ui.account.RegisterByMobileActivity;
import com.galveren.ui.account.TryPlayActivity;
import com.galveren.utils.DeviceIdentifier;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

import standin.GalverenStandIn;
import standin.StandInServer;

public class GalverenAccountTest extends GalverenTestBase {

    @Test
    public void loginWithRightPasswordStoresUserAndShowsFloatButton() throws Exception {
        String name = newAccount("abc123");
        LoginActivity login = openLogin();
        login(login, name, "abc123");

        assertEquals(name, loggedIn.getUsername());
        assertTrue(login.isFinishing());
        // Login stores the flag and the PasswordEncoder form of the password, not the plain text.
        assertEquals(true, PreferenceUtils.getValue("isLogin", false));
        assertEquals(PasswordEncoder.encode("abc123"), PreferenceUtils.getValue("pass", ""));
        // The login request to the server must have used https.
        assertEquals("https", GalverenStandIn.scheme("api.gamesdk.example", "public", "login"));
        SDKService service = floatService();
        // The static float logo must be attached to a window once login has finished.
        assertTrue(SDKService.floatLogo.isAttachedToWindow());
    }

    @Test
    public void initReadsGameIdAndChannelIdAndAnEmptyGameIdShowsItsToast() throws Exception {
        assertEquals("1001", WqyxSDK.getInstance().getGameId());
        assertEquals("1", WqyxSDK.getInstance().getChannelId());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clearing the singleton by reflection makes the next getInstance build a new SDK, so init
        // runs again as in a fresh process.
        Field instance = WqyxSDK.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null); // a fresh process
        // A context whose getAssets returns null must leave GameId empty and show the toast asking
        // for it.
        WqyxSDK.getInstance().init(new ContextWrapper(host) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        });
        assertEquals("请前往配置文件填写GameId", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(WqyxSDK.getInstance().getGameId()));
    }

    @Test
    public void loginWithWrongPasswordOrUnknownAccountFailsWithTheServersMessage() throws Exception {
        String name = newAccount("abc123");
        LoginActivity login = openLogin();
        // A wrong password, then an unknown name: each time, the server's message reaches both the
        // failure callback and a toast.
        login(login, name, "abc124");
        assertEquals("密码错误", loginFailure);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login(login, name + "x", "abc123");
        assertEquals("账号不存在", loginFailure);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn);
        assertFalse(login.isFinishing());
        // The default is true, so this check passes only if false was stored.
        assertEquals(false, PreferenceUtils.getValue("isLogin", true));
    }

    @Test
    public void tryPlayRegistersTheServersTrialAccountOnlyWithTheAgreementTicked() throws Exception {
        // The button named btn_try_pay opens TryPlayActivity, whose account name must start with
        // sy.
        click(openLogin(), "btn_try_pay");
        TryPlayActivity tryPlay = started(TryPlayActivity.class);
        String trial = ((TextView) view(tryPlay, "tv_account")).getText().toString();
        assertTrue(trial.startsWith("sy"));

        type(tryPlay, "edit_password", "trial99");
        ((CheckBox) view(tryPlay, "cb_user_agreement")).setChecked(false);
        click(tryPlay, "btn_register");
        assertEquals("请先阅读并同意《用户注册服务协议》", ShadowToast.getTextOfLatestToast());
        assertNull(GalverenStandIn.account(trial));

        ((CheckBox) view(tryPlay, "cb_user_agreement")).setChecked(true);
        click(tryPlay, "btn_register");
        waitFor(() -> loggedIn != null);
        assertEquals(trial, loggedIn.getUsername());
        // The server holds the encoded form of the password the user typed.
        assertEquals(PasswordEncoder.encode("trial99"), GalverenStandIn.account(trial).password);
        assertTrue(tryPlay.isFinishing());
        floatService();
    }

    @Test
    public void registerShowsTheServersAgreementAndCreatesAnAccountThatLogsIn() throws Exception {
        click(openLogin(), "btn_try_pay");
        click(started(TryPlayActivity.class), "tv_register");
        RegisterActivity register = started(RegisterActivity.class);
        // nanoTime mod 1000000 varies the name between runs, e.g. a time ending in 4821337 gives
        // reg821337.
        String name = "reg" + System.nanoTime() % 1000000;
        type(register, "edit_account", name);
        type(register, "edit_password", "reg123");
        ((CheckBox) view(register, "cb_user_agreement")).setChecked(true);

        click(register, "tv_user_agreement");
        RegisterAgreementActivity agreement = started(RegisterAgreementActivity.class);
        // Waits until the agreement screen shows the server's AGREEMENT text, which arrives after
        // the screen opens.
        waitFor(() -> GalverenStandIn.AGREEMENT.equals(((TextView) view(agreement, "tv_content")).getText().toString()));
        click(agreement, "img_close");

        register = started(RegisterActivity.class);
        // Returning from the agreement must leave the typed name in place.
        assertEquals(name, ((TextView) view(register, "edit_account")).getText().toString());
        click(register, "btn_register");
        waitFor(() -> loggedIn != null);
        assertEquals(name, loggedIn.getUsername());
        assertTrue(register.isFinishing());

        // A second registration of the same name must fail with the server's duplicate-account
        // toast.
        click(register, "btn_register");
        waitForToast("该账号已存在");
        login(openLogin(), name, "reg123");
        assertEquals(name, loggedIn.getUsername());
    }

    @Test
    public void registerByMobileSendsACodeAndCreatesAnAccountThatLogsIn() throws Exception {
        click(openLogin(), "tv_register_by_mobile");
        RegisterByMobileActivity register = started(RegisterByMobileActivity.class);
        String phone = newPhone();
        type(register, "edit_phone", phone);
        click(register, "tv_get_verification_code");
        waitForToast("验证码发送成功");

        // Picks a code sure to differ from the one sent for type 3: "111111" when the sent code is
        // "000000", else "000000".
        type(register, "edit_verification_code", "000000".equals(GalverenStandIn.sentCode(phone, "3")) ? "111111" : "000000");
        type(register, "edit_password", "mob123");
        ((CheckBox) view(register, "cb_user_agreement")).setChecked(true);
        click(register, "btn_register");
        waitForToast("验证码错误");
        assertEquals("验证码错误", loginFailure);

        // The code actually sent to this phone for type 3 must now succeed.
        type(register, "edit_verification_code", GalverenStandIn.sentCode(phone, "3"));
        click(register, "btn_register");
        waitFor(() -> loggedIn != null);
        assertEquals(phone, loggedIn.getUsername());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Both the code request and the progenitor registration call must have gone over https.
        assertEquals("https", GalverenStandIn.scheme("api.example", "public", "send_code"));
        assertEquals("https", GalverenStandIn.scheme("api.example", "public", "progenitor"));

        login(openLogin(), phone, "mob123");
        assertEquals(phone, loggedIn.getUsername());
    }

    @Test
    public void forgotPasswordSetsANewPasswordAndTheOldOneNoLongerLogsIn() throws Exception {
        String name = newAccount("old123");
        String phone = newPhone();
        // Binding the phone to the account on the server side lets the forgot-password flow find
        // it; type 2 below is that flow's code.
        GalverenStandIn.account(name).mobile = phone;
        click(openLogin(), "tv_forget_password");
        ForgetPasswordHaveBindPhoneActivity forgot = started(ForgetPasswordHaveBindPhoneActivity.class);
        type(forgot, "edit_phone", phone);
        click(forgot, "tv_get_verification_code");
        waitForToast("验证码发送成功");
        type(forgot, "edit_verification_code", GalverenStandIn.sentCode(phone, "2"));
        type(forgot, "edit_password", "new456");
        click(forgot, "btn_confirm");
        waitForToast("修改成功");

        // The login screen reached after the reset is where the old and new passwords are tried.
        LoginActivity login = started(LoginActivity.class);
        login(login, name, "old123");
        assertEquals("密码错误", loginFailure);
        login(login, name, "new456");
        assertEquals(name, loggedIn.getUsername());
    }

    @Test
    public void aFinishedScreenLeavesTheSdkListAndTheScreenBeneathIsCurrentAgain() {
        // first is stopped, second is set up on top and paused, then first resumes before second
        // is stopped and destroyed.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        first.pause().stop();
        ActivityController<RegisterByMobileActivity> second = Robolectric.buildActivity(RegisterByMobileActivity.class).setup();
        second.pause();
        first.restart().start().resume();
        second.stop().destroy();
        // The resumed screen becomes currentActivity again, and only the destroyed one leaves
        // mList.
        assertSame(first.get(), BaseActivity.currentActivity);
        assertTrue(WqyxSDK.getInstance().mList.contains(first.get()));
        assertFalse(WqyxSDK.getInstance().mList.contains(second.get()));
    }

    @Test
    public void aServerPageThatIsNotJsonReachesOnFail() throws Exception {
        // The server answers 200 with an HTML page; HttpClient must report onFail with its generic
        // network message rather than call onSuccess.
        GalverenStandIn.action("api.gamesdk.example", "public", "maintenance",
                req -> StandInServer.Reply.text(200, "text/html", "<html><body>系统维护中</body></html>"));
        // A one-element array lets the anonymous callback hand its result back to the waiting
        // check.
        String[] result = {null};
        HttpClient.post("https://api.gamesdk.example/api.php?m=public&a=maintenance", new HashMap<>(), new ValueCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                result[0] = "success";
            }

            @Override
            public void onFail(String msg) {
                result[0] = msg;
            }
        });
        waitFor(() -> result[0] != null);
        assertEquals("网络异常", result[0]);
    }

    @Test
    public void twoPhonesOfTheSameModelGetDifferentDeviceIds() {
        // Two different Android ids on the same model must give two different device ids, so
        // DeviceIdentifier must depend on ANDROID_ID and not only on Build data.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c41d07be615");
        String first = DeviceIdentifier.getDeviceId();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "b81e07c5a94d3f22");
        assertNotEquals(first, DeviceIdentifier.getDeviceId());
    }
}
