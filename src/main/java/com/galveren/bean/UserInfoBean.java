/*
 * Immutable pair of user id and name that AccountApi.login hands to its callbacks.
 */
package com.galveren.bean;

public class UserInfoBean {

    private String username;
    private String userid;

    /**
     * Takes the id first, the reverse of the field order; AccountApi.login passes user_id, then
     * username.
     */
    public UserInfoBean(String userid, String username) {
        this.username = username;
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
