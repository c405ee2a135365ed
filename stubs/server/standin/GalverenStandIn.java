// Stand-in for the Galveren account server (outside, not to be had here): the /api.php actions the
// com.galveren SDK posts to on api.gamesdk.example, api.example, api.sdk.example and
// api.sdkhost.example, answering {flag, info, data} as com.galveren.http.HttpClient reads it.
// Accounts live in memory; passwords are kept as the client sends them (already encoded).
// Other parts add actions with action(host, m, a, route) and use account()/auth()/credit().
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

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
    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);

    @Override
    public void register(StandInServer server) {
        for (String host : HOSTS) {
            server.route(host + "/api.php", req -> {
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
