/*
 * Writes one debug-log border line under the given tag, with a top corner when top is true and a
 * bottom corner otherwise.
 */
package com.galveren.log;

import android.util.Log;

public class LogBorderPrinter {

    private static final String LINE = "════════════════════════════════════════════════════════";

    public static void printBorder(String tag, boolean top) {
        Log.d(tag, (top ? "╔" : "╚") + LINE);
    }
}
