/*
 * Caller-aware logging front end: debug, error and wtf hand one message to printLog. printLog
 * returns early when printing is disabled; otherwise it asks getCallerInfo for a tag, the
 * formatted message and a header naming the calling class, line and method. Plain levels go to
 * LogPrinter in chunks, and the JSON level goes to JsonLogPrinter.
 */
package com.galveren.log;

import android.text.TextUtils;

public final class LogHelper {
    private static boolean useDefaultTag = true;
    private static String tagName;
    private static boolean printEnabled = true;

    private static String formatParams(Object... params){
        String msg = "";
        // Several params become one line each after a leading newline: ("a", null) gives
        // "\nParam[0] = a\nParam[1] = null\n". A single param becomes its toString() or "null".
        if (params.length > 1){
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < params.length; i++){
                Object obj = params[i];
                if (obj ==null){
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                }else {
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append(obj.toString()).append("\n");
                }
            }
            msg = sb.toString();
        }else {
            Object object = params[0];
            msg = object == null?"null":object.toString();

        }
        return msg;
    }

    private static void printLog(int logType, String tag, Object... params){
        if (!printEnabled) return;
        // Index 5 skips the frames of getStackTrace itself, getCallerInfo, printLog and the public
        // wrapper, so it lands on the code that called debug, error or wtf. Adding or removing a
        // wrapper layer shifts it.
        String [] textLog = getCallerInfo(5, tag, params);
        String flagTag, log, logHeader;
        flagTag = textLog[0];
        log = textLog[1];
        logHeader = textLog[2];
        switch (logType){
            case V:
            case D:
            case I:
            case W:
            case E:
            case A:
                LogPrinter.printChunked(logType, flagTag, logHeader + log);
                break;
            case JSON:
                JsonLogPrinter.printJson(flagTag, log, logHeader);
                break;
        }

    }

    public static void wtf(Object message) {
        printLog(A,null,message);
    }


    public static void debug(Object message) {
        printLog(D,null,message);
    }


    public static void setPrintEnabled(boolean enabled) {
        printEnabled = enabled;
    }

    public static void error(Object message) {
        printLog(E,null,message);
    }


    private static String[] getCallerInfo(int stackIndex, String tag, Object... target) {
        Thread thread = Thread.currentThread();
        StackTraceElement[] elements = thread.getStackTrace();
        StackTraceElement func = elements[stackIndex];
        String fullClassName = func.getClassName();
        String[] parts = fullClassName.split("\\.");
        // Example: "com.app.MainActivity$1" becomes "MainActivity$1.java", and the "$" split then
        // turns inner and anonymous classes into "MainActivity.java".
        String className = parts.length > 0 ? parts[parts.length - 1] + ".java" : fullClassName;
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }
        String methodName = func.getMethodName();
        int lineNumber = func.getLineNumber();
        // A negative line number, reported when none is known, is shown as 0.
        if (lineNumber < 0) lineNumber = 0;
        // A null tag falls back to the caller's class file name.
        if (tag == null) tag = className;
        if (useDefaultTag && TextUtils.isEmpty(tag)) {
            tag = "KLog";
        } else if (!useDefaultTag) {
            tag = tagName;
        }
        String logParam = target == null ? "Log with null object" : formatParams(target);

        String logHeader = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[] { tag, logParam, logHeader };
    }

    /**
     * JsonLogPrinter uses this to join the header and body and to split them into lines.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    static final int A = 0x6;
    static final int V = 0x1;
    static final int D = 0x2;
    static final int I = 0x3;
    static final int W = 0x4;
    static final int E = 0x5;
    static final int JSON = 0x7;

}
