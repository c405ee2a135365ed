/*
 * Pretty-prints a JSON object or array with four-space indentation and logs each line at debug
 * level, prefixed "║ ", between two border lines; text that fails to parse is logged unchanged.
 */
package com.galveren.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogPrinter {
    public static void printJson(String tag, String msg, String headString) {
        try {
            // msg must be non-null, and only a leading "{" or "[" triggers parsing.
            if (msg.startsWith("{")) {
                msg = new JSONObject(msg).toString(4);
            } else if (msg.startsWith("[")) {
                msg = new JSONArray(msg).toString(4);
            }
        } catch (JSONException ignored) {
        }

        LogBorderPrinter.printBorder(tag, true);

        String message = headString + LogHelper.LINE_SEPARATOR + msg;
        String[] lines = message.split(LogHelper.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        LogBorderPrinter.printBorder(tag, false);
    }
}
