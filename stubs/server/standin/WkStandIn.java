// Stand-in for the WK channel's server (www.channel-api.example, outside, not to be had here): the
// init answer and the together_user_info call (token -> uid) on /api.php, dispatched on its m/a
// parameters. Keeps accounts and tokens in memory.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WkStandIn implements StandInServer.Part {
    static final String HOST = "www.channel-api.example";
    static final String API = "https://" + HOST + "/api.php";

    /** token -> uid of the account it signs in. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route(HOST + "/api.php", req -> {
            switch (req.param("m") + "/" + req.param("a")) {
                case "sdk/init":
                    return init(req);
                case "public/together_user_info":
                    return userInfo(req);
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
        data.put("html5Config", Map.of("downloadUrl", "https://" + HOST + "/h5/dist.zip", "force", 0, "version", "1.0.0"));
        data.put("noticeConfig", Map.of("displayStatus", 1, "noticeUrl", API + "?m=h5&a=notice"));
        data.put("updateConfig", Map.of("downloadUrl", "", "force", 0, "remark", "", "status", 0, "version", ""));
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
}
