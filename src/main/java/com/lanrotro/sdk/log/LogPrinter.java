/*
 * Writes a message through android.util.Log at a level chosen by a numeric type. Long text is
 * first cut into pieces of at most LINE_MAX characters, so it is logged as several entries.
 */
package com.lanrotro.sdk.log;

import android.util.Log;

public class LogPrinter {


    /**
     * 单行日志打印的最大长度;
     */
    private static final int LINE_MAX = 4000;

    /**
     * 针对长日志进行分割，调用不同的 api 进行日志输出;
     *
     * @param type 日志类型
     * @param tag TAG
     * @param msg 消息
     */
    public static void printLong(int type, String tag, String msg) {
        // For a 9000-character message, chunkCount is 2: the loop prints [0,4000) and [4000,8000),
        // and the remaining 1000 characters print after it. Under 4000 characters the whole
        // message prints once, and an exact multiple such as 8000 ends with an empty last chunk.
        int len = msg.length();
        int chunkCount = len / LINE_MAX;
        int begin = 0;
        int end = LINE_MAX;
        if (chunkCount > 0) {
            for (int i = 0; i < chunkCount; i++) {
                printChunk(type, tag, msg.substring(begin, end));
                begin = end;
                end += LINE_MAX;
            }
            msg = msg.substring(begin, len);
        }
        printChunk(type, tag, msg);
    }

    /**
     * 按照日志类型调用对应的 Log 方法进行输出;
     *
     * @param type 日志类型
     * @param tag TAG
     * @param msg 消息
     */
    private static void printChunk(int type, String tag, String msg) {
        // Types 1 to 6 map to verbose, debug, info, warn, error and wtf; any other type prints
        // nothing.
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }
}
