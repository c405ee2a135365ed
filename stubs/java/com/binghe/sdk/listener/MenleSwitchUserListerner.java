// Stand-in for the Binghe SDK's MenleSwitchUserListerner (the SDK is not served). Codes: 0 ok, -1 fail, -2 cancelled.
package com.binghe.sdk.listener;

public interface MenleSwitchUserListerner {
    void callback(int code, String content);
}
