/*
 * Reports whether a call came within five seconds of the last accepted call. Only accepted calls
 * move the timestamp, so checks made during the cooldown do not extend it.
 */
package com.galveren.utils;

public class ActionCooldown {

    private static long lastActionTime = 0;

    public static boolean isOnCooldown() {
        boolean isOnCooldown = false;
        long now = System.currentTimeMillis();

        if ((now - lastActionTime) < (5 * 1000)) {
            isOnCooldown = true;
        } else {
            lastActionTime = now;
        }

        return isOnCooldown;
    }
}
