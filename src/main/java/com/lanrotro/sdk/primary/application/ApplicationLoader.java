/*
 * Bridges the host application's lifecycle first to a game application class named in the manifest
 * meta-data key Silas_Game_Application and then to ApplicationDelegate. attachBaseContext must run
 * first: it creates the channel proxy, resolves the class by reflection and stores it in
 * applicationClass, which the other three events test before invoking the same-named method on the
 * game class. Every reflective call builds a fresh instance of that class, so fields set in one
 * call are not seen by the next. Reflection failures are printed and swallowed, and
 * ApplicationDelegate receives every event whether or not the game class did.
 */
package com.lanrotro.sdk.primary.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.log.LogUtils;

import java.lang.reflect.InvocationTargetException;

public class ApplicationLoader implements IApplicationListener {
    private static ApplicationLoader instance;
    /**
     * Stays null until attachBaseContext loads the class; while null, the game class is skipped.
     */
    private Class applicationClass;

    private ApplicationLoader() {
    }

    public static ApplicationLoader getInstance() {
        if (instance == null) {
            instance = new ApplicationLoader();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The proxy is created before anything else, ahead of both the game class and the
        // delegate.
        ChannelManager.getInstance().createProxy();
        try {
            // If the manifest has no meta-data, metaData is null and the NullPointerException is
            // caught below, after which the delegate still runs.
            String applicationClassName = base.getPackageManager().getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("Silas_Game_Application");
            // An empty or absent name skips the game class; the delegate still gets the event.
            if (TextUtils.isEmpty(applicationClassName)) {
                ApplicationDelegate.getInstance().attachBaseContext(base);
                return;
            }
            try {
                // Set before the method lookup, so if the class loads but has no
                // attachBaseContext(Context), later events still try it.
                applicationClass = Class.forName(applicationClassName);
                applicationClass.getMethod("attachBaseContext", Context.class).invoke(applicationClass.newInstance(), base);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(base, e.toString() + ":没有找到对应的application，请检查AndroidManifest.xml中meta-data的name值Silas_Game_Application是否有误", Toast.LENGTH_LONG).show();
                LogUtils.error(e.toString() + ":没有找到对应的application，请检查AndroidManifest.xml中meta-data的name值Silas_Game_Application是否有误");
            } catch (ClassNotFoundException e) {
                // applicationClass stays null here, so later lifecycle events go only to the
                // delegate.
                e.printStackTrace();
                Toast.makeText(base, e.toString() + ":没有找到对应的application，请检查AndroidManifest.xml中meta-data填写的application是否存在", Toast.LENGTH_LONG).show();
                LogUtils.error(e.toString() + ":没有找到对应的application，请检查AndroidManifest.xml中meta-data填写的application是否存在");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtils.error("NameNotFoundException:" + e.toString());
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.error("NullPointerException" + e.toString());
        }
        // The delegate runs after the game class.
        ApplicationDelegate.getInstance().attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (applicationClass != null) {
            try {
                // getMethod finds only public methods, including inherited ones, whereas onCreate
                // and onTerminate use getDeclaredMethod, which finds only methods declared by the
                // class itself.
                applicationClass.getMethod("onConfigurationChanged", Configuration.class).invoke(applicationClass.newInstance(), newConfig);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Always reached, even after a reflection failure.
        ApplicationDelegate.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        if (applicationClass != null) {
            try {
                // Exceptions thrown by the constructor arrive wrapped in
                // InvocationTargetException.
                applicationClass.getDeclaredMethod("onCreate").invoke(applicationClass.getDeclaredConstructor().newInstance());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        ApplicationDelegate.getInstance().onCreate();
    }

    @Override
    public void onTerminate() {
        if (applicationClass != null) {
            try {
                applicationClass.getDeclaredMethod("onTerminate").invoke(applicationClass.getDeclaredConstructor().newInstance());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        ApplicationDelegate.getInstance().onTerminate();
    }
}
