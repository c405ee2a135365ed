// Stand-in for the Binghe SDK's signed-in user (the SDK is not served); kept as Gson JSON by the adapter.
package com.binghe.sdk.model;

public class User {
    private int user_id;
    private String username;
    private String access_token;

    public User(int user_id, String username, String access_token) {
        this.user_id = user_id;
        this.username = username;
        this.access_token = access_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAccess_token() {
        return access_token;
    }
}
