/*
 * Static helpers: printLine writes a top or bottom border at debug level, and isEmpty treats null,
 * empty and whitespace-only lines as blank, so "   " counts as blank.
 */
package com.lanrotro.sdk.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Borders and blank-line check for the boxed JSON and XML logs.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }

    public static boolean isEmpty(String line) {
        return TextUtils.isEmpty(line) || line.trim().isEmpty();
    }
}
