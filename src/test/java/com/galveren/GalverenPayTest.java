/*
 * Exercises the SDK's payment flow through Robolectric. WqyxSDK.pay is called from the host
 * activity, and PayActivity, PayWayActivity, the cashier screens and the recharge screens are
 * built from the intents they leave behind. Results are checked against the orders, balances and
 * reports that GalverenPayStandIn and GalverenStandIn record. Most tests first log in a fresh
 * account, because every pay call is refused before login. The @Before method here runs after the
 * base class's setup: it fixes the default pay way and installs a listener that collects every
 * PayStateBean into payStates, which tests clear or drain in order.
 */
package com.galveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galveren.bean.PayStateBean;
import com.galveren.bean.ReportBean;
import com.galveren.ui.pay.AlipayActivity;
import com.galveren.ui.pay.GameRechargeActivity;
import com.galveren.ui.pay.InputeRechargeAmountActivity;
import com.galveren.ui.pay.PayActivity;
import com.galveren.ui.pay.PayWayActivity;
import com.galveren.ui.pay.UnionPayActivity;
import com.galveren.ui.pay.WechatPayActivity;
import com.galveren.utils.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GalverenPayStandIn;
import standin.GalverenStandIn;

public class GalverenPayTest extends GalverenTestBase {
    /**
     * Every state the pay listener reports, in arrival order. Tests read index 0 after clearing
     * the list, or remove it, so each pay's state is checked on its own.
     */
    private final List<PayStateBean> payStates = new ArrayList<>();
    /**
     * Username of the logged-in account, set by loginNew or directly by the union URL test. It is
     * used to credit and read balances.
     */
    private String account;

    /** The eleven pay fields: amount, goods, goods_desc, game_order_sn, game_api_url, server id, zone, role id, role name, ext. */
    private interface PayCall {
        /**
         * Receives the ten-value array built by order; each lambda passes on only the indices its
         * overload takes.
         */
        void pay(String[] f);
    }

    /**
     * The four public pay overloads. Odd indices are the ones that pass ext (f[9]), and indices 2
     * and 3 also pass goods and goods_desc (f[1], f[2]). The validation test depends on that
     * parity.
     */
    private final PayCall[] overloads = {
            f -> WqyxSDK.getInstance().pay(host, f[0], f[3], f[4], f[5], f[6], f[7], f[8]),
            f -> WqyxSDK.getInstance().pay(host, f[0], f[3], f[4], f[5], f[6], f[7], f[8], f[9]),
            f -> WqyxSDK.getInstance().pay(host, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8]),
            f -> WqyxSDK.getInstance().pay(host, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9]),
    };

    /**
     * Ten values with a game order number made unique by System.nanoTime, so each order can be
     * told apart among the recorded orders. Callers blank one entry to test a single check.
     */
    private static String[] order(String amount) {
        return new String[]{amount, "钻石", "60钻石", "cp" + System.nanoTime(), "http://game.example/notify",
                "s1", "一区", "r1", "勇者", "ext1"};
    }

    @Before
    public void payWayAndListener() {
        // WqyxSDK is a singleton shared by every test, so the pay way is reset to alipay before
        // each one.
        WqyxSDK.sPayWay = "alipay";
        // Replaces any listener an earlier test set, so states land in this instance's list.
        WqyxSDK.getInstance().setOnPayListener(payStates::add);
    }

    /**
     * Creates an account, logs in through the login screen and checks that the listener saw that
     * username. All later pay calls depend on this logged-in state.
     */
    private void loginNew() throws Exception {
        account = newAccount("pay123");
        login(openLogin(), account, "pay123");
        assertEquals(account, loggedIn.getUsername());
    }

    /** Waits for the next started activity of this class and returns its intent. */
    private Intent next(Class<? extends Activity> cls) throws Exception {
        // Unlike started, this returns the intent unbuilt, so a test can build the activity with
        // its own controller or just read the extras. Intents of other classes are consumed and
        // lost during the search.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Assumes every started intent names a component; started in the base class skips
                // intents that have none.
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Always uses the full ten-value overload, so goods and ext reach PayActivity.
     */
    private PayActivity pay(String[] f) throws Exception {
        overloads[3].pay(f);
        return started(PayActivity.class);
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    @Test
    public void everyPayOverloadRefusesBeforeLoginAndBadInputAndOpensPayActivityWithAmountAndWay() throws Exception {
        // Before login, every overload must toast 请先登录 and start nothing.
        for (PayCall call : overloads) {
            call.pay(order("6"));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        // Confirms that none of the four refused calls left a started activity behind.
        assertNull(shadowOf(app).getNextStartedActivity());
        loginNew();
        // Expected toast for each blanked field index. A null entry marks goods and goods_desc,
        // which are not refused when blank.
        String[] toasts = {"请重新检查充值金额", null, null, "请输入游戏支付订单号", "请输入支付结果异步通知url",
                "请输入区服id", "请输入区服名称", "请输入角色id", "请输入角色名", "请输入扩展参数"};
        for (int o = 0; o < overloads.length; o++) {
            for (int blank = 0; blank < toasts.length; blank++) {
                // A field is checked only if it has a toast and the overload passes it; ext (index
                // 9) is passed only by odd overloads. For example, o=0 with blank=9 gives
                // used=false, so PayActivity must open, while o=1 with blank=9 expects the ext
                // toast.
                boolean used = toasts[blank] != null && (blank < 9 || o % 2 == 1);
                // The amount gets three bad values, all expected to give the same toast; every
                // other field is only tried empty.
                for (String value : blank == 0 ? new String[]{"", "0", "-1"} : new String[]{""}) {
                    String[] f = order("6");
                    f[blank] = value;
                    // Cleared so that the assertion reads this call's toast, not one left from the
                    // previous iteration.
                    ShadowToast.reset();
                    overloads[o].pay(f);
                    if (used) {
                        assertEquals(o + "/" + blank, toasts[blank], ShadowToast.getTextOfLatestToast());
                        assertNull(shadowOf(app).getNextStartedActivity());
                    } else {
                        // An unchecked field must not block the pay. Consuming the intent here
                        // also keeps it from being mistaken for a later one.
                        assertEquals(PayActivity.class.getName(), next(PayActivity.class).getComponent().getClassName());
                    }
                }
            }
            String[] f = order("6");
            overloads[o].pay(f);
            Intent intent = next(PayActivity.class);
            // PAY_CHANNEL 1 marks a game's pay call; the recharge test builds PayActivity with 0
            // instead.
            assertEquals("1", intent.getStringExtra("PAY_CHANNEL"));
            assertEquals(f[3], intent.getStringExtra("game_order_sn"));
            // ext reaches the intent only through the two overloads that take it.
            assertEquals(o % 2 == 1 ? "ext1" : null, intent.getStringExtra("ext"));
        }

        WqyxSDK.sPayWay = "union";
        overloads[0].pay(order("6.5"));
        // Makes Robolectric check export flags whenever a receiver is registered, so PayActivity's
        // receiver registration must declare one. The property is cleared in finally so later
        // tests run without the check.
        System.setProperty("robolectric.validateReceiverExportFlags", "true"); // the platform's receiver rules
        try {
            ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, next(PayActivity.class)).setup();
            PayActivity pay = controller.get();
            // The amount is shown as passed in, with no decimals added: 6.5 gives ￥6.5 and 6 gives
            // ￥6.
            assertEquals("￥6.5", text(pay, "tv_money"));
            assertEquals("银联币支付", text(pay, "tv_pay_name"));
            controller.pause().resume(); // back from a cashier page: onResume registers the receiver again
            click(pay, "img_close");
            assertTrue(pay.isFinishing());
            // Runs pause, stop and destroy after the second registration, still under the receiver
            // check.
            controller.pause().stop().destroy();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    @Test
    public void payWayShowsTheServersBalancesAndThePickedWayReturnsToPay() throws Exception {
        loginNew();
        // The second and third arguments of credit are vouchers and platform coin. The balance
        // texts below confirm this, as does the later check where 10−6=4 and 20−6=14.
        GalverenStandIn.credit(account, 5, 7);
        String[] f = order("6");
        PayActivity pay = pay(f);
        assertEquals("支付宝支付", text(pay, "tv_pay_name"));
        // Choosing another way finishes PayActivity and opens PayWayActivity. Picking a way then
        // starts a new PayActivity instead of returning a result.
        click(pay, "rly_pay_way");
        assertTrue(pay.isFinishing());
        PayWayActivity payWay = started(PayWayActivity.class);
        // Balances arrive from the server asynchronously, so the first one is polled for before
        // the second is read.
        waitFor(() -> "(余额：5)".equals(text(payWay, "tv_balance_cash_coupon")));
        assertEquals("(余额：7)", text(payWay, "tv_balance_platform"));
        // Checks that the balance lookup reached the server over https.
        assertEquals("https", GalverenStandIn.scheme("api.gamesdk.example", "public", "getUserInfo"));

        click(payWay, "lly_pay_wechat");
        assertTrue(payWay.isFinishing());
        pay = started(PayActivity.class);
        assertEquals("微信支付", text(pay, "tv_pay_name"));
        assertEquals("￥6", text(pay, "tv_money"));
        // The order's extras survive the round trip through PayWayActivity.
        assertEquals(f[3], pay.getIntent().getStringExtra("game_order_sn"));
        assertEquals("ext1", pay.getIntent().getStringExtra("ext"));
    }

    @Test
    public void alipayWechatAndUnionOpenTheServersPayUrlAndReportItsOrderStateOnReturn() throws Exception {
        loginNew();
        // Each row holds the pay way, the cashier activity it opens, and whether the order is
        // marked paid before returning.
        Object[][] ways = {{"alipay", AlipayActivity.class, false}, {"wechat", WechatPayActivity.class, true},
                {"union", UnionPayActivity.class, true}};
        for (Object[] way : ways) {
            WqyxSDK.sPayWay = (String) way[0];
            String[] f = order("6");
            PayActivity pay = pay(f);
            click(pay, "btn_pay");
            @SuppressWarnings("unchecked")
            Intent request = next((Class<? extends Activity>) way[1]);
            Activity cashier = Robolectric.buildActivity((Class<? extends Activity>) way[1], request).setup().get();
            // All three cashier screens load their page into a WebView with this id.
            String url = shadowOf((WebView) view(cashier, "wv_wechat_pay")).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://api.gamesdk.example/pay/cashier?order_sn="));
            // The order_sn in the loaded URL looks up the order the server recorded, which is then
            // checked for way, game order number and amount.
            GalverenPayStandIn.Order order = GalverenPayStandIn.order(Uri.parse(url).getQueryParameter("order_sn"));
            assertEquals(way[0], order.way);
            assertEquals(f[3], order.params.get("game_order_sn"));
            assertEquals("6", order.totalFee);
            if ((Boolean) way[2]) {
                // Alipay is left unpaid so that the not-completed branch is covered.
                assertTrue(GalverenPayStandIn.markPaid(order.orderSn));
            }

            // Cleared so that index 0 holds this way's state.
            payStates.clear();
            cashier.onBackPressed();
            // Robolectric does not deliver the cashier's result on its own, so it is handed to
            // PayActivity here. The state that then reaches the listener is 1 for a marked-paid
            // order and 0 otherwise.
            shadowOf(pay).receiveResult(request, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
            waitFor(() -> !payStates.isEmpty());
            assertEquals((Boolean) way[2] ? "1" : "0", payStates.get(0).getState());
            waitForToast((Boolean) way[2] ? "支付成功" : "支付未完成");
            // PayActivity finishes after either outcome.
            assertTrue(pay.isFinishing());
        }
    }

    @Test
    public void unionPayUrlCarriesTheStoredAccountWhateverItsCharacters() throws Exception {
        // A name containing & and +, which must be encoded in the URL or the username parameter
        // would be cut at the &. The numeric suffix keeps the name unique.
        account = "tom&jerry+" + System.nanoTime() % 100000;
        // Added directly instead of through newAccount, whose names never contain such characters.
        GalverenStandIn.addAccount(account, PasswordEncoder.encode("pay123"));
        login(openLogin(), account, "pay123");
        WqyxSDK.sPayWay = "union";
        click(pay(order("6")), "btn_pay");
        Activity cashier = Robolectric.buildActivity(UnionPayActivity.class, next(UnionPayActivity.class)).setup().get();
        Uri url = Uri.parse(shadowOf((WebView) view(cashier, "wv_wechat_pay")).getLastLoadedUrl());
        assertEquals(account, url.getQueryParameter("username"));
        // The password is sent in its PasswordEncoder form, the same form the account was stored
        // with.
        assertEquals(PasswordEncoder.encode("pay123"), url.getQueryParameter("password"));
        assertEquals("https", GalverenStandIn.scheme("api.gamesdk.example", "pay", "getkuaijie_url"));
    }

    @Test
    public void cashCouponAndPlatformCoinAreRefusedUntilCreditedThenTheBalanceDrops() throws Exception {
        loginNew();
        // For each way: the sPayWay value, the label shown, and the insufficient-balance toast.
        String[][] ways = {{"cashCouponPay", "礼券支付", "礼券余额不足"}, {"playformPay", "平台币支付", "平台币余额不足"}};
        for (String[] way : ways) {
            WqyxSDK.sPayWay = way[0];
            PayActivity pay = pay(order("6"));
            assertEquals(way[1], text(pay, "tv_pay_name"));
            click(pay, "btn_pay");
            // A fresh account has no balance, so the pay is refused, PayActivity stays open and no
            // state is reported.
            waitForToast(way[2]);
            assertFalse(pay.isFinishing());
            assertTrue(payStates.isEmpty());

            // Credits 10 vouchers for the coupon way and 20 coin for the platform way; each pay of
            // 6 then leaves 4 and 14.
            boolean lq = way[0].startsWith("cash");
            GalverenStandIn.credit(account, lq ? 10 : 0, lq ? 0 : 20);
            click(pay, "btn_pay");
            waitForToast("兑换成功");
            // remove empties the list again, so the next way's refusal check can assert isEmpty.
            assertEquals("1", payStates.remove(0).getState());
            assertTrue(pay.isFinishing());
        }
        assertEquals(4, GalverenStandIn.account(account).vouchers);
        assertEquals(14, GalverenStandIn.account(account).coin);
    }

    @Test
    public void gameRechargeAmountsAndOtherAmountSetWhatPayActivityPays() throws Exception {
        loginNew();
        WqyxSDK.sPayWay = "cashCouponPay";
        // Built directly, with PAY_CHANNEL 0 and an amount. The label shows alipay even though
        // sPayWay is cashCouponPay.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent(app, PayActivity.class)
                .putExtra("PAY_CHANNEL", "0").putExtra("amount", "10")).setup().get();
        assertEquals("支付宝支付", text(pay, "tv_pay_name"));
        click(pay, "rly_pay_way");
        PayWayActivity payWay = started(PayWayActivity.class);
        // On this channel the cash coupon and platform coin rows are hidden.
        assertEquals(View.GONE, view(payWay, "lly_pay_cash_coupon").getVisibility());
        assertEquals(View.GONE, view(payWay, "lly_pay_platform").getVisibility());
        click(payWay, "lly_pay_alipay");
        pay = started(PayActivity.class);
        // Backing out of PayActivity here leads to GameRechargeActivity, which is waited for next.
        pay.onBackPressed();

        GameRechargeActivity recharge = started(GameRechargeActivity.class);
        click(recharge, "btn_immediate_recharge");
        // A recharge with no chosen amount is refused at once, so the toast is read without
        // waiting.
        assertEquals("请先选择充值金额", ShadowToast.getTextOfLatestToast());
        String[][] amounts = {{"rb_rmb_ten", "10"}, {"rb_rmb_fifty", "50"}, {"rb_rmb_one_hundred", "100"},
                {"rb_rmb_five_hundred", "500"}, {"rb_rmb_one_thousand", "1000"}};
        for (String[] amount : amounts) {
            view(recharge, amount[0]).performClick(); // a radio button: no click listener of its own
            // Preset amounts are shown with two decimals (10 gives ￥10.00), while a typed amount
            // is shown as typed (8.5 gives ￥8.5).
            assertEquals("￥" + amount[1] + ".00", text(recharge, "tv_amount"));
        }

        click(recharge, "rb_rmb_another");
        Intent request = next(InputeRechargeAmountActivity.class);
        InputeRechargeAmountActivity input = Robolectric.buildActivity(InputeRechargeAmountActivity.class, request).setup().get();
        type(input, "edit_recharge_amount", "0");
        click(input, "btn_confirm");
        assertEquals("充值金额要大于0元", ShadowToast.getTextOfLatestToast());
        // A lone dot is treated like no amount at all, and neither refusal finishes the input
        // screen.
        type(input, "edit_recharge_amount", ".");
        click(input, "btn_confirm");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        type(input, "edit_recharge_amount", "8.5");
        click(input, "btn_confirm");
        assertTrue(input.isFinishing());
        // Hands the typed amount back as the activity result, because Robolectric does not route
        // it.
        shadowOf(recharge).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("￥8.5", text(recharge, "tv_amount"));

        click(recharge, "btn_immediate_recharge");
        pay = started(PayActivity.class);
        assertEquals("￥8.5", text(pay, "tv_money"));
        click(pay, "btn_pay");
        Activity cashier = Robolectric.buildActivity(AlipayActivity.class, next(AlipayActivity.class)).setup().get();
        String url = shadowOf((WebView) view(cashier, "wv_wechat_pay")).getLastLoadedUrl();
        GalverenPayStandIn.Order order = GalverenPayStandIn.order(Uri.parse(url).getQueryParameter("order_sn"));
        assertEquals("8.5", order.totalFee);
        // The recharge order carries to_type 0 and the typed amount as its total fee.
        assertEquals("0", order.params.get("to_type"));
    }

    @Test
    public void upgradeAndChatLogReachTheServerAndARefusalReachesOnFail() throws Exception {
        loginNew();
        // Each list receives either a ReportBean on success or the message on failure, so its size
        // counts answers of both kinds.
        List<Object> upgrade = new ArrayList<>();
        List<Object> chat = new ArrayList<>();
        WqyxSDK sdk = WqyxSDK.getInstance();
        sdk.setOnUpgradeListener(new WqyxSDK.onUpgradeListener() {
            public void onSuccess(ReportBean reportBean) {
                upgrade.add(reportBean);
            }

            public void onFail(String msg) {
                upgrade.add(msg);
            }
        });
        sdk.setOnChatLogListener(new WqyxSDK.onChatLogListener() {
            public void onSuccess(ReportBean reportBean) {
                chat.add(reportBean);
            }

            public void onFail(String msg) {
                chat.add(msg);
            }
        });
        // A role id unique to this run, so only this test's reports are picked out of everything
        // the server recorded.
        String role = "r" + System.nanoTime();
        sdk.reportUpgrade("12", loggedIn.getUserid(), role, "勇者", "一区", "0");
        sdk.reportChatLog("s1", "一区", "10.0.0.2", "1", role, "勇者", "大家好", "1700000000");
        waitFor(() -> upgrade.size() == 1 && chat.size() == 1);
        for (Object bean : new Object[]{upgrade.get(0), chat.get(0)}) {
            assertEquals(0, ((ReportBean) bean).getErr());
            assertEquals("上报成功", ((ReportBean) bean).getErrMsg());
        }
        List<String> kinds = new ArrayList<>();
        for (Map<String, String> r : GalverenPayStandIn.reports()) {
            if (role.equals(r.get("role_id"))) {
                // Upgrades are keyed by role_level and chat logs by content, giving for example
                // upgrade:12 and chat_log:大家好.
                kinds.add(r.get("kind") + ":" + r.get("upgrade".equals(r.get("kind")) ? "role_level" : "content"));
            }
        }
        // Sorted because the two reports may reach the server in either order.
        kinds.sort(null);
        assertEquals(List.of("chat_log:大家好", "upgrade:12"), kinds);

        // An empty role_level or content is refused, and the server's message arrives through
        // onFail.
        sdk.reportUpgrade("", loggedIn.getUserid(), role, "勇者", "一区", "0");
        sdk.reportChatLog("s1", "一区", "10.0.0.2", "1", role, "勇者", "", "1700000000");
        waitFor(() -> upgrade.size() == 2 && chat.size() == 2);
        assertEquals("缺少参数role_level", upgrade.get(1));
        assertEquals("缺少参数content", chat.get(1));
    }
}
