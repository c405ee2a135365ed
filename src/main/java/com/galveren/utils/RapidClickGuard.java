/*
 * Treats a click as a rapid repeat when it carries the same value as the last accepted click and
 * arrives less than 500 ms after it. Example: value 3 at 1000 ms is accepted and value 3 at 1300
 * ms is rejected, while value 4 at 1300 ms is accepted and becomes the new reference. Rejected
 * clicks do not move the reference, and a zero or negative delta never counts as a repeat.
 */
package com.galveren.utils;

public class RapidClickGuard {
    private static long lastClickTime = 0;
    private static long lastClickValue = 0;

    public static boolean isRapidRepeat(int clickValue) {
        boolean isRapidRepeat = false;
        long clickTime = System.currentTimeMillis();
        long timeDelta = clickTime - lastClickTime;

        if ((0 < timeDelta && timeDelta < 500) && (lastClickValue == clickValue)) {
            isRapidRepeat = true;
        } else {
            lastClickTime = clickTime;
            lastClickValue = clickValue;
        }

        return isRapidRepeat;
    }
}
