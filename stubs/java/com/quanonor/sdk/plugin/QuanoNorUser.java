// Stand-in for the QuanoNor SDK's user plugin (the SDK is not served): supports exit and logout;
// the exit page finishes the game's activity on 退出, the account centre shows the signed-in user.
package com.quanonor.sdk.plugin;

import android.app.Activity;

import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.verify.UToken;

import java.util.Arrays;
import java.util.List;

public class QuanoNorUser {
    private static final List<String> SUPPORTED = Arrays.asList("exit", "logout");
    private static final Runnable NOTHING = new Runnable() {
        @Override
        public void run() {
        }
    };
    private static QuanoNorUser instance;

    public static QuanoNorUser getInstance() {
        if (instance == null) {
            instance = new QuanoNorUser();
        }
        return instance;
    }

    public boolean isSupport(String feature) {
        return SUPPORTED.contains(feature);
    }

    public void exit() {
        final Activity activity = QuanoNorPlatform.getInstance().getActivity();
        QuanoNorPlatform.page(activity, "QuanoNor 退出", "确定退出游戏？", "退出", new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, NOTHING);
    }

    public void logout() {
        QuanoNorPlatform.getInstance().signOut();
    }

    public void showAccountCenter() {
        UToken user = QuanoNorPlatform.getInstance().getUser();
        QuanoNorPlatform.page(QuanoNorPlatform.getInstance().getActivity(), "QuanoNor 账号中心",
                user == null ? "未登录" : user.getUsername() + " (" + user.getUserID() + ")", "确定",
                NOTHING, NOTHING);
    }
}
