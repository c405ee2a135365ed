// Stand-in for the QuanoNor SDK's result listener (the SDK is not served). Codes: init 1 ok / 2
// fail; login 4 ok / 5 fail / 6 page closed; pay 10 paid / 11 unpaid / 33 page closed / 34 unknown.
package com.quanonor.sdk.platform;

import com.quanonor.sdk.verify.UToken;

public interface QuanoNorInitListener {
    void onInitResult(int code, String msg);

    void onSwitchAccount(UToken token);

    void onLoginResult(int code, UToken token);

    void onPayResult(int code, String msg);

    void onLogout();
}
