/*
 * Stores a Context in a static field; nothing in this class reads it back.
 */
package com.galveren.utils;

import android.content.Context;

public class ContextHolder {

    private static Context context;

    public static void setContext(Context context){
        ContextHolder.context = context;
    }
}
