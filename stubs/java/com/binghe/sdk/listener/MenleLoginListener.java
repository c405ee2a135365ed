// Stand-in for the Binghe SDK's MenleLoginListener (the SDK is not served). Codes: 0 ok with the
// user, -1 fail, -2 cancelled.
package com.binghe.sdk.listener;

import com.binghe.sdk.model.User;

public interface MenleLoginListener {
    void callback(int code, String content, User user);
}
