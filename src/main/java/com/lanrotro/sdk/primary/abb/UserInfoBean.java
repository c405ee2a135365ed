/*
 * Holds one user's login result as read-only values: fields are set only by the constructor and
 * exposed through getters, and toString prints every field, token included.
 */
package com.lanrotro.sdk.primary.abb;

import com.lanrotro.sdk.primary.SilasSDK;

public class UserInfoBean {
    private String userID;
    private String userName;
    private String token;
    private String channel;//渠道名称
    private String gameId;
    private String extension;

    /**
     * Leaves every field null, channel included.
     */
    public UserInfoBean(){}

    public UserInfoBean(String userID, String userName, String token, String gameId, String extension) {
        this.userID = userID;
        this.userName = userName;
        this.token = token;
        // The channel is not a parameter; it is read from SilasSDK when the bean is built, so it
        // carries the channel name current at that moment.
        this.channel = SilasSDK.getInstance().getChannelName();
        this.gameId = gameId;
        this.extension = extension;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtension() {
        return extension;
    }

    public String getGameId() {
        return gameId;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", token='" + token + '\'' +
                ", channel='" + channel + '\'' +
                ", gameId='" + gameId + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }
}
