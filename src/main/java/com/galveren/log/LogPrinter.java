package com.galveren.log;

import android.util.Log;

public class LogPrinter {
    public static void printChunked(int level, String tag, String msg) {
        int MAX_LENGTH = 4000;
        int length = msg.length();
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
        switch (level) {
            case 2:
                Log.d(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 1:
                Log.v(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
        }
    }
}
