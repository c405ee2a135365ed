/*
 * Holds the app, channel and device details that GameSdk passes to InitUrlBuilder,
 * PayParamsBuilder and GameApi. A Builder is made with a Context, commit() fills each field from
 * SystemUtils, DisplaySize and ChannelIdReader, and the constructor then copies every field into
 * the config. After construction, setters can change only the app id, channel id, login close
 * button and landscape flag. Orientation and the debug flag come only from the builder.
 */
package com.wk.game.api;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.wk.game.util.ChannelIdReader;
import com.wk.game.util.DisplaySize;
import com.wk.game.util.SystemUtils;

public class GameInitConfig {
	private String mAppCode;// app版本号

	private String mSdkVersion;// SDK版本

	private String mAppPackageName;// app包名

	private String mAppid;
	private Context mContext; // 全局上下文

	private String mCid;
	
	//是否开启测试模式
	private boolean mIsDebug = false;

	private int mDeviceWidth;

	private int mDeviceHeight;

	private String mPhoneCarrier;

	private String mDeviceId;

	private String mNetworkType;

	private String mDeviceName;

	private String mDeviceMac;

	private String mImei;

	private String mImsi;

	private String mSystemName;

	private int mSystemVersion;
	
	private String mAndroidId;
	
	// 登录界面是否有关闭按钮,默认没有关闭按钮，请自已设置
	private boolean mLoginWindowCloseBtn;
	
	//界面方向
	private int mOrientation;
	
	//是否设置横屏
	private boolean mSetScreenHorizontal;

	/**
	 * commit() calls this. Given a builder that was never committed, only context, debug flag and
	 * orientation are set; the other fields stay null, false or 0.
	 */
	public GameInitConfig(Builder builder) {
		mContext = builder.mContext;
		// The builder's flag is a public field with no setter, so it must be assigned directly
		// before commit().
		mIsDebug = builder.mIsDebug;
		// Stays 0 unless setOrientation received an accepted value; 0 is the value of
		// ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
		mOrientation = builder.mOrientation;
		mAppid = builder.mAppid;
		mCid = builder.mChannelId;
		mAppCode = builder.mAppCode;
		mSdkVersion = builder.mSdkVersion;
		mAppPackageName = builder.mAppPackageName;
		mDeviceWidth = builder.mDeviceWidth;
		mDeviceHeight = builder.mDeviceHeight;
		mPhoneCarrier = builder.mPhoneCarrier;
		mDeviceId = builder.mDeviceId;
		mNetworkType = builder.mNetworkType;
		mDeviceName = builder.mDeviceName;
		mDeviceMac = builder.mDeviceMac;
		mImsi = builder.mImsi;
		mImei = builder.mImei;
		mSystemName = builder.mSystemName;
		mSystemVersion = builder.mSystemVersion;
		mLoginWindowCloseBtn = builder.mLoginWindowCloseBtn;
		mSetScreenHorizontal = builder.mSetScreenHorizontal;
		mAndroidId = builder.mAndroidId;
	}
	
	/**
	 * 登录界面是否有关闭按钮,默认是没有关闭按钮的
	 */
	public void LoginWindowCloseBtn(boolean isClick) {
		// Builder has no way to set this, so every committed config starts with false until this
		// is called.
		this.mLoginWindowCloseBtn = isClick;
	}

	public String getAppCode() {
		return mAppCode;
	}

	public Context getAppContext() {
		// Returns the Context handed to Builder, which may be an Activity. GameSdk.setConfig calls
		// getApplicationContext on it and throws if either is null.
		if (mContext != null) {
			return mContext;
		}
		return null;
	}

	public String getAppPackageName() {
		return mAppPackageName;
	}

	public String getAppid() {
		return mAppid;
	}

	public String getCid() {
		return mCid;
	}

	public Context getContext() {
		return mContext;
	}

	public boolean getDebugable() {
		return mIsDebug;
	}

	public int getDeviceHeight() {
		return mDeviceHeight;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public String getDeviceMac() {
		return mDeviceMac;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public int getDeviceWidth() {
		return mDeviceWidth;
	}

	public String getImei() {
		return mImei;
	}

	public String getImsi() {
		return mImsi;
	}

	public boolean getLoginWindowCloseBtn() {
		return mLoginWindowCloseBtn;
	}

	public String getNetworkType() {
		return mNetworkType;
	}

	public int getOrientation() {
		return mOrientation;
	}

	public String getPhoneCarrier() {
		return mPhoneCarrier;
	}
	
	public boolean getScreenHorizontal() {
		return mSetScreenHorizontal;
	}

	public String getSdkVersion() {
		return mSdkVersion;
	}

	public String getSystemName() {
		return mSystemName;
	}

	public int getSystemVersion() {
		return mSystemVersion;
	}

	public String getmAndroidId() {
		return mAndroidId;
	}

	public boolean isIsDebug() {
		return mIsDebug;
	}

	public void setAppid(String mAppid) {
		this.mAppid = mAppid;
	}

	public void setCid(String mCid) {
		// The argument is used only when ChannelIdReader.read returns "0"; any other result
		// replaces it. read is called twice, once for the test and once for the value.
		if (ChannelIdReader.read(mContext).equals("0")) {
			this.mCid = mCid;
		}else {
			this.mCid = ChannelIdReader.read(mContext);
		}
	}

	/* 设置界面是否是横屏 */
	public void setScreenHorizontal(boolean mSetScreenHorizontal) {
		// Builder has no setter for this flag either, so it is false until set here;
		// GameSdk.isSetScreenHorizontal reads it.
		this.mSetScreenHorizontal = mSetScreenHorizontal;
	}

	/**
	 * GameInitConfig对象的建造者,完成GameInitConfig的创建
	 */
	public static class Builder {
		private String mAppCode;// app版本号

		private String mSdkVersion;// SDK版本

		private String mAppPackageName;// app包名

		private String mAppid;

		private String mChannelId;
		
		//是否开启测试模式
		public boolean mIsDebug = false;
		
		Context mContext;

		private int mDeviceWidth;

		private int mDeviceHeight;

		private String mPhoneCarrier;

		private String mDeviceId;

		private String mNetworkType;

		private String mDeviceName;

		private String mDeviceMac;

		private String mImei;

		private String mImsi;

		private String mSystemName;

		private int mSystemVersion;
		
		private String mAndroidId;
		
		// 登录界面是否有关闭按钮,默认没有关闭按钮，请自已设置
		private boolean mLoginWindowCloseBtn;
		//界面方向
		private int mOrientation;
		//是否设置横屏
		private boolean mSetScreenHorizontal;

		public Builder(Context context) {
			mContext = context;
		}
		
		private Builder setAndroidId() {
			mAndroidId = SystemUtils.getAndroidId(mContext);
			return this;
		}

		private Builder setAppCode() {
			// getPkgInfo is called again in setAppPackageName instead of being shared.
			mAppCode = SystemUtils.getPkgInfo(mContext).versionName;
			return this;
		}

		private Builder setAppPackageName() {
			mAppPackageName = SystemUtils.getPkgInfo(mContext).packageName;
			return this;
		}

		private Builder setDeviceCarrier() {
			mPhoneCarrier = SystemUtils.getPhoneCarrier(mContext);
			return this;
		}

		private Builder setDeviceHeight() {
			mDeviceHeight = DisplaySize.getHeight(mContext);
			return this;
		}

		private Builder setDeviceId() {
			mDeviceId = SystemUtils.getUniqueID(mContext);// 设备id
			return this;
		}

		private Builder setDeviceImei() {
			mImei = SystemUtils.getDeviceId(mContext);// imei
			return this;
		}

		private Builder setDeviceImsi() {
			mImsi = SystemUtils.getImsi(mContext);// imsi
			return this;
		}

		private Builder setDeviceMac() {
			mDeviceMac = SystemUtils.getDeviceMac(mContext);// Mac地址
			return this;
		}

		private Builder setDeviceName() {
			mDeviceName = SystemUtils.getDeviceName(mContext);// 设备型号
			return this;
		}

		private Builder setDeviceNetWork() {
			mNetworkType = SystemUtils.getActiveNetworkType(mContext);// 获取网络状态
			return this;
		}

		private Builder setDeviceWidth() {
			mDeviceWidth = DisplaySize.getWidth(mContext);
			return this;
		}

		private Builder setSdkVersion() {
			mSdkVersion = SystemUtils.getSdkVersion();
			return this;
		}

		private Builder setSystemName() {
			mSystemName = SystemUtils.getSystemName();// 操作系统名字
			return this;
		}

		private Builder setSystemVersion() {
			mSystemVersion = SystemUtils.getSystemVersion();
			return this;
		}

		/**
		 * 创建一个GameInitConfig对象,并且完成属性的设置
		 */
		public GameInitConfig commit() {
			// Every field is read again from the device and app each time commit() runs, so
			// calling setAppId or setChannelId beforehand changes nothing. Only setOrientation and
			// mIsDebug carry caller input, and each call returns a new GameInitConfig.
			setAppId();
			setChannelId();
			setSdkVersion();
			setAppCode();
			setAppPackageName();
			setDeviceId();
			setDeviceWidth();
			setDeviceHeight();
			setDeviceCarrier();
			setDeviceNetWork();
			setDeviceName();
			setDeviceMac();
			setDeviceImei();
			setDeviceImsi();
			setSystemName();
			setSystemVersion();
			setAndroidId();
			
			return new GameInitConfig(this);
		}

		/**
		 * 设置appid
		 */
		public Builder setAppId() {
			mAppid = SystemUtils.getAPPId(mContext);
			return this;
		}
		
		/* 设置渠道id */
		public Builder setChannelId() {
			// Uses the same reader that GameInitConfig.setCid consults; whatever it returns,
			// including "0", becomes the channel id here.
			mChannelId = ChannelIdReader.read(mContext);
			return this;
		}
		
		/**
		 * 设置界面显示方向,只接受0、1、6、7,其他值忽略
		 * 
		 * @param orientation
		 */
		public Builder setOrientation(int orientation) {
			// Any other value, for example SCREEN_ORIENTATION_UNSPECIFIED (-1), is dropped and the
			// earlier value is kept.
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					|| orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					|| orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
					|| orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
				mOrientation = orientation;
			}

			return this;
		}
	}
}
