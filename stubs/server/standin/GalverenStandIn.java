// Stand-in for the Galveren account server (outside, not to be had here): the /api.php actions the
// com.galveren SDK posts to on api.gamesdk.example, api.example, api.sdk.example and
// api.sdkhost.example, answering {flag, info, data} as com.galveren.http.HttpClient reads it.
// Accounts, trial keys, SMS codes, gifts, games and contact data live in memory; passwords are kept
// as the client sends them (already encoded). Registration (m=public&a=register) has no URL in the
// SDK's code, so it is this stand-in's own plain one. No SMS goes out: sentCode() gives a test the code;
// scheme() gives it the scheme an action was last asked over.
// Other parts add actions with action(host, m, a, route) and use account()/auth()/credit().
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Answers each account action the SDK posts to /api.php on the four hosts, using static in-memory
 * maps that last for the whole JVM and are shared by every test. An account, SMS code or trial key
 * made by one test is still there for the next. Every answer is built here, with no outside
 * service behind it. A live server that stores accounts would keep them past the process; this one
 * loses all of them when the JVM ends.
 */
public final class GalverenStandIn implements StandInServer.Part {

    public static final String[] HOSTS = {"api.gamesdk.example", "api.example", "api.sdk.example", "api.sdkhost.example"};

    /** One account as the server keeps it. */
    public static final class Account {
        public final String userId;
        public final String username;
        public volatile String password;
        public volatile String mobile = "";
        public volatile String thename = "";
        public volatile String idcard = "";
        public volatile int vouchers;
        public volatile int coin;

        Account(String userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
        }

        /** The user object login and registration answer with. */
        public Map<String, Object> toMap() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", userId);
            m.put("username", username);
            m.put("vouchers", String.valueOf(vouchers));
            m.put("thename", thename);
            m.put("mobilephone", mobile);
            m.put("idcard", idcard);
            return m;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, StandInServer.Route> ACTIONS = new ConcurrentHashMap<>();
    // "host|m|a" -> the scheme that action was last asked over
    private static final Map<String, String> SCHEMES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);
    private static final Set<String> TRIAL_KEYS = ConcurrentHashMap.newKeySet();
    // "mobile|code_type" -> the last code sent
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    public static final String AGREEMENT = "用户注册服务协议：请遵守游戏规则，文明游戏。";
    public static final Map<String, String> CONTACT = Map.of("qq", "800012345", "tel", "400-100-2000",
            "wechat", "http://img.example/wechat.png");
    public static final List<Map<String, String>> GIFTS = List.of(
            Map.of("name", "新手礼包", "pic_url", "http://img.example/logo.png", "card_no", "XS8K2M9Q", "type_desc", "金币x1000"),
            Map.of("name", "每日礼包", "pic_url", "http://img.example/logo.png", "card_no", "MR5T7W3E", "type_desc", "体力x50"));
    public static final byte[] APK = "stand-in apk bytes: not a real package".getBytes();
    public static final List<Map<String, String>> GAMES = List.of(new LinkedHashMap<>(Map.of(
            "game_id", "2002", "app_package", "com.example.dragon", "game_size", APK.length + "B",
            "game_name", "龙之谷", "upload_num", "1200", "pic_url", "http://img.example/logo.png",
            "upload_url", "http://api.sdkhost.example/games/dragon.apk", "type", "角色扮演", "game_intro", "经典动作冒险")));

    @Override
    public void register(StandInServer server) {
        for (String host : HOSTS) {
            server.route(host + "/api.php", req -> {
                // The scheme is recorded before the action is looked up, so scheme() also reports
                // calls that get the "no such action" answer.
                SCHEMES.put(host + "|" + req.param("m") + "|" + req.param("a"), req.scheme);
                StandInServer.Route action = ACTIONS.get(host + "|" + req.param("m") + "|" + req.param("a"));
                return action == null
                        ? StandInServer.Reply.json(fail("no such action: " + req.param("m") + "/" + req.param("a")))
                        : action.handle(req);
            });
        }
        action(HOSTS[0], "public", "login", req -> {
            Account a = ACCOUNTS.get(req.param("username"));
            if (a == null) {
                return StandInServer.Reply.json(fail("账号不存在"));
            }
            if (!a.password.equals(req.param("password"))) {
                return StandInServer.Reply.json(fail("密码错误"));
            }
            return StandInServer.Reply.json(ok("登录成功", a.toMap()));
        });
        action(HOSTS[0], "public", "register", req -> {
            Account a = addAccount(req.param("username"), req.param("password"));
            return StandInServer.Reply.json(a == null ? fail("该账号已存在") : ok("注册成功", a.toMap()));
        });
        StandInServer.Route trial = req -> {
            String key;
            do {
                key = "sy" + (100000 + RANDOM.nextInt(900000));
            } while (ACCOUNTS.containsKey(key) || !TRIAL_KEYS.add(key));
            return StandInServer.Reply.json(ok("获取成功", key));
        };
        action(HOSTS[0], "public", "Akeytotryout", trial);
        action(HOSTS[1], "public", "Akeytotryout", trial);
        action(HOSTS[0], "public", "agreement", req -> StandInServer.Reply.json(ok("获取成功", Map.of("agreement", AGREEMENT))));
        action(HOSTS[0], "public", "getUserInfo", withAccount(a -> ok("获取成功",
                Map.of("vouchers", String.valueOf(a.vouchers), "coin", String.valueOf(a.coin)))));

        // SMS codes: 3 register by mobile, 1 bind, 2 forgot password (https), 4 unbind
        action(HOSTS[1], "public", "send_code", req -> {
            if ("1".equals(req.param("code_type"))) {
                return withAccount(a -> sendCode(req.param("mobile"), "1")).handle(req);
            }
            return StandInServer.Reply.json(mobileOwner(req.param("mobile")) != null ? fail("该手机号已注册")
                    : sendCode(req.param("mobile"), "3"));
        });
        action(HOSTS[2], "public", "send_code", req -> {
            if ("2".equals(req.param("code_type"))) {
                return StandInServer.Reply.json(mobileOwner(req.param("mobile")) == null ? fail("该手机号未绑定账号")
                        : sendCode(req.param("mobile"), "2"));
            }
            return withAccount(a -> a.mobile.equals(req.param("mobile")) ? sendCode(a.mobile, "4")
                    : fail("手机号与绑定的不一致")).handle(req);
        });
        action(HOSTS[1], "public", "progenitor", req -> {
            String mobile = req.param("mobilename");
            if (!takeCode(mobile, "3", req.param("verification"))) {
                return StandInServer.Reply.json(fail("验证码错误"));
            }
            Account a = addAccount(mobile, req.param("mobilepassword"));
            if (a == null) {
                return StandInServer.Reply.json(fail("该手机号已注册"));
            }
            a.mobile = mobile;
            Map<String, Object> reply = ok("注册成功", null);
            reply.put("count", a.toMap());
            return StandInServer.Reply.json(reply);
        });
        action(HOSTS[1], "user", "bind_mobile", req -> withAccount(a -> {
            if (!takeCode(req.param("mobile"), "1", req.param("captcha"))) {
                return fail("验证码错误");
            }
            a.mobile = req.param("mobile");
            return ok("绑定成功", null);
        }).handle(req));
        action(HOSTS[2], "public", "unbundling", req -> {
            Account a = accountById(req.param("mobileId"));
            if (a == null) {
                return StandInServer.Reply.json(fail("账号不存在"));
            }
            if (a.mobile.isEmpty() || !takeCode(a.mobile, "4", req.param("verification"))) {
                return StandInServer.Reply.json(fail("验证码错误"));
            }
            a.mobile = "";
            return StandInServer.Reply.json(ok("解绑成功", null));
        });
        action(HOSTS[2], "public", "Forgotpassword", req -> {
            Account a = mobileOwner(req.param("mobilephone"));
            if (a == null) {
                return StandInServer.Reply.json(fail("该手机号未绑定账号"));
            }
            if (!takeCode(a.mobile, "2", req.param("verification"))) {
                return StandInServer.Reply.json(fail("验证码错误"));
            }
            a.password = req.param("password");
            return StandInServer.Reply.json(ok("修改成功", null));
        });
        action(HOSTS[3], "user", "modify_pwd", req -> withAccount(a -> {
            if (!a.password.equals(req.param("old_pwd"))) {
                return fail("原密码错误");
            }
            if (req.param("new_pwd").isEmpty() || !req.param("new_pwd").equals(req.param("re_pwd"))) {
                return fail("两次输入密码不一致");
            }
            a.password = req.param("new_pwd");
            return ok("修改成功", null);
        }).handle(req));
        action(HOSTS[3], "public", "authentication", req -> {
            Account a = accountById(req.param("userId"));
            if (a == null) {
                return StandInServer.Reply.json(fail("账号不存在"));
            }
            if (req.param("thename").isEmpty() || !req.param("idcard").matches("\\d{17}[\\dXx]")) {
                return StandInServer.Reply.json(fail("身份信息有误"));
            }
            a.thename = req.param("thename");
            a.idcard = req.param("idcard");
            return StandInServer.Reply.json(ok("认证成功", null));
        });
        action(HOSTS[3], "user", "gamecard_list", withAccount(a -> ok("获取成功", GIFTS)));
        action(HOSTS[3], "public", "moregames", req -> StandInServer.Reply.json(ok("获取成功", GAMES)));
        action(HOSTS[1], "public", "contact", req -> StandInServer.Reply.json(ok("获取成功", CONTACT)));

        server.route("api.sdkhost.example/games/dragon.apk",
                req -> new StandInServer.Reply(200, "application/vnd.android.package-archive", APK));
        byte[] png = png();
        for (String path : new String[]{"img.example/wechat.png", "img.example/logo.png"}) {
            server.route(path, req -> new StandInServer.Reply(200, "image/png", png));
        }
    }

    private interface AccountAction {
        Map<String, Object> handle(Account account) throws Exception;
    }

    /** A postWithAccount call: refused unless username and password name an account. */
    private static StandInServer.Route withAccount(AccountAction action) {
        return req -> {
            Account a = auth(req);
            return StandInServer.Reply.json(a == null ? fail("用户名或密码错误") : action.handle(a));
        };
    }

    private static Map<String, Object> sendCode(String mobile, String type) {
        if (!mobile.matches("1[3-9]\\d{9}")) {
            return fail("手机号码格式错误");
        }
        CODES.put(mobile + "|" + type, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return ok("验证码已发送", null);
    }

    private static boolean takeCode(String mobile, String type, String code) {
        return !code.isEmpty() && CODES.remove(mobile + "|" + type, code);
    }

    private static Account mobileOwner(String mobile) {
        for (Account a : ACCOUNTS.values()) {
            if (!mobile.isEmpty() && a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private static byte[] png() {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, 0x07c160);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Stand-in only: the SMS code last "sent" to a mobile for a code_type, or null. */
    public static String sentCode(String mobile, String codeType) {
        return CODES.get(mobile + "|" + codeType);
    }

    /** Stand-in only: "http" or "https", the scheme /api.php?m=..&a=.. on this host was last asked over, or null. */
    public static String scheme(String host, String m, String a) {
        return SCHEMES.get(host + "|" + m + "|" + a);
    }

    /** Adds the action /api.php?m=..&a=.. on one host. */
    public static void action(String host, String m, String a, StandInServer.Route route) {
        ACTIONS.put(host + "|" + m + "|" + a, route);
    }

    /** Creates an account; null when the name is taken. */
    public static synchronized Account addAccount(String username, String encodedPassword) {
        if (username.isEmpty() || ACCOUNTS.containsKey(username)) {
            return null;
        }
        Account a = new Account(String.valueOf(NEXT_ID.incrementAndGet()), username, encodedPassword);
        ACCOUNTS.put(username, a);
        return a;
    }

    public static Account account(String username) {
        return ACCOUNTS.get(username);
    }

    public static Account accountById(String userId) {
        for (Account a : ACCOUNTS.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The account named by a postWithAccount call's username and password, or null. */
    public static Account auth(StandInServer.Req req) {
        Account a = ACCOUNTS.get(req.param("username"));
        return a != null && a.password.equals(req.param("password")) ? a : null;
    }

    /** Adds cash coupons (vouchers) and platform coins to an account. */
    public static synchronized void credit(String username, int vouchers, int coin) {
        Account a = ACCOUNTS.get(username);
        if (a != null) {
            a.vouchers += vouchers;
            a.coin += coin;
        }
    }

    public static Map<String, Object> ok(String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "success");
        m.put("info", info);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    public static Map<String, Object> fail(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", "error");
        m.put("info", info);
        return m;
    }
}
