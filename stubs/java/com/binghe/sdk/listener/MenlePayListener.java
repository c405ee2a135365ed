// Stand-in for the Binghe SDK's MenlePayListener (the SDK is not served). Codes: 0 ok, -1 fail, -2 cancelled.
package com.binghe.sdk.listener;

public interface MenlePayListener {
    void callback(int code, String content);
}
