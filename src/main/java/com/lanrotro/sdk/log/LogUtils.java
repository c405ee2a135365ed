/*
 * Builds log entries that carry the caller's location. printLog reads the calling frame's class,
 * method and line, forms a tag and a header, and turns the arguments into text. It then routes the
 * result by type: LogPrinter for levels 1 to 6, JsonLogger for 7 and XmlLogger for 8. error is the
 * public entry at level 5, and setLogEnabled switches all output on or off.
 */
package com.lanrotro.sdk.log;

import android.text.TextUtils;

/**
 * Log日志工具类; 打印 log 日志;
 */
public final class LogUtils {
    /**
     * 是否使用默认TAG
     */
    private static boolean useDefaultTag = true;

    /**
     * 日志是否可以打印
     */
    private static boolean logEnabled = true;

    /**
     * 自定义的TAG
     */
    private static String customTag;

    /**
     * 换行符;
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 根据传入的消息参数，构建日志信息;
     *
     * @param args 消息参数
     * @return java.lang.String
     */
    private static String buildMessage(Object... args) {
        String msg;

        int index = 0;
        int length = args.length;

        // Several arguments become numbered lines: ("a", null) gives "\nParam[0] = a\nParam[1] =
        // null\n". A single argument becomes its toString, or "null" if it is null. At least one
        // argument is required, since args[0] is read.
        if (length > 1) {

            StringBuilder sb = new StringBuilder();
            sb.append("\n");

            for (Object object : args) {

                sb.append("Param").append("[").append(index).append("]").append(" = ");
                sb.append(object == null ? "null" : object.toString()).append("\n");
                index++;
            }
            msg = sb.toString();

        } else {
            Object object = args[0];
            msg = object == null ? "null" : object.toString();
        }

        return msg;
    }

    /**
     * 打印日志
     *
     * @param type 日志类型
     * @param tagStr TAG
     * @param objects 消息参数
     */
    private static void printLog(int type, String tagStr, Object... objects) {

        // When logging is disabled, this returns before the stack walk, so the walk's cost is
        // skipped too.
        if (!logEnabled) {
            return;
        }

        String[] contents = buildLogInfo(5, tagStr, objects);
        String tag = contents[0];
        String msg = contents[1];
        String headString = contents[2];

        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogPrinter.printLong(type, tag, headString + msg);
                break;
            case 7:
                JsonLogger.printJson(tag, msg, headString);
                break;
            case 8:
                XmlLogger.printXml(tag, msg, headString);
                break;
            default:
                break;
        }
    }

    public static void error(Object object) {
        printLog(5, null, object);
    }

    @SuppressWarnings("unused")
    public static void setLogEnabled(boolean debug) {
        logEnabled = debug;
    }

    /**
     * 建立包含相关信息的日志，封装成一个字符串数组返回;
     *
     * @param stackOffset 栈高度
     * @param tag 标签
     * @param objects 消息参数
     * @return java.lang.String[]
     */
    private static String[] buildLogInfo(int stackOffset, String tag, Object... objects) {

        // Index 5 counts past the stack-walk frames, buildLogInfo, printLog and one public wrapper
        // such as error, landing on that wrapper's caller. Adding another layer between the caller
        // and printLog would make this report the wrong frame.
        StackTraceElement targetElement = Thread.currentThread().getStackTrace()[stackOffset];
        String className = targetElement.getClassName();
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + ".java";
        }

        // Inner and anonymous classes keep only the outer name: "pkg.Foo$1" becomes "Foo$1.java"
        // after the package split, then "Foo.java" here.
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }

        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();

        if (lineNumber < 0) {
            lineNumber = 0;
        }

        // A given tag wins over the class name. In default-tag mode an empty result falls back to
        // "KLog"; with that mode off, customTag replaces any tag.
        String tagStr = tag == null ? className : tag;

        if (useDefaultTag && TextUtils.isEmpty(tagStr)) {
            tagStr = "KLog";
        } else if (!useDefaultTag) {
            tagStr = customTag;
        }

        String msg = (objects == null) ? "Log with null object" : buildMessage(objects);
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";

        return new String[]{tagStr, msg, headString};
    }
}
