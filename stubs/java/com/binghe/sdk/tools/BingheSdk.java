// Stand-in for the Binghe SDK (the SDK is not served). bindService brings the SDK up on the game's
// activity and, when asked to, shows its float view (a tap there switches the user out); sign-in
// and billing show plain pages: sign-in answers the guest account of this install, billing answers
// unpaid unless a test's own call marked the order paid (markPaid). Game-info reports are kept.
package com.binghe.sdk.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.binghe.sdk.listener.MenleLoginListener;
import com.binghe.sdk.listener.MenleLogoutListener;
import com.binghe.sdk.listener.MenlePayListener;
import com.binghe.sdk.listener.MenleSwitchUserListerner;
import com.binghe.sdk.model.Goods;
import com.binghe.sdk.model.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BingheSdk {
    private static final Set<String> PAID_ORDERS = new HashSet<>();
    private static BingheSdk instance;
    private static int accounts;

    private final List<JSONObject> gameInfo = new ArrayList<>();
    private String gameId;
    private boolean showFloatView;
    private MenleSwitchUserListerner switchUserListener;
    private Activity boundActivity;
    private TextView floatView;
    private int guestId;
    private User user;

    public static BingheSdk getInstance() {
        if (instance == null) {
            instance = new BingheSdk();
        }
        return instance;
    }

    /** Stand-in only: a test's own call that marks an order paid. */
    public static void markPaid(String cpOrderId) {
        PAID_ORDERS.add(cpOrderId);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIsShowFloatview(boolean isShowFloatview, MenleSwitchUserListerner listener) {
        this.showFloatView = isShowFloatview;
        this.switchUserListener = listener;
    }

    public void bindService(Activity activity) {
        boundActivity = activity;
        if (showFloatView) {
            floatView = new TextView(activity);
            floatView.setText("冰河");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.rgb(0, 120, 200));
            floatView.setPadding(24, 24, 24, 24);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    user = null;
                    switchUserListener.callback(0, "switch user");
                }
            });
            activity.addContentView(floatView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    public View getFloatingView() {
        return floatView;
    }

    public void hideFloatingView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void loginInit(Activity activity, final MenleLoginListener listener) {
        if (boundActivity == null || gameId == null) {
            listener.callback(-1, "service not bound", null);
            return;
        }
        page(activity, "冰河登录", "游客账号登录", "登录", new Runnable() {
            @Override
            public void run() {
                if (guestId == 0) {
                    guestId = 20000 + ++accounts;
                }
                user = new User(guestId, "guest" + guestId, UUID.randomUUID().toString());
                listener.callback(0, "login success", user);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.callback(-2, "login cancel", null);
            }
        });
    }

    public void payInit(Activity activity, User payer, final Goods goods, final MenlePayListener listener) {
        if (payer == null || user == null || payer.getUser_id() != user.getUser_id()) {
            listener.callback(-1, "not logged in");
            return;
        }
        page(activity, "冰河支付", goods.getPrice(), "支付", new Runnable() {
            @Override
            public void run() {
                if (PAID_ORDERS.contains(goods.getCpOrderId())) {
                    listener.callback(0, "paid");
                } else {
                    listener.callback(-1, "unpaid");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.callback(-2, "pay cancel");
            }
        });
    }

    public void logout(Activity activity, MenleLogoutListener listener) {
        user = null;
        listener.callback(0, "logout success");
    }

    public void collectUserGameInfo(String json) {
        try {
            gameInfo.add(new JSONObject(json));
        } catch (JSONException e) {
            Log.e("BingheSdk", "game info is not JSON: " + json);
        }
    }

    /** Game-info reports received, oldest first. */
    public List<JSONObject> getGameInfo() {
        return gameInfo;
    }

    private static void page(Activity activity, String title, String message, String okText,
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
