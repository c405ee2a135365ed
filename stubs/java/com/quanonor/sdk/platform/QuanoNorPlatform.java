// Stand-in for the QuanoNor SDK's platform entry (the SDK is not served). Init succeeds only when
// QuanoNorProxyApplication brought the SDK up. Sign-in shows a plain page that answers the guest
// account of this install; billing shows a plain page that answers unpaid unless a test's own call
// marked the order paid (markPaid). Role reports are kept in memory.
package com.quanonor.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.UserExtraData;
import com.quanonor.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class QuanoNorPlatform {
    private static final Set<String> PAID_ORDERS = new HashSet<>();
    private static QuanoNorPlatform instance;
    private static int accounts;

    private final List<UserExtraData> reports = new ArrayList<>();
    private QuanoNorInitListener listener;
    private Activity activity;
    private boolean initialized;
    private int guestId;
    private UToken user;

    public static QuanoNorPlatform getInstance() {
        if (instance == null) {
            instance = new QuanoNorPlatform();
        }
        return instance;
    }

    /** Stand-in only: a test's own call that marks an order paid. */
    public static void markPaid(String cpOrderID) {
        PAID_ORDERS.add(cpOrderID);
    }

    public void init(Activity activity, QuanoNorInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        initialized = SGSDK.getInstance().isAppReady();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    QuanoNorPlatform.this.listener.onInitResult(1, "init success");
                } else {
                    QuanoNorPlatform.this.listener.onInitResult(2, "QuanoNorProxyApplication did not start the SDK");
                }
            }
        });
    }

    public void login(Activity activity) {
        this.activity = activity;
        if (!initialized) {
            listener.onLoginResult(5, null);
            return;
        }
        page(activity, "QuanoNor 登录", "游客账号登录", "登录", new Runnable() {
            @Override
            public void run() {
                if (guestId == 0) {
                    guestId = 10000 + ++accounts;
                }
                user = new UToken(guestId, "guest" + guestId, UUID.randomUUID().toString());
                listener.onLoginResult(4, user);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onLoginResult(6, null);
            }
        });
    }

    public void pay(Activity activity, final PayParams params) {
        this.activity = activity;
        if (user == null) {
            listener.onPayResult(11, "not logged in");
            return;
        }
        page(activity, "QuanoNor 支付", params.getProductName() + " " + params.getPrice(), "支付", new Runnable() {
            @Override
            public void run() {
                if (PAID_ORDERS.contains(params.getCpOrderID())) {
                    listener.onPayResult(10, "paid");
                } else {
                    listener.onPayResult(11, "unpaid");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(33, "pay page closed");
            }
        });
    }

    public void submitExtraData(UserExtraData extraData) {
        reports.add(extraData);
    }

    /** Role reports received, oldest first. */
    public List<UserExtraData> getReports() {
        return reports;
    }

    public Activity getActivity() {
        return activity;
    }

    public UToken getUser() {
        return user;
    }

    /** Signs the user out. */
    public void signOut() {
        user = null;
    }

    /** A plain page: its first button runs ok; 取消 or Back runs closed. */
    public static void page(Activity activity, String title, String message, String okText,
                            final Runnable ok, final Runnable closed) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ok.run();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closed.run();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        closed.run();
                    }
                })
                .show();
    }
}
