/*
 * Single entry point that starts a component against the host Activity.
 */
package com.lanrotro.sdk.primary.init;

import android.app.Activity;

/**
 * 初始化抽象
 */
public interface Initializer {

    void initialize(Activity activity);
}
