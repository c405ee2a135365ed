package com.galveren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import com.galveren.ui.mine.FloatActivity;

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
}
