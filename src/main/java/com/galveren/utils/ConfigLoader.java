/*
 * Reads a properties file from the app's assets, using a context that setContext must store first.
 * Any failure while opening or loading is logged and turns the result into null, so callers check
 * for null rather than catch exceptions.
 */
package com.galveren.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigLoader {

    private static Context context;
    private static InputStream in;

    public static Properties loadConfig() {
        Properties properties = null;

        try {
            properties = new Properties();
            in = context.getAssets().open("wqyx_config.properties");
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LoadConfigUtil-error", e.toString());
            properties = null;
        } finally {
            // The stream is closed whether or not loading worked; a failure to close is only
            // logged and does not change the result.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("InputStream goToLoginActivity-error", "" + e.toString());
            }
        }

        return properties;
    }

    public static void setContext(Context context) {
        ConfigLoader.context = context;
    }
}
