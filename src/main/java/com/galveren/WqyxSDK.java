/*
 * Serves as the single entry point a game calls: after getInstance(), init(context) has to run
 * first, because it stores the context, hands it to the helper classes, reads GameId and ChannelId
 * from the local config, sets up the file downloader and creates the report model that
 * reportChatLog and reportUpgrade forward to. login and the four pay overloads only start
 * LoginActivity or PayActivity. Each pay overload first requires a stored isLogin flag and then
 * checks its arguments, showing a toast and returning at the first gap. Listeners are kept in
 * public fields through setters, and releaseAllResourse stops the service and clears the isLogin
 * flag.
 */
package com.galveren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.galveren.api.ReportModel;
import com.galveren.bean.PayStateBean;
import com.galveren.bean.ReportBean;
import com.galveren.bean.UserInfoBean;
import com.galveren.downloader.DownloadConfig;
import com.galveren.downloader.DownloadController;
import com.galveren.downloader.DownloadMonitor;
import com.galveren.service.SDKService;
import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.pay.PayActivity;
import com.galveren.utils.ConfigLoader;
import com.galveren.utils.ContextHolder;
import com.galveren.utils.DeviceIdentifier;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ScreenUtils;
import com.galveren.utils.ToastUtils;
import com.galveren.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WqyxSDK {

    /**
     * Public and mutable, so any caller can replace this default of "alipay".
     */
    public static String sPayWay = "alipay";
    /**
     * Marked volatile so that a thread reading sInstance outside the lock sees a fully built
     * object.
     */
    private static volatile WqyxSDK sInstance = null;
    /**
     * Each listener field holds at most one listener, replaced by its setter below; passing null
     * to a setter clears it.
     */
    public onLoginListener mOnLoginListener;
    public onUpgradeListener mOnUpgradeListener;
    public onChatLogListener mOnChatLogListener;
    public onLogoutListener mOnLogoutListener;
    public onPayListener mOnPayListener;
    public List<Activity> mList = new ArrayList<>();//收集activity
    /**
     * Stays null until init runs; getContext and releaseAllResourse depend on it being set.
     */
    private Context mContext;//上下文
    /**
     * Starts empty and is overwritten in initLocalConfig; Properties.getProperty returns null for
     * an absent key, so after init this can be null rather than "".
     */
    private String mGameId = "";//分配的游戏id
    private String mChannelId = "";//分配的渠道id
    private ReportModel mReportModel;//上传聊天日志和升级信息

    private WqyxSDK() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards; it
     * does not call init. The method is static synchronized, so it already holds the WqyxSDK.class
     * monitor, and the inner block re-enters that same lock.
     */
    public static synchronized WqyxSDK getInstance() {

        if (sInstance != null) {
            return sInstance;
        }

        synchronized (WqyxSDK.class) {
            if (sInstance != null) {
                return sInstance;
            }

            sInstance = new WqyxSDK();
            return sInstance;
        }
    }

    /*初始化工具类*/
    private void initAllUtils(Context context) {
        // Log printing is switched on unconditionally. ConfigLoader must get its context here,
        // because initLocalConfig calls loadConfig right after this method returns.
        LogHelper.setPrintEnabled(true);
        PreferenceUtils.setContext(context);
        ToastUtils.setContext(context);
        ContextHolder.setContext(context);
        DeviceIdentifier.setAppContext(context);
        ScreenUtils.setContext(context);
        ConfigLoader.setContext(context);
        ScreenUtils.setContext(context);
        DownloadConfig.setAppContext(context);
        DownloadController.setAppContext(context);
    }

    /*初始化下载器*/
    private void initDownloader(Context context) {
        // FileDownloader.setup has to come before getImpl; at most 3 network threads run at once,
        // and the global monitor receives events for every download task.
        FileDownloader.setup(context);
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);
        FileDownloadMonitor.setGlobalMonitor(DownloadMonitor.getInstance());
    }

    /*本地配置信息*/
    private void initLocalConfig() {
        // If loading or lookup throws, the catch only logs, so the fields keep whatever value they
        // held before.
        Properties p = ConfigLoader.loadConfig();
        try {
            mGameId = p.getProperty("GameId");
            mChannelId = p.getProperty("ChannelId");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getProperty-eror", e.toString());
        } finally {
            // The finally block runs whether the lookup succeeded or threw, and TextUtils.isEmpty
            // is true for both null and "", so a missing GameId key and a failed load both end in
            // this toast. ChannelId is never checked.
            if (TextUtils.isEmpty(mGameId)) {
                ToastUtils.showToast("请前往配置文件填写GameId");
            }
        }
    }

    public String getChannelId() {
        return mChannelId;
    }

    /*拿context*/
    public Context getContext() {
        return mContext;
    }

    /*拿分配的游戏id*/
    public String getGameId() {
        return mGameId;
    }

    /*SDK版本号*/
    public String getVersion() {
        return "1.0.1";
    }

    /**
     * 初始化
     */
    public WqyxSDK init(Context context) {

        //1，context
        mContext = context;

        //2，工具类初始化
        initAllUtils(mContext);

        //3，本地配置信息
        initLocalConfig();

        //4，下载器初始化
        initDownloader(context);

        //5，上传打点信息model
        mReportModel=new ReportModel();

        // Returns the singleton set by getInstance, so calls can be chained as
        // getInstance().init(context). The steps above are ordered: the context is stored before
        // the helpers receive it, and mReportModel is created here, so init must run before
        // reportChatLog or reportUpgrade, which use it without a check.
        return sInstance;
    }

    /**
     * 登录
     */
    public void login(Context context) {
        // On Android, starting an activity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK throws, so callers pass an Activity here.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /*金额，不是数字时为0*/
    private static float amountOf(String amount) {
        // Float.valueOf trims surrounding spaces and accepts decimals and exponents: "12.5" gives
        // 12.5 and "1e3" gives 1000, while "abc" gives 0. The pay overloads treat 0 as invalid
        // because they require a value above zero.
        try {
            return Float.valueOf(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 支付
     */

    public void pay(Context context, String amount, String game_order_sn, String game_api_url,
                    String game_server_id, String game_zone, String role_id, String role_name) {
        //判断是否已经登录
        if (!(Boolean) PreferenceUtils.getValue("isLogin", false)) {
            // The cast assumes the stored isLogin value is a Boolean. Once releaseAllResourse
            // writes false, every pay overload stops here until the flag is true again.
            ToastUtils.showToast("请先登录");
            return;
        }

        // Only amounts that parse to a value above zero get through: "0", "-5" and a value like
        // "abc" that does not parse show this toast, and an empty or null amount is stopped before
        // parsing.
        if (TextUtils.isEmpty(amount) || amountOf(amount) <= 0) {
            ToastUtils.showToast("请重新检查充值金额");
            return;
        }
        // The checks run in a fixed order and return at the first empty field, so one call shows
        // one toast: with both the order number and the role name empty, only the order-number
        // toast appears.
        if (TextUtils.isEmpty(game_order_sn)) {
            ToastUtils.showToast("请输入游戏支付订单号");
            return;
        }
        if (TextUtils.isEmpty(game_api_url)) {
            ToastUtils.showToast("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(game_server_id)) {
            ToastUtils.showToast("请输入区服id");
            return;
        }
        if (TextUtils.isEmpty(game_zone)) {
            ToastUtils.showToast("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(role_id)) {
            ToastUtils.showToast("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(role_name)) {
            ToastUtils.showToast("请输入角色名");
            return;
        }
        // The amount is forwarded as the caller's original string, not the parsed float;
        // PAY_CHANNEL is "1" in all four overloads.
        context.startActivity(new Intent(context, PayActivity.class).putExtra("amount", amount)
                .putExtra("game_order_sn", game_order_sn).putExtra("game_api_url", game_api_url)
                .putExtra("PAY_CHANNEL","1").putExtra("game_server_id", game_server_id)
                .putExtra("game_zone", game_zone).putExtra("role_id", role_id)
                .putExtra("role_name", role_name));
    }

    /**
     * Same checks and extras as the overload above, plus ext, which must be non-empty; it is
     * checked last and forwarded under "ext".
     */
    public void pay(Context context, String amount, String game_order_sn, String game_api_url,
                    String game_server_id, String game_zone, String role_id, String role_name, String ext) {
        //判断是否已经登录
        if (!(Boolean) PreferenceUtils.getValue("isLogin", false)) {
            ToastUtils.showToast("请先登录");
            return;
        }

        if (TextUtils.isEmpty(amount) || amountOf(amount) <= 0) {
            ToastUtils.showToast("请重新检查充值金额");
            return;
        }
        if (TextUtils.isEmpty(game_order_sn)) {
            ToastUtils.showToast("请输入游戏支付订单号");
            return;
        }
        if (TextUtils.isEmpty(game_api_url)) {
            ToastUtils.showToast("请输入支付结果异步通知url");
            return;
        }
        if (TextUtils.isEmpty(game_server_id)) {
            ToastUtils.showToast("请输入区服id");
            return;
        }
        if (TextUtils.isEmpty(game_zone)) {
            ToastUtils.showToast("请输入区服名称");
            return;
        }
        if (TextUtils.isEmpty(role_id)) {
            ToastUtils.showToast("请输入角色id");
            return;
        }
        if (TextUtils.isEmpty(role_name)) {
            ToastUtils.showToast("请输入角色名");
            return;
        }
        if (TextUtils.isEmpty(ext)) {
            ToastUtils.showToast("请输入扩展参数");
            return;
        }
        context.startActivity(new Intent(context, PayActivity.class).putExtra("amount", amount)
                .putExtra("game_order_sn", game_order_sn).putExtra("game_api_url", game_api_url)
                .putExtra("PAY_CHANNEL","1").putExtra("game_server_id", game_server_id)
                .putExtra("game_zone", game_zone).putExtra("role_id", role_id)
                .putExtra("role_name", role_name).putExtra("ext", ext));
    }


    /**
     * goods and goods_desc are forwarded without any check, so they may be empty or null in the
     * Intent. The amount test here wraps the other checks instead of returning early.
     */
    public void pay(Context context, String amount, String goods, String goods_desc, String game_order_sn, String game_api_url,
                    String game_server_id, String game_zone, String role_id, String role_name) {

        //判断是否已经登录
        if (!(Boolean) PreferenceUtils.getValue("isLogin", false)) {
            ToastUtils.showToast("请先登录");
            return;
        }

        // This is the negated form of the early-return test, so the outcome matches: "0" or "abc"
        // falls to the else branch and gets the same amount toast.
        if (!TextUtils.isEmpty(amount) && amountOf(amount) > 0) {
            if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtils.showToast("请输入游戏支付订单号");
                return;
            }
            if (TextUtils.isEmpty(game_api_url)) {
                ToastUtils.showToast("请输入支付结果异步通知url");
                return;
            }
            if (TextUtils.isEmpty(game_server_id)) {
                ToastUtils.showToast("请输入区服id");
                return;
            }
            if (TextUtils.isEmpty(game_zone)) {
                ToastUtils.showToast("请输入区服名称");
                return;
            }
            if (TextUtils.isEmpty(role_id)) {
                ToastUtils.showToast("请输入角色id");
                return;
            }
            if (TextUtils.isEmpty(role_name)) {
                ToastUtils.showToast("请输入角色名");
                return;
            }
            context.startActivity(new Intent(context, PayActivity.class).putExtra("amount", amount).putExtra("goods", goods)
                    .putExtra("goods_desc", goods_desc)
                    .putExtra("game_order_sn", game_order_sn).putExtra("game_api_url", game_api_url)
                    .putExtra("PAY_CHANNEL","1").putExtra("game_server_id", game_server_id)
                    .putExtra("game_zone", game_zone).putExtra("role_id", role_id)
                    .putExtra("role_name", role_name));
        } else {
            ToastUtils.showToast("请重新检查充值金额");
        }
    }

    /**
     * Combines the goods overload with a required ext, which is checked after role_name.
     */
    public void pay(Context context, String amount, String goods, String goods_desc, String game_order_sn, String game_api_url,
                    String game_server_id, String game_zone, String role_id, String role_name, String ext) {

        //判断是否已经登录
        if (!(Boolean) PreferenceUtils.getValue("isLogin", false)) {
            ToastUtils.showToast("请先登录");
            return;
        }

        if (!TextUtils.isEmpty(amount) && amountOf(amount) > 0) {
            if (TextUtils.isEmpty(game_order_sn)) {
                ToastUtils.showToast("请输入游戏支付订单号");
                return;
            }
            if (TextUtils.isEmpty(game_api_url)) {
                ToastUtils.showToast("请输入支付结果异步通知url");
                return;
            }
            if (TextUtils.isEmpty(game_server_id)) {
                ToastUtils.showToast("请输入区服id");
                return;
            }
            if (TextUtils.isEmpty(game_zone)) {
                ToastUtils.showToast("请输入区服名称");
                return;
            }
            if (TextUtils.isEmpty(role_id)) {
                ToastUtils.showToast("请输入角色id");
                return;
            }
            if (TextUtils.isEmpty(role_name)) {
                ToastUtils.showToast("请输入角色名");
                return;
            }
            if (TextUtils.isEmpty(ext)) {
                ToastUtils.showToast("请输入扩展参数");
                return;
            }
            context.startActivity(new Intent(context, PayActivity.class).putExtra("amount", amount).putExtra("goods", goods)
                    .putExtra("goods_desc", goods_desc)
                    .putExtra("game_order_sn", game_order_sn).putExtra("game_api_url", game_api_url)
                    .putExtra("PAY_CHANNEL","1").putExtra("game_server_id", game_server_id)
                    .putExtra("game_zone", game_zone).putExtra("ext", ext).putExtra("role_id", role_id)
                    .putExtra("role_name", role_name));
        } else {
            ToastUtils.showToast("请重新检查充值金额");
        }

    }

    /*上传打点信息-----------------------*/

    /**
     * 发送chat_log
     *
     * @param server      服id
     * @param server_name 服名称
     * @param role_ip     玩家角色ip
     * @param is_self     是否是自己角色
     * @param role_id     角色id
     * @param role_name   角色昵称
     * @param content     聊天内容
     * @param time        时间
     */
    public void reportChatLog(String server, String server_name, String role_ip, String is_self, String role_id, String role_name, String content, String time) {
        // Passes every argument through unchanged, all as strings, including is_self and time.
        mReportModel.reportChatLog(server, server_name, role_ip, is_self, role_id, role_name, content, time);
    }

    /**
     * 发送升级打点信息
     */
    public void reportUpgrade(String role_level, String user_id, String role_id, String role_name, String game_zone, String is_new) {
        // Like reportChatLog, this relies on init having created mReportModel.
        mReportModel.reportUpgrade(role_level, user_id, role_id, role_name, game_zone, is_new);
    }

    /**
     * The catch swallows any failure while stopping the service, for example a null context when
     * init never ran. Because the isLogin reset sits outside the try, it still runs in that case.
     */
    public void releaseAllResourse() {
        try {
            if (SDKService.getInstance() != null) {
                getContext().stopService(new Intent((getContext()), SDKService.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the flag false, every pay overload shows the login toast and returns.
        PreferenceUtils.putValue("isLogin", false);
    }

    /**
     * Callback contracts for the game. Nothing in this class invokes them; it only stores them
     * through the setters below.
     */
    public interface onPayListener {
        void onResponse(final PayStateBean payStateBean);
    }

    public interface onLoginListener {
        void onSuccess(UserInfoBean userInfoBean);

        void onFail(String msg);
    }

    public interface onUpgradeListener {
        void onSuccess(final ReportBean reportBean);

        void onFail(String msg);
    }

    public interface onChatLogListener {
        void onSuccess(final ReportBean reportBean);

        void onFail(String msg);
    }

    public interface onLogoutListener {
        void onResponse();
    }

    /**
     * Replaces any earlier login listener, so only the most recent one is kept.
     */
    public void setOnLoginListener(onLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public void setOnUpgradeListener(onUpgradeListener onUpgradeListener) {
        mOnUpgradeListener = onUpgradeListener;
    }

    public void setOnChatLogListener(onChatLogListener onChatLogListener) {
        mOnChatLogListener = onChatLogListener;
    }

    public void setOnLogoutListener(onLogoutListener onLogoutListener) {
        mOnLogoutListener = onLogoutListener;
    }

    public void setOnPayListener(onPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }
}
