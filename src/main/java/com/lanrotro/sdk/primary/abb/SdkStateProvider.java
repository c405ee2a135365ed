/*
 * Single query reporting whether a user center is available.
 */
package com.lanrotro.sdk.primary.abb;

public interface SdkStateProvider {

    boolean isUserCenterSupported();
}
