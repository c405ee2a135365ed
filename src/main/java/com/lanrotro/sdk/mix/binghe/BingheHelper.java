/*
 * Saves the Binghe user from a successful login under one SharedPrefs key, overwriting any earlier
 * one. Later calls read that user back for payment and for the create-role report. The report is a
 * hand-built JSON string holding the cached user id, the adapter's game id, and the server id and
 * name.
 */
package com.lanrotro.sdk.mix.binghe;

import android.text.TextUtils;

import com.binghe.sdk.model.User;
import com.binghe.sdk.tools.BingheSdk;
import com.google.gson.Gson;
import com.lanrotro.sdk.util.SharedPrefs;
import com.lanrotro.sdk.primary.extradata.UserExtraData;

/**
 * Stores the logged-in Binghe user as Gson JSON in SharedPrefs and builds the create-role report.
 */
public class BingheHelper {
    private static final String USER_KEY = "BING_HE_SDK_USER";

    public static User getCachedUser() {
        // An empty default means no user has been saved yet, and that case returns null instead of
        // parsing.
        String json = (String) SharedPrefs.get(USER_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, User.class);
        } else {
            return null;
        }
    }

    /**
     * Only the most recent login is kept because each save replaces the value under USER_KEY.
     */
    public static void saveUser(User user) {
        SharedPrefs.put(USER_KEY, new Gson().toJson(user));
    }

    public static void reportGameInfo(UserExtraData userExtraData) {
        // only the create-role event is reported
        if (userExtraData.getDataType() != UserExtraData.TYPE_CREATE_ROLE) {
            return;
        }
        // Values are joined into quoted fields as they stand, e.g. user 42, game 100010 and server
        // 7 named "S1" give
        // {"user_id":"42","game_id":"100010","game_server_id":"7","game_server_name":"S1"}.
        String gameInfo = "{" +
                "\"user_id\":\"" + BingheHelper.getCachedUser().getUser_id() + "\"," +
                "\"game_id\":\"" + BingheSdkAdapter.getInstance().getGameId() + "\"," +
                "\"game_server_id\":\"" + userExtraData.getServerID() + "\"," +
                "\"game_server_name\":\"" + userExtraData.getServerName() + "\"" +
                "}";
        BingheSdk.getInstance().collectUserGameInfo(gameInfo);
    }
}
