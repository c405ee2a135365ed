// Stand-in for the WK channel's server (www.channel-api.example, outside, not to be had here), all on
// /api.php dispatched on its m/a parameters: the init answer; the H5 pages (login, pay, exit with a
// logout link, notice) as plain HTML whose links are the SDK's wksdk:// callback URLs; role
// reports; logout; and together_user_info (token -> uid); the float menu page, the update APK and
// the H5 bundle zip.
// Keeps accounts, tokens, orders and reports in memory. Orders stay unpaid unless a test marks one
// paid through markPaid. Tests switch the init answer's update and H5 fields through update and
// h5Version.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WkStandIn implements StandInServer.Part {
    static final String HOST = "www.channel-api.example";
    static final String API = "https://" + HOST + "/api.php";

    /** The one account kept: name, password, uid. */
    public static final String ACCOUNT = "wkplayer";
    public static final String PASSWORD = "wk123456";
    static final String UID = "10001";

    /** token -> uid of the account it signs in. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** cp_order_id -> paid. */
    static final Map<String, Boolean> ORDERS = new ConcurrentHashMap<>();
    /** The role reports received, in order. */
    public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    /** Test hooks: the init answer's updateConfig (null: no update) and html5Config version. */
    public static volatile Map<String, Object> update;
    public static volatile String h5Version = "1.0.0";
    /** How often the H5 bundle was fetched. */
    public static final java.util.concurrent.atomic.AtomicInteger ZIP_FETCHES = new java.util.concurrent.atomic.AtomicInteger();
    /** The update APK (64 KB, so a download reports progress several times). */
    public static final String APK_URL = "https://" + HOST + "/h5/game.apk";
    public static final byte[] APK = new byte[64 * 1024];
    /** Test hook: while set, the APK is held back until the latch opens (a download still running). */
    public static volatile java.util.concurrent.CountDownLatch apkGate;

    /** Stand-in only: marks an order paid, as the channel's billing would; false if unknown. */
    public static boolean markPaid(String cpOrderId) {
        return ORDERS.replace(cpOrderId, Boolean.TRUE) != null;
    }

    @Override
    public void register(StandInServer server) {
        server.route(HOST + "/h5/game.apk", req -> {
            java.util.concurrent.CountDownLatch gate = apkGate;
            if (gate != null) {
                gate.await(10, java.util.concurrent.TimeUnit.SECONDS);
            }
            return new StandInServer.Reply(200, "application/vnd.android.package-archive", APK);
        });
        server.route(HOST + "/h5/dist.zip", req -> bundle());
        server.route(HOST + "/api.php", req -> {
            switch (req.param("m") + "/" + req.param("a")) {
                case "sdk/init":
                    return init(req);
                case "public/together_user_info":
                    return userInfo(req);
                case "h5/login":
                    return loginPage("");
                case "h5/do_login":
                    return doLogin(req);
                case "h5/pay":
                    return payPage(req);
                case "h5/pay_result":
                    return payResult(req);
                case "h5/exit":
                    return page("退出游戏", "<p>确定要退出游戏吗？</p><a href=\"wksdk://exit\">退出</a> "
                            + "<a href=\"wksdk://close\">继续游戏</a> "
                            + "<a href=\"wksdk://logout?msg=" + enc("注销成功") + "\">注销登录</a>");
                case "h5/menu":
                    return page("玩库中心", "<p>账号：" + req.param("appid") + "</p><a href=\"" + APK_URL + "\">下载游戏大厅</a>");
                case "h5/notice":
                    return page("公告", "<p>欢迎来到玩库游戏，祝您游戏愉快。</p><a href=\"wksdk://close\">关闭</a>");
                case "sdk/report":
                    return report(req);
                case "sdk/logout":
                    return logout(req);
                default:
                    return fail(404, "no such call: m=" + req.param("m") + "&a=" + req.param("a"));
            }
        });
    }

    /** An error answer in the shape the SDK's VolleyErrorHelper reads. */
    static StandInServer.Reply fail(int status, String error) {
        return StandInServer.Reply.text(status, "application/json",
                StandInServer.GSON.toJson(Map.of("error", error)));
    }

    private static StandInServer.Reply init(StandInServer.Req req) {
        if (req.param("appid").isEmpty()) {
            return fail(422, "appid不能为空");
        }
        if (req.param("cid").isEmpty()) {
            return fail(422, "cid不能为空");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginUrl", API + "?m=h5&a=login");
        data.put("logoutUrl", API + "?m=sdk&a=logout");
        data.put("payUrl", API + "?m=h5&a=pay");
        data.put("quitUrl", API + "?m=h5&a=exit");
        data.put("reportDataUrl", API + "?m=sdk&a=report");
        data.put("floatMenuConfig", Map.of("displayStatus", 1, "menuUrl", API + "?m=h5&a=menu"));
        data.put("gameHallConfig", Map.of("gameHallApkUrl", API + "?m=h5&a=gamehall", "version", "1.0.0"));
        data.put("html5Config", Map.of("downloadUrl", "https://" + HOST + "/h5/dist.zip", "force", 0, "version", h5Version));
        data.put("noticeConfig", Map.of("displayStatus", 1, "noticeUrl", API + "?m=h5&a=notice"));
        data.put("updateConfig", update != null ? update : Map.of("downloadUrl", "", "force", 0, "remark", "", "status", 0, "version", ""));
        data.put("urlParam", Map.of("appid", req.param("appid"), "cid", req.param("cid"), "eventid", "init",
                "gameid", 1, "os_name", req.param("os_name"), "token", ""));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", "初始化成功");
        answer.put("data", data);
        return StandInServer.Reply.json(answer);
    }

    /** together_user_info: the uid of the account a token signs in; uid at the top and in data. */
    private static StandInServer.Reply userInfo(StandInServer.Req req) {
        String uid = TOKENS.get(req.param("token"));
        if (uid == null) {
            return StandInServer.Reply.json(Map.of("code", 0, "msg", "token无效"));
        }
        return StandInServer.Reply.json(Map.of("code", 1, "msg", "ok", "uid", uid, "data", Map.of("uid", uid)));
    }

    static StandInServer.Reply page(String title, String body) {
        return StandInServer.Reply.text(200, "text/html", "<html><head><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    private static StandInServer.Reply loginPage(String error) {
        return page("玩库账号登录", (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form action=\"" + API + "\" method=\"get\">"
                + "<input type=\"hidden\" name=\"m\" value=\"h5\">"
                + "<input type=\"hidden\" name=\"a\" value=\"do_login\">"
                + "<input name=\"account\"><input type=\"password\" name=\"password\">"
                + "<button type=\"submit\">登录</button></form>");
    }

    private static StandInServer.Reply doLogin(StandInServer.Req req) {
        if (!ACCOUNT.equals(req.param("account")) || !PASSWORD.equals(req.param("password"))) {
            return loginPage("账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, UID);
        long expires = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        return page("登录成功", "<a href=\"wksdk://login?token=" + token + "&expires=" + expires
                + "\">进入游戏</a>");
    }

    private static StandInServer.Reply payPage(StandInServer.Req req) {
        String orderId = req.param("cp_order_id");
        if (!TOKENS.containsKey(req.param("token"))) {
            return page("支付", "<p>请先登录</p><a href=\"wksdk://pay?code=0&msg=" + enc("请先登录") + "\">返回</a>");
        }
        if (orderId.isEmpty() || req.param("money").isEmpty() || req.param("goods_name").isEmpty()) {
            return page("支付", "<p>订单参数错误</p><a href=\"wksdk://pay?code=0&msg=" + enc("订单参数错误") + "\">返回</a>");
        }
        ORDERS.putIfAbsent(orderId, Boolean.FALSE);
        return page("支付", "<p>" + req.param("goods_name") + "：" + req.param("money") + "元</p>"
                + "<a href=\"" + API + "?m=h5&a=pay_result&cp_order_id=" + enc(orderId) + "\">我已完成支付</a>");
    }

    private static StandInServer.Reply payResult(StandInServer.Req req) {
        Boolean paid = ORDERS.get(req.param("cp_order_id"));
        String msg = paid == null ? "订单不存在" : paid ? "支付成功" : "订单未支付";
        return page("支付结果", "<p>" + msg + "</p><a href=\"wksdk://pay?code=" + (Boolean.TRUE.equals(paid) ? 1 : 0)
                + "&msg=" + enc(msg) + "\">返回游戏</a>");
    }

    private static StandInServer.Reply report(StandInServer.Req req) {
        if (!TOKENS.containsKey(req.param("token"))) {
            return StandInServer.Reply.json(Map.of("code", 0, "msg", "请先登录"));
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[]{"uid", "role_id", "role_name", "role_level", "server_id"}) {
            if (req.param(key).isEmpty()) {
                return StandInServer.Reply.json(Map.of("code", 0, "msg", key + "不能为空"));
            }
            report.put(key, req.param(key));
        }
        REPORTS.add(report);
        return StandInServer.Reply.json(Map.of("code", 1, "msg", "上报成功"));
    }

    private static StandInServer.Reply logout(StandInServer.Req req) {
        if (TOKENS.remove(req.param("token")) == null) {
            return StandInServer.Reply.json(Map.of("code", 0, "msg", "token无效"));
        }
        return StandInServer.Reply.json(Map.of("code", 1, "msg", "注销成功"));
    }

    /** The H5 bundle of version h5Version: version.txt and index.html. */
    private static StandInServer.Reply bundle() throws java.io.IOException {
        ZIP_FETCHES.incrementAndGet();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(h5Version.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            zip.write(("<html><body>WK H5 " + h5Version + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new StandInServer.Reply(200, "application/zip", out.toByteArray());
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
    }
}
