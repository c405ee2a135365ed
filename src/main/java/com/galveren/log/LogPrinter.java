/*
 * Writes a message to android.util.Log at the level named by LogHelper's constants, cutting long
 * text into 4000-character pieces so that no single call gets more.
 */
package com.galveren.log;

import android.util.Log;

public class LogPrinter {
    public static void printChunked(int level, String tag, String msg) {
        int MAX_LENGTH = 4000;
        int length = msg.length();
        // Example: 9000 characters give two full chunks, [0,4000) and [4000,8000), then the
        // remainder [8000,9000). An exact multiple such as 8000 ends with one empty call.
        int chunkCount = length / MAX_LENGTH;
        if (chunkCount > 0) {
            int i = 0;
            int start = 0;
            while (i < chunkCount) {
                printByLevel(level, tag, msg.substring(start, start + MAX_LENGTH));
                i++;
                start += MAX_LENGTH;
            }
            printByLevel(level, tag, msg.substring(start, length));
        } else {
            printByLevel(level, tag, msg);
        }
    }

    private static void printByLevel(int level, String tag, String msg) {
        // A level outside these six, such as JSON, prints nothing.
        switch (level) {
            case LogHelper.D:
                Log.d(tag, msg);
                break;
            case LogHelper.E:
                Log.e(tag, msg);
                break;
            case LogHelper.V:
                Log.v(tag, msg);
                break;
            case LogHelper.I:
                Log.i(tag, msg);
                break;
            case LogHelper.A:
                Log.wtf(tag, msg);
                break;
            case LogHelper.W:
                Log.w(tag, msg);
                break;
        }
    }
}
