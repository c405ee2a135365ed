/*
 * Picks which channel implementation the SDK uses and creates it by reflection. The private
 * constructor maps the channel name to an index. When that gives -1 it falls back to the
 * Silas_Channel meta-data value, read through SilasSDK's application. Indexes 0 to 4 then become a
 * class name, and index 3 also sets an application-listener class name. createProxy must run
 * before getProxy, since it is the only place proxy is assigned, while createApplicationListener
 * builds a fresh listener from the second name on each call.
 */
package com.lanrotro.sdk.primary;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanrotro.sdk.channel.SdkChannel;
import com.lanrotro.sdk.log.LogUtils;
import com.lanrotro.sdk.util.NullChecks;
import com.lanrotro.sdk.mix.binghe.BingheSdkAdapter;
import com.lanrotro.sdk.mix.demo.DemoChannel;
import com.lanrotro.sdk.mix.quanonor.QuanoNorChannel;
import com.lanrotro.sdk.mix.quanonor.QuanoNorProxyApplication;
import com.lanrotro.sdk.mix.galveren.GalverenChannel;
import com.lanrotro.sdk.mix.wk.WkChannel;
import com.lanrotro.sdk.primary.application.IApplicationListener;

/**
 * 渠道管理类
 */
public class ChannelManager {

    /**
     * Created lazily by getInstance with no locking, so the first call fixes the channel choice
     * for the rest of the process; that first call needs SilasSDK's application to be reachable,
     * because the constructor reads meta-data through it.
     */
    private static ChannelManager instance;

    /**
     * 获取ChannelManager
     */
    public static ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    /**
     * Passes the final channelName through NullChecks.requireNonNull; the constructor calls this
     * right after assigning the field, so the assignment must stay ahead of that call.
     */
    protected String getChannelName() {
        return NullChecks.requireNonNull(channelName);
    }

    /**
     * enabled is a primitive set to true in the constructor and never changed, so this boxes it
     * for NullChecks.requireNonNull and yields true.
     */
    protected boolean isSupported() {
        return NullChecks.requireNonNull(enabled);
    }

    /**
     * Channel instance made by createProxy from className; stays null until a createProxy call
     * succeeds.
     */
    private SdkChannel proxy;
    /**
     * Fully qualified channel class chosen in the constructor; for indexes outside 0 to 4 it keeps
     * its initial value, createProxy cannot load a class, and proxy stays null.
     */
    private String className = "";
    /**
     * Assigned only for index 3; when empty, createApplicationListener returns null without
     * attempting reflection.
     */
    private String proxyClassName = "";

    /**
     * 创建代理类
     */
    public void createProxy() {
        final Class clazz;
        // Each failure is printed and logged and leaves proxy unchanged; nothing is thrown to the
        // caller.
        try {
            clazz = Class.forName(className);
            if (clazz == null) {
                return;
            }
            // Only the first successful call instantiates, so repeated calls keep and share the
            // same channel object.
            if (proxy == null) {
                proxy = (SdkChannel)clazz.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        }
    }

    /**
     * 获取代理类
     */
    @NonNull
    public SdkChannel getProxy() {
        // Returns the object built by createProxy; before that call, or after it failed, proxy is
        // null when it reaches NullChecks.requireNonNull.
        return NullChecks.requireNonNull(proxy);
    }

    /**
     * Unlike createProxy, this returns a new instance on every call and reports any failure as
     * null, printing the stack trace but not logging it.
     */
    public IApplicationListener createApplicationListener() {
        if (TextUtils.isEmpty(proxyClassName)) {
            return null;
        }
        final Class clazz;
        try {
            clazz = Class.forName(proxyClassName);
            if (clazz == null) {
                return null;
            }
            return (IApplicationListener)clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private final String channelName;
    private final boolean enabled;

    /**
     * Reads the integer stored under the Silas_Channel meta-data key. Any exception is logged and
     * gives -1: a missing meta-data bundle throws NullPointerException, and a missing key becomes
     * the text "null" through String.valueOf, which parseInt rejects.
     */
    private static int getMetaChannelIndex() {
        try {
            Application application = SilasSDK.getInstance().getApplication();
            Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return Integer.parseInt(String.valueOf(metaData.get("Silas_Channel")));
        } catch (Exception e) {
            LogUtils.error(e.toString());
            return -1;
        }
    }

    /**
     * 构造函数
     */
    private ChannelManager() {
        // channelName is final and must be assigned here before getChannelName reads it on the
        // next line.
        channelName = "";
        enabled = true;
        String channelName = getChannelName();
        // 按渠道名的哈希值及内容确定渠道序号，-1 表示未知渠道
        int channelIndex = 1;
        // A branch yields a non-negative index only when both the hash and the string itself
        // match; any other hash, or a hash match with different text, gives -1.
        int hashCode = channelName.hashCode();
        if (hashCode != 46730192) {
            switch (hashCode) {
                case 46730162:
                    channelIndex = channelName.equals("") ? 0 : -1;
                    break;
                case 46730163:
                    channelIndex = channelName.equals("") ? 1 : -1;
                    break;
                case 46730164:
                    channelIndex = channelName.equals("") ? 2 : -1;
                    break;
                case 46730165:
                    channelIndex = channelName.equals("") ? 3 : -1;
                    break;
                case 46730166:
                    channelIndex = channelName.equals("") ? 4 : -1;
                    break;
                case 46730167:
                    channelIndex = channelName.equals("") ? 5 : -1;
                    break;
                case 46730168:
                    channelIndex = channelName.equals("") ? 6 : -1;
                    break;
                case 46730169:
                    channelIndex = channelName.equals("") ? 7 : -1;
                    break;
                case 46730170:
                    channelIndex = channelName.equals("") ? 8 : -1;
                    break;
                default:
                    channelIndex = -1;
                    break;
            }
        } else if (channelName.equals("")) {
            channelIndex = 9;
        } else {
            channelIndex = -1;
        }
        if (channelIndex == -1) {
            // 渠道名未匹配时，取 AndroidManifest.xml 中 meta-data Silas_Channel 的渠道序号
            channelIndex = getMetaChannelIndex();
        }
        // Indexes 0 to 4 pick a channel class, whose name is taken from the object each channel's
        // getInstance returns, so those calls run while the manager is being built; any other
        // value, including -1 from failed meta-data, leaves className unset.
        switch (channelIndex) {
            case 0:
                className = DemoChannel.getInstance().getClass().getName();
                break;
            case 1:
                className = WkChannel.getInstance().getClass().getName();
                break;
            case 2:
                className = GalverenChannel.getInstance().getClass().getName();
                break;
            case 3:
                className = QuanoNorChannel.getInstance().getClass().getName();
                // Only this channel also supplies an application-listener class name, read from a
                // throwaway QuanoNorProxyApplication instance.
                proxyClassName = new QuanoNorProxyApplication().getProxyClassName();
                break;
            case 4:
                className = BingheSdkAdapter.getInstance().getClass().getName();
                break;
            default:
                break;
        }
    }
}
