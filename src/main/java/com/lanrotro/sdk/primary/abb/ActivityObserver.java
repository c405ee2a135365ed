/*
 * Callbacks that take the current Activity for account login, logout and opening the user center.
 */
package com.lanrotro.sdk.primary.abb;

import android.app.Activity;

public interface ActivityObserver {

    void login(Activity activity);

    void logout(Activity activity);

    void showUserCenter(Activity activity);
}
