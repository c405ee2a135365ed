package com.lanrotro.sdk.primary.abb;

import android.app.Activity;

public interface ActivityObserver {

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);
}
