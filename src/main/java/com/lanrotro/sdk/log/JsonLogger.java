/*
 * Pretty-prints a JSON log message. Text starting with "{" or "[" is parsed and re-serialised with
 * four-space indents. The result is prefixed with the header, split into lines and written at
 * debug level, each line behind "║ ", between two LogUtil.printLine calls.
 */
package com.lanrotro.sdk.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger {

    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // Only the first character picks the parser, so leading whitespace or any parse error
            // leaves the text as it was. LogUtils never passes a null msg here, because
            // buildMessage turns null into "null".
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);// 最重要的方法，就一句话；
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogUtil.printLine(tag, true);

        message = headString + LogUtils.LINE_SEPARATOR + message;
        String[] lines = message.split(LogUtils.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        LogUtil.printLine(tag, false);
    }
}
