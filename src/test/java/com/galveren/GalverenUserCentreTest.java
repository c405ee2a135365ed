/*
 * Covers the user centre reached through the float button. Most tests log in a new account, let
 * the SDK start SDKService, tap the float logo and build FloatActivity. They then drive its tabs
 * and the bind, unbind, password and real-name screens, checking what GalverenStandIn recorded.
 * Other tests examine the float button itself (its overlay window, the side it hides on after a
 * drag, a start where the window manager refuses it) and also FileDownloader, TaskInfo and
 * ImageLoader. Several sub-screens return by starting FloatActivity again, so tests pick up the
 * new instance with started.
 */
package com.galveren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveren.download.Constants;
import com.galveren.downloader.TaskInfo;
import com.galveren.service.SDKService;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.mine.BindPhoneActivity;
import com.galveren.ui.mine.FloatActivity;
import com.galveren.ui.mine.ModifyPasswordActivity;
import com.galveren.ui.mine.RealNameAuthenticationActivity;
import com.galveren.ui.mine.UnbindPhoneActivity;
import com.galveren.ui.pay.PayActivity;
import com.galveren.utils.ActionCooldown;
import com.galveren.utils.ImageLoader;
import com.galveren.utils.PasswordEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import standin.GalverenStandIn;
import standin.StandInServer;

public class GalverenUserCentreTest extends GalverenTestBase {

    /**
     * Login comes first and floatService second, because the tap goes to the logo the service has
     * created.
     */
    private FloatActivity openUserCentre(String name, String password) throws Exception {
        // Skipped when FileDownloader is already connected, so the download service is bound at
        // most once.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Plays the system's part: FileDownloader's download service, bound in this process.
            FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
            // Routes binds for that component to the in-process binder, so FileDownloader connects
            // without a separate process.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        }
        login(openLogin(), name, password);
        floatService();
        tapFloat();
        return started(FloatActivity.class);
    }

    // the states HomeFragment shows, as its code writes them
    private static final String NOT_BOUND = "\u672a\u7ed1\u5b9a";
    private static final String NOT_VERIFIED = "\u672a\u8ba4\u8bc1";
    private static final String BOUND = "\u5df2\u7ed1\u5b9a";
    private static final String VERIFIED = "\u5df2\u8ba4\u8bc1";
    // RealNameAuthenticationActivity's message for an id card ValidateUtil refuses
    private static final String BAD_ID_CARD = "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801";

    /**
     * Looks up an id by resource name within the context's package.
     */
    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /**
     * Searches below root, and root itself may carry the id, since findViewById also matches the
     * view it is called on.
     */
    private static String text(View root, String id) {
        return ((TextView) root.findViewById(id(root.getContext(), id)))
                .getText().toString();
    }

    @Test
    public void floatButtonOpensTheUserCentreWithTheServersData() throws Exception {
        // Granted up front, so the download below runs with storage access.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String name = newAccount("abc123");
        // 25 vouchers, which the home tab shows as the cash coupon balance.
        GalverenStandIn.credit(name, 25, 0);
        FloatActivity centre = openUserCentre(name, "abc123");

        // Home
        assertTrue(text(view(centre, "tv_account"), "tv_account").endsWith(name));
        assertEquals("25", text(view(centre, "tv_cash_coupon"), "tv_cash_coupon"));
        assertEquals(NOT_BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
        assertEquals(NOT_VERIFIED, text(view(centre, "tv_real_name_authentication"), "tv_real_name_authentication"));

        // Gift: the server's list; copy puts the code on the clipboard
        click(centre, "rb_gift");
        // The gift tab is page 1 of the view pager.
        assertEquals(1, ((ViewPager) view(centre, "view_pager")).getCurrentItem());
        ListView gifts = view(centre, "lv_gift");
        // Rows appear only after the server's gift list arrives.
        waitFor(() -> gifts.getChildCount() == GalverenStandIn.GIFTS.size());
        View first = gifts.getChildAt(0);
        assertEquals(GalverenStandIn.GIFTS.get(0).get("name"), text(first, "tv_title"));
        click(first.findViewById(id(centre, "tv_copy")));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GalverenStandIn.GIFTS.get(0).get("card_no"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Customer service: QQ, phone and the WeChat image
        click(centre, "rb_customer_service");
        View root = centre.getWindow().getDecorView();
        // Contact details load asynchronously, so the QQ text is polled for and the phone is read
        // after it.
        waitFor(() -> text(root, "tv_qq").contains(GalverenStandIn.CONTACT.get("qq")));
        assertTrue(text(root, "tv_phone").contains(GalverenStandIn.CONTACT.get("tel")));
        waitFor(() -> ((ImageView) view(centre, "iv_wechat")).getDrawable() != null);

        // More games: the server's games; a download through FileDownloader, then the install
        click(centre, "rb_more");
        ListView games = view(centre, "lv_game");
        waitFor(() -> games.getChildCount() == 1);
        assertEquals(GalverenStandIn.GAMES.get(0).get("game_name"), text(games.getChildAt(0), "tv_name"));
        // The first click downloads the server's APK; once it finishes the button reads 安装, and a
        // second click starts the install.
        click(games.getChildAt(0).findViewById(id(centre, "btn_download")));
        // FileDownloader hands its events to the main thread in 10 ms batches: let the clock run
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "安装".equals(text(games.getChildAt(0), "btn_download"));
        });
        click(games.getChildAt(0).findViewById(id(centre, "btn_download")));
        // The install is an ACTION_VIEW on the downloaded file with the package-archive type, and
        // the file's bytes must equal the APK the server served.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(GalverenStandIn.APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void moreGamesAnsweringNoGamesLeftShowsAnEmptyList() throws Exception {
        // Swaps the moregames handler for one that returns a null list. The finally restores the
        // normal reply so later tests still see GAMES.
        GalverenStandIn.action(GalverenStandIn.HOSTS[3], "public", "moregames",
                req -> StandInServer.Reply.json(GalverenStandIn.ok("暂无更多游戏", null)));
        try {
            FloatActivity centre = openUserCentre(newAccount("abc123"), "abc123");
            // Waits until no dialog is still showing, so the games request has finished before the
            // empty adapter is checked.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertEquals(0, ((ListView) view(centre, "lv_game")).getAdapter().getCount());
        } finally {
            GalverenStandIn.action(GalverenStandIn.HOSTS[3], "public", "moregames",
                    req -> StandInServer.Reply.json(GalverenStandIn.ok("获取成功", GalverenStandIn.GAMES)));
        }
    }

    @Test
    public void aGameWithoutANameKeepsOneDownloadPathAndId() {
        // A game with an empty name and only a download URL.
        TaskInfo game = new Gson().fromJson("{\"game_name\":\"\",\"upload_url\":\"http://api.sdkhost.example/games/dragon.apk\"}", TaskInfo.class);
        String path = game.getDownloadPath();
        int id = game.getFileDownloadId();
        // Lets main-looper time pass between the two reads; the path and id must not change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(path, game.getDownloadPath());
        assertEquals(id, game.getFileDownloadId());
    }

    @Test
    public void imageAtAnHttpsAddressLoads() throws Exception {
        ImageView image = new ImageView(host);
        // Gives the view a fixed 64×64 size before loading.
        image.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        ImageLoader.loadImage(host, "https://img.example/logo.png", image);
        waitFor(() -> image.getDrawable() != null);
    }

    /** A drag of the float button, released with the button's left edge at screen x {@code left}. */
    private static void dragFloat(int left) throws Exception {
        // ActionCooldown keeps its last action time in a static field; zeroing it lets a second
        // drag count right after the first.
        Field last = ActionCooldown.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        View logo = SDKService.floatLogo;
        long t = android.os.SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, left + 40, 300, 0);
        // offsetLocation moves only the view-relative x, so x becomes 40 while the raw x stays
        // left + 40, and their difference is left. For left 0 the raw x is 40; for width − 100 it
        // is width − 60.
        up.offsetLocation(-left, 0);
        logo.dispatchTouchEvent(up);
    }

    @Test
    public void floatButtonShowsAsAnAppOverlay() throws Exception {
        login(openLogin(), newAccount("abc123"), "abc123");
        floatService();
        // The root view of the logo's window carries the window layout params.
        View window = SDKService.floatLogo.getRootView();
        assertTrue(window.isAttachedToWindow());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) window.getLayoutParams()).type);
    }

    @Test
    public void floatButtonHidesAtTheSideOfItsLastRelease() throws Exception {
        login(openLogin(), newAccount("abc123"), "abc123");
        floatService();
        dragFloat(0);
        // Five seconds of looper time let the button settle before its side is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Constants.ALIGN_LEFT, SDKService.floatSide);
        // A release 100 px from the right edge should leave the button on the right side, as a
        // release at 0 left it on the left.
        dragFloat(app.getResources().getDisplayMetrics().widthPixels - 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Constants.ALIGN_RIGHT, SDKService.floatSide);
    }

    @Test
    public void secondStartAfterTheOverlayWasRefusedKeepsTheService() throws Exception {
        login(openLogin(), newAccount("abc123"), "abc123");
        // as on a device without the overlay permission: the window manager refuses the button
        WindowManager real = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(Context.WINDOW_SERVICE, Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                new Class<?>[]{WindowManager.class}, (proxy, m, args) -> {
                    if ("addView".equals(m.getName())) {
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    return m.invoke(real, args);
                }));
        floatService();
        // A second start command, with start id 2. The test passes only if it does not throw and
        // the logo stays detached.
        service.startCommand(0, 2);
        assertFalse(SDKService.floatLogo.isAttachedToWindow());
    }

    @Test
    public void bindPhoneThenUnbindIt() throws Exception {
        String name = newAccount("abc123");
        click(openUserCentre(name, "abc123"), "ll_bind_phone");
        BindPhoneActivity bind = started(BindPhoneActivity.class);
        String phone = newPhone();
        type(bind, "edit_phone", phone);
        click(bind, "tv_get_verification_code");
        waitForToast("验证码发送成功");
        // Reads back the code the server recorded for this phone and code type 1.
        String code = GalverenStandIn.sentCode(phone, "1");
        // Any code other than the one sent: 111111 if the sent code happens to be 000000,
        // otherwise 000000.
        type(bind, "edit_verification_code", "000000".equals(code) ? "111111" : "000000");
        click(bind, "btn_submit");
        waitForToast("验证码错误");
        type(bind, "edit_verification_code", code);
        click(bind, "btn_submit");
        waitForToast("绑定成功");
        assertEquals(phone, GalverenStandIn.account(name).mobile);
        // Both the code request and the binding must have reached the server over https.
        assertEquals("https", GalverenStandIn.scheme("api.example", "public", "send_code"));
        assertEquals("https", GalverenStandIn.scheme("api.example", "user", "bind_mobile"));

        // After binding, the user centre is started again, and the new instance shows the bound
        // state.
        FloatActivity centre = started(FloatActivity.class);
        assertEquals(BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
        click(centre, "ll_bind_phone");
        UnbindPhoneActivity unbind = started(UnbindPhoneActivity.class);
        type(unbind, "edit_phone", phone);
        click(unbind, "tv_get_verification_code");
        waitForToast("验证码发送成功");
        // Unbinding uses code type 4.
        type(unbind, "edit_verification_code", GalverenStandIn.sentCode(phone, "4"));
        click(unbind, "btn_submit");
        waitForToast("解绑成功");
        // After unbinding, the stored mobile is an empty string.
        assertEquals("", GalverenStandIn.account(name).mobile);
        centre = started(FloatActivity.class);
        assertEquals(NOT_BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
    }

    @Test
    public void modifyPasswordMakesTheNextLoginNeedTheNewOne() throws Exception {
        String name = newAccount("old123");
        click(openUserCentre(name, "old123"), "ll_modify_password");
        ModifyPasswordActivity modify = started(ModifyPasswordActivity.class);
        // The wrong old password must be refused by the server with 原密码错误.
        type(modify, "edit_old_pasword", "bad123");
        type(modify, "edit_new_password", "new456");
        type(modify, "edit_confirm_password", "new456");
        click(modify, "btn_modify");
        waitForToast("原密码错误");
        type(modify, "edit_old_pasword", "old123");
        click(modify, "btn_modify");
        // Polled because the change reaches the server asynchronously; the stored password is
        // compared in its PasswordEncoder form.
        waitFor(() -> PasswordEncoder.encode("new456").equals(GalverenStandIn.account(name).password));

        // back in the user centre, calls made with the stored account still pass
        FloatActivity centre = started(FloatActivity.class);
        ListView gifts = view(centre, "lv_gift");
        waitFor(() -> gifts.getChildCount() == GalverenStandIn.GIFTS.size());

        // One LoginActivity serves both attempts, and login resets the result fields before each.
        LoginActivity login = openLogin();
        login(login, name, "old123");
        assertEquals("密码错误", loginFailure);
        login(login, name, "new456");
        assertEquals(name, loggedIn.getUsername());
    }

    @Test
    public void realNameRefusesABadIdCardAndTheServerAcceptsAGoodOne() throws Exception {
        String name = newAccount("abc123");
        click(openUserCentre(name, "abc123"), "ll_real_name_authentication");
        RealNameAuthenticationActivity realName = started(RealNameAuthenticationActivity.class);
        type(realName, "edit_name", "张三");
        type(realName, "edit_id_card", "110105194912310021");
        click(realName, "btn_submit");
        // Read without waiting, since this id card is refused before any answer has to arrive.
        assertEquals(BAD_ID_CARD, ShadowToast.getTextOfLatestToast());

        // The same number with only the last character changed; this one passes and the server
        // stores it.
        type(realName, "edit_id_card", "11010519491231002X");
        click(realName, "btn_submit");
        waitForToast("认证成功");
        assertEquals("11010519491231002X", GalverenStandIn.account(name).idcard);
        FloatActivity centre = started(FloatActivity.class);
        assertEquals(VERIFIED, text(view(centre, "tv_real_name_authentication"), "tv_real_name_authentication"));
    }

    @Test
    public void switchAccountRemovesTheFloatButtonLogsOutAndPayThenAsksForLogin() throws Exception {
        boolean[] loggedOut = {false};
        // Replaces the null logout listener set by the base setup.
        WqyxSDK.getInstance().setOnLogoutListener(() -> loggedOut[0] = true);
        String name = newAccount("abc123");
        FloatActivity centre = openUserCentre(name, "abc123");
        click(centre, "btn_switch_account");

        assertTrue(loggedOut[0]);
        assertTrue(centre.isFinishing());
        // Switching account asks for SDKService to stop, and the test then destroys the service
        // itself.
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Destroying the service takes the logo out of its window.
        assertFalse(SDKService.floatLogo.isAttachedToWindow());

        // After logout, the eight-argument pay is refused with the login toast.
        WqyxSDK.getInstance().pay(host, "6", "order1", "http://game.example/notify", "1", "s1", "r1", "hero");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next;
        // Drains every remaining started intent to show that no PayActivity was opened.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(next.getComponent()).contains(PayActivity.class.getName()));
        }
    }
}
