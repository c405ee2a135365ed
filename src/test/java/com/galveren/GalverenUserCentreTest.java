package com.galveren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveren.service.SDKService;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.mine.BindPhoneActivity;
import com.galveren.ui.mine.FloatActivity;
import com.galveren.ui.mine.ModifyPasswordActivity;
import com.galveren.ui.mine.RealNameAuthenticationActivity;
import com.galveren.ui.mine.UnbindPhoneActivity;
import com.galveren.ui.pay.PayActivity;
import com.galveren.utils.PasswordEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.GalverenStandIn;

public class GalverenUserCentreTest extends GalverenTestBase {

    private FloatActivity openUserCentre(String name, String password) throws Exception {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Plays the system's part: FileDownloader's download service, bound in this process.
            FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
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

    private static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(id(root.getContext(), id)))
                .getText().toString();
    }

    @Test
    public void floatButtonOpensTheUserCentreWithTheServersData() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String name = newAccount("abc123");
        GalverenStandIn.credit(name, 25, 0);
        FloatActivity centre = openUserCentre(name, "abc123");

        // Home
        assertTrue(text(view(centre, "tv_account"), "tv_account").endsWith(name));
        assertEquals("25", text(view(centre, "tv_cash_coupon"), "tv_cash_coupon"));
        assertEquals(NOT_BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
        assertEquals(NOT_VERIFIED, text(view(centre, "tv_real_name_authentication"), "tv_real_name_authentication"));

        // Gift: the server's list; copy puts the code on the clipboard
        click(centre, "rb_gift");
        assertEquals(1, ((ViewPager) view(centre, "view_pager")).getCurrentItem());
        ListView gifts = view(centre, "lv_gift");
        waitFor(() -> gifts.getChildCount() == GalverenStandIn.GIFTS.size());
        View first = gifts.getChildAt(0);
        assertEquals(GalverenStandIn.GIFTS.get(0).get("name"), text(first, "tv_title"));
        click(first.findViewById(id(centre, "tv_copy")));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GalverenStandIn.GIFTS.get(0).get("card_no"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Customer service: QQ, phone and the WeChat image
        click(centre, "rb_customer_service");
        View root = centre.getWindow().getDecorView();
        waitFor(() -> text(root, "tv_qq").contains(GalverenStandIn.CONTACT.get("qq")));
        assertTrue(text(root, "tv_phone").contains(GalverenStandIn.CONTACT.get("tel")));
        waitFor(() -> ((ImageView) view(centre, "iv_wechat")).getDrawable() != null);

        // More games: the server's games; a download through FileDownloader, then the install
        click(centre, "rb_more");
        ListView games = view(centre, "lv_game");
        waitFor(() -> games.getChildCount() == 1);
        assertEquals(GalverenStandIn.GAMES.get(0).get("game_name"), text(games.getChildAt(0), "tv_name"));
        click(games.getChildAt(0).findViewById(id(centre, "btn_download")));
        // FileDownloader hands its events to the main thread in 10 ms batches: let the clock run
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return "安装".equals(text(games.getChildAt(0), "btn_download"));
        });
        click(games.getChildAt(0).findViewById(id(centre, "btn_download")));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(GalverenStandIn.APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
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
        String code = GalverenStandIn.sentCode(phone, "1");
        type(bind, "edit_verification_code", "000000".equals(code) ? "111111" : "000000");
        click(bind, "btn_submit");
        waitForToast("验证码错误");
        type(bind, "edit_verification_code", code);
        click(bind, "btn_submit");
        waitForToast("绑定成功");
        assertEquals(phone, GalverenStandIn.account(name).mobile);
        assertEquals("https", GalverenStandIn.scheme("api.example", "public", "send_code"));
        assertEquals("https", GalverenStandIn.scheme("api.example", "user", "bind_mobile"));

        FloatActivity centre = started(FloatActivity.class);
        assertEquals(BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
        click(centre, "ll_bind_phone");
        UnbindPhoneActivity unbind = started(UnbindPhoneActivity.class);
        type(unbind, "edit_phone", phone);
        click(unbind, "tv_get_verification_code");
        waitForToast("验证码发送成功");
        type(unbind, "edit_verification_code", GalverenStandIn.sentCode(phone, "4"));
        click(unbind, "btn_submit");
        waitForToast("解绑成功");
        assertEquals("", GalverenStandIn.account(name).mobile);
        centre = started(FloatActivity.class);
        assertEquals(NOT_BOUND, text(view(centre, "tv_bind_phone"), "tv_bind_phone"));
    }

    @Test
    public void modifyPasswordMakesTheNextLoginNeedTheNewOne() throws Exception {
        String name = newAccount("old123");
        click(openUserCentre(name, "old123"), "ll_modify_password");
        ModifyPasswordActivity modify = started(ModifyPasswordActivity.class);
        type(modify, "edit_old_pasword", "bad123");
        type(modify, "edit_new_password", "new456");
        type(modify, "edit_confirm_password", "new456");
        click(modify, "btn_modify");
        waitForToast("原密码错误");
        type(modify, "edit_old_pasword", "old123");
        click(modify, "btn_modify");
        waitFor(() -> PasswordEncoder.encode("new456").equals(GalverenStandIn.account(name).password));

        // back in the user centre, calls made with the stored account still pass
        FloatActivity centre = started(FloatActivity.class);
        ListView gifts = view(centre, "lv_gift");
        waitFor(() -> gifts.getChildCount() == GalverenStandIn.GIFTS.size());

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
        assertEquals(BAD_ID_CARD, ShadowToast.getTextOfLatestToast());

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
        WqyxSDK.getInstance().setOnLogoutListener(() -> loggedOut[0] = true);
        String name = newAccount("abc123");
        FloatActivity centre = openUserCentre(name, "abc123");
        click(centre, "btn_switch_account");

        assertTrue(loggedOut[0]);
        assertTrue(centre.isFinishing());
        assertEquals(SDKService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(SDKService.floatLogo.isAttachedToWindow());

        WqyxSDK.getInstance().pay(host, "6", "order1", "http://game.example/notify", "1", "s1", "r1", "hero");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(String.valueOf(next.getComponent()).contains(PayActivity.class.getName()));
        }
    }
}
