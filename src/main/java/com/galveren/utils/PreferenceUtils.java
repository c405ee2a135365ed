/*
 * Stores and reads single values in the app's default-named SharedPreferences file, picking the
 * typed put or get from the runtime type of the value or the default. setContext must run first,
 * because every call builds the file name from the stored context's package name. Writes go
 * through EditorCompat, which looks up Editor.apply once by reflection and falls back to commit.
 */
package com.galveren.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {
    private static Context context;

    // Uses Editor.apply() when available, otherwise falls back to commit()
    private static class EditorCompat {
        /**
         * Looked up once, when EditorCompat is first used; null means Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * apply writes asynchronously. commit writes synchronously and is used when apply is
         * missing or invoking it throws; its return value is ignored.
         */
        public static void commitEditor(Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

    private static String getPrefsName() {
        // This matches the name Android uses for an app's default preferences, so these values
        // share PreferenceManager's default file.
        return context.getPackageName() + "_preferences";
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Any type other than the five listed is saved as its toString text, and it can be read back
     * only with a String default.
     */
    public static void putValue(String key, Object value) {
        Editor editor = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else {
            editor.putString(key, value.toString());
        }
        EditorCompat.commitEditor(editor);
    }

    /**
     * The default's type decides which getter runs and what type comes back; for example, a
     * default of 0 returns an Integer. A null default, or one of any other type, returns null
     * without reading the file.
     */
    public static Object getValue(String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(sharedPreferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }
}
