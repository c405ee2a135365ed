// Stand-in for the Galveren pay and report server (outside, not to be had here): the /api.php pay,
// order-status and conversion actions com.galveren.api.PayApi posts to on api.gamesdk.example, the
// cashier page its pay URLs open, and the report actions of com.galveren.api.ReportModel (URLs of
// its own: m=report&a=chat_log / a=upgrade). Built on GalverenStandIn's accounts. Billing answers
// unpaid: an order stays unpaid unless a test calls markPaid(orderSn); cash coupons (vouchers) and
// platform coins are only what GalverenStandIn.credit() put on the account. Nothing is charged.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static standin.GalverenStandIn.fail;
import static standin.GalverenStandIn.ok;

public final class GalverenPayStandIn implements StandInServer.Part {

    private static final String HOST = GalverenStandIn.HOSTS[0];

    /** One pay order as the server keeps it. */
    public static final class Order {
        public final String orderSn;
        public final String username;
        public final String totalFee;
        public final String way;
        public final Map<String, String> params;
        public final String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public volatile boolean paid;

        Order(String orderSn, String username, String totalFee, String way, Map<String, String> params) {
            this.orderSn = orderSn;
            this.username = username;
            this.totalFee = totalFee;
            this.way = way;
            this.params = params;
        }
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_SN = new AtomicLong(System.currentTimeMillis() % 100000000L * 100);
    private static final List<Map<String, String>> REPORTS = new CopyOnWriteArrayList<>();

    @Override
    public void register(StandInServer server) {
        GalverenStandIn.action(HOST, "pay", "kj_ali_wap_pay_get_url", payUrl("alipay"));
        GalverenStandIn.action(HOST, "pay", "do_pay", req -> "KjWxWap".equals(req.param("channel"))
                && !req.param("info_n").isEmpty() && !req.param("info_id").isEmpty()
                ? payUrl("wechat").handle(req) : StandInServer.Reply.json(fail("支付渠道错误")));
        GalverenStandIn.action(HOST, "pay", "getkuaijie_url", payUrl("union"));
        GalverenStandIn.action(HOST, "pay", "doConvertLQ", convert(true));
        GalverenStandIn.action(HOST, "pay", "doConvert", convert(false));
        GalverenStandIn.action(HOST, "user", "get_order_status", req -> {
            GalverenStandIn.Account a = GalverenStandIn.auth(req);
            Order o = ORDERS.get(req.param("order_sn"));
            if (a == null) {
                return StandInServer.Reply.json(fail("用户名或密码错误"));
            }
            if (o == null || !o.username.equals(a.username)) {
                return StandInServer.Reply.json(fail("订单不存在"));
            }
            return StandInServer.Reply.json(ok("查询成功", Map.of("status", o.paid ? "1" : "0",
                    "total_fee", o.totalFee, "order_sn", o.orderSn, "create_time", o.createTime)));
        });
        // The cashier page a pay URL opens: shows the order; the user comes back with the back key.
        server.route(HOST + "/pay/cashier", req -> {
            Order o = ORDERS.get(req.param("order_sn"));
            return StandInServer.Reply.text(o == null ? 404 : 200, "text/html", o == null ? "<p>订单不存在</p>"
                    : "<p>订单 " + o.orderSn + "</p><p>金额 ￥" + o.totalFee + "</p><p>" + (o.paid ? "已支付" : "待支付") + "</p>");
        });
        GalverenStandIn.action(HOST, "report", "chat_log", report("chat_log", "server", "role_id", "role_name", "content", "time"));
        GalverenStandIn.action(HOST, "report", "upgrade",
                report("upgrade", "role_level", "role_id", "role_name", "game_zone"));
    }

    /** Creates an unpaid order for the logged-in account and answers its cashier URL. */
    private static StandInServer.Route payUrl(String way) {
        return req -> {
            GalverenStandIn.Account a = GalverenStandIn.auth(req);
            if (a == null) {
                return StandInServer.Reply.json(fail("用户名或密码错误"));
            }
            if (fee(req) == null || req.param("game_id").isEmpty()) {
                return StandInServer.Reply.json(fail("订单参数错误"));
            }
            if ("1".equals(req.param("to_type")) && req.param("game_order_sn").isEmpty()) {
                return StandInServer.Reply.json(fail("缺少游戏订单号"));
            }
            Order o = new Order(String.valueOf(NEXT_SN.incrementAndGet()), a.username, req.param("total_fee"), way,
                    Map.copyOf(req.params));
            ORDERS.put(o.orderSn, o);
            return StandInServer.Reply.json(ok("下单成功", Map.of("order_sn", o.orderSn,
                    "pay_url", "http://" + HOST + "/pay/cashier?order_sn=" + o.orderSn + "&way=" + way)));
        };
    }

    /** Pays a game order from the account's cash coupons (lq) or platform coins; refused when short. */
    private static StandInServer.Route convert(boolean lq) {
        return req -> {
            GalverenStandIn.Account a = GalverenStandIn.auth(req);
            BigDecimal fee = fee(req);
            if (a == null) {
                return StandInServer.Reply.json(fail("用户名或密码错误"));
            }
            if (fee == null || req.param("game_order_sn").isEmpty()) {
                return StandInServer.Reply.json(fail("订单参数错误"));
            }
            int cost = fee.setScale(0, RoundingMode.CEILING).intValue();
            synchronized (GalverenStandIn.class) {
                if ((lq ? a.vouchers : a.coin) < cost) {
                    return StandInServer.Reply.json(fail(lq ? "礼券余额不足" : "平台币余额不足"));
                }
                if (lq) {
                    a.vouchers -= cost;
                } else {
                    a.coin -= cost;
                }
            }
            Order o = new Order(String.valueOf(NEXT_SN.incrementAndGet()), a.username, req.param("total_fee"),
                    lq ? "cashCouponPay" : "playformPay", Map.copyOf(req.params));
            o.paid = true;
            ORDERS.put(o.orderSn, o);
            return StandInServer.Reply.json(ok("兑换成功", null));
        };
    }

    /** Keeps a report that names all the required fields; refuses one that misses any. */
    private static StandInServer.Route report(String kind, String... required) {
        return req -> {
            for (String key : required) {
                if (req.param(key).isEmpty()) {
                    return StandInServer.Reply.json(fail("缺少参数" + key));
                }
            }
            Map<String, String> r = new ConcurrentHashMap<>(req.params);
            r.put("kind", kind);
            REPORTS.add(r);
            Map<String, Object> reply = ok("上报成功", null);
            reply.put("err", 0);
            return StandInServer.Reply.json(reply);
        };
    }

    private static BigDecimal fee(StandInServer.Req req) {
        try {
            BigDecimal fee = new BigDecimal(req.param("total_fee"));
            return fee.signum() > 0 ? fee : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Stand-in only: the payment arrives for this order (a test's own call). */
    public static boolean markPaid(String orderSn) {
        Order o = ORDERS.get(orderSn);
        if (o != null) {
            o.paid = true;
        }
        return o != null;
    }

    public static Order order(String orderSn) {
        return ORDERS.get(orderSn);
    }

    /** The reports received so far, oldest first. */
    public static List<Map<String, String>> reports() {
        return new ArrayList<>(REPORTS);
    }
}
