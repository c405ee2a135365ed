/*
 * Static entry point for the game. setConfig stores a GameInitConfig and its context and starts
 * MyVolley, FtnnRes and GameApi. The instance methods then check readiness and forward work to
 * GameApi. isInited needs a context, the config and the three URLs that DBApi.isUrlEmpty checks,
 * so login, pay, logout, quit and report go no further until those URLs are saved. Failed checks
 * are passed to the listener's internalDone as a GameException rather than thrown.
 */
package com.wk.game.api;

import android.app.Activity;
import android.content.Context;

import com.wk.game.bean.PayRequest;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.ReportDataRequest;
import com.wk.game.bean.ReportDataResult;
import com.wk.game.bean.TokenInfo;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnCheckLoginListener;
import com.wk.game.listener.OnGetTokenInfoListener;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutListener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.listener.OnReportDataListener;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.InitUrlBuilder;
import com.wk.game.util.PayParamsBuilder;
import com.wk.game.util.SystemUtils;
import com.wk.game.volley.MyVolley;

public class GameSdk {

	/**
	 * Shared by all callers; it is null until setConfig runs, and isOpenLoginWindowCloseBtn and
	 * isSetScreenHorizontal read it without a null check.
	 */
	private static GameInitConfig mConfig;

	public static Context mContext;
	
	/**
	 * Created when the class loads, so getInstace returns it even before setConfig; readiness is
	 * checked on each call instead.
	 */
	private static GameSdk api = new GameSdk();
	
	private GameSdk() {
	}

	public static GameInitConfig getConfig() {
		return mConfig;
	}
	
	public static GameSdk getInstace() {
		if (api == null) {
			throw new IllegalStateException(FtnnRes.RStringStr("wk_no_inited"));
		}

		return api;
	}
	
	/**
	 * 判断context,以及context.getApplicationContext()得到的是否都不为空
	 */
	private static boolean hasContext() {
		return mContext != null && mContext.getApplicationContext() != null;
	}

	private boolean isInited() {
		// hasContext is checked first, so isUrlEmpty is reached only with a non-null context.
		return hasContext() && mConfig != null
				&& !DBApi.getInstance().isUrlEmpty(mContext);
	}

	/**
	 * 保存初始化配置
	 * 
	 * @param config
	 */
	public static GameSdk setConfig(GameInitConfig config) {
		mConfig = config;
		// Whatever Context was handed to GameInitConfig.Builder; MyVolley and FtnnRes get its
		// application context, while GameApi gets this one.
		mContext = mConfig.getAppContext();

		// If the context is missing, mConfig and mContext stay assigned, but nothing is started
		// and the exception is thrown.
		if (hasContext()) {
			Context appContext = mContext.getApplicationContext();
			MyVolley.init(appContext);
			FtnnRes.init(appContext);// 加载R资源文件
			// 全局Api初始化
			GameApi.init(mContext);
		} else {
			throw new IllegalStateException(FtnnRes.RStringStr("wk_no_inited"));
		}

		return api;
	}

	private GameException showNoInitedError() {
		return new GameException(FtnnRes.RStringStr("wk_no_inited"));
	}

	/**
	 * 检查用户是否登录
	 * 
	 * @param internalListener
	 */
	public void checkLogin(OnCheckLoginListener internalListener) {
		// 是否已经完成初始化
		if (isInited()) {
			String token = DBApi.getInstance().readToken(mConfig.getAppContext());
			if (DBApi.getInstance().isValueEmpty(token)) {
				internalListener.internalDone(false);
			} else if (!DBApi.getInstance().isExpireVaild(mConfig.getAppContext())) {
				internalListener.internalDone(true);
			} else {
				internalListener.internalDone(false);
			}
		} else {
			internalListener.internalDone(showNoInitedError());
		}
	}

	/**
	 * 退出游戏
	 * 
	 * @param currentActivity
	 *            游戏的GameActivity
	 */
	public void exit(Activity currentActivity) {
		if (currentActivity != null) {
			currentActivity.finish();
			// finish() alone would leave the process running, so the current pid is killed right
			// after. A null activity does nothing.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

	}
	
	/**
	 * 获取sdk版本号
	 */
	public String getSdkVersion() {
		return SystemUtils.getSdkVersion();
	}

	public void getTokenInfo(OnGetTokenInfoListener internalListener) {
		// 第一步，判断是否完成初始化
		if (isInited()) {
			// 第二步，清楚过期token
			DBApi.getInstance().clearSpOverDue(mConfig.getAppContext());
			// 第三步，查询token
			String token = DBApi.getInstance().readToken(mConfig.getAppContext());

			// clearSpOverDue runs first, so an expired token reads as empty here and produces the
			// login error. Unlike checkLogin, a token with no saved expiry is still returned.
			if (DBApi.getInstance().isValueEmpty(token)) {
				internalListener.internalDone(new GameException("请先登录"));
			} else {
				TokenInfo tokenInfo = new TokenInfo();
				tokenInfo.setToken(token);
				internalListener.internalDone(tokenInfo);
			}
		} else {
			internalListener.internalDone(showNoInitedError());
		}
	}
	
	/**
	 * 登录界面是否有关闭按钮,默认是没有关闭按钮的
	 */
	public boolean isOpenLoginWindowCloseBtn() {
		// Requires setConfig to have run, since mConfig is read directly.
		return mConfig.getLoginWindowCloseBtn();
	}
	
	/* 全局界面是否是横屏 */
	public boolean isSetScreenHorizontal() {
		return mConfig.getScreenHorizontal();
	}

	/**
	 * 退出登录
	 * 
	 * @param internalListener
	 */
	public void logout(OnLogoutListener internalListener) {
		// 第一步，判断是否完成初始化
		if (isInited()) {
			String token = DBApi.getInstance().readToken(mConfig.getAppContext());

			// Only the presence of a token is checked before GameApi takes over; its expiry is
			// not.
			if (DBApi.getInstance().isValueEmpty(token)) {
				internalListener.internalDone(new GameException("请先登录"));
			} else {
				GameApi.getInstance().logout(internalListener);
			}
		} else {
			internalListener.internalDone(showNoInitedError());
		}
		
	}

	/**
	 * 官网公告
	 */
	public void notice() {
		String noticeUrl = DBApi.getInstance().readNoticeUrl(mContext);
		
		// Runs without the isInited check and uses whatever notice URL is stored, including an
		// empty one.
		GameApi.getInstance().loadUrlInActivity(noticeUrl, 1);
	}
	
	/**
	 * 核心Sdk在游戏的Activity进行resume时需要调用此方法
	 * @param currentContext
	 */
	public void sdkResume(Context currentContext) {
		// Each of the three is refilled only when it is null, so values set earlier through
		// setConfig are never replaced.
		if (mContext == null) {
			mContext = currentContext;
		}
		
		if (GameApi.getInstance().getContext() == null) {
			GameApi.getInstance().setContext(currentContext);
		}
		
		if (FtnnRes.AppContext == null) {
			FtnnRes.init(currentContext);
		}
	}
	
	/**
	 * 初始化
	 * @param internalListener
	 */
	public <T> void setOnInitListener(OnInitListener internalListener) {
		// Needs setConfig first, because mConfig and mContext are used here without a readiness
		// check.
		InitUrlBuilder initUrlBuilder = new InitUrlBuilder(mConfig);
		String initUrl = initUrlBuilder.build();
		
		// The built init URL is written to the LOGIN_URL key only when no expiry has been saved,
		// and that key counts toward isUrlEmpty.
		if (DBApi.getInstance().isValueEmpty(DBApi.getInstance().readExPires(mContext))) {
			DBApi.getInstance().saveLoginUrl(mContext, initUrl);
		}
		GameApi.getInstance().initByUrl(initUrl, internalListener, mConfig);
	}
	
	/**
	 * 设置登录的监听
	 * @param loginListener
	 */
	public void setOnLoginListener(OnLoginListener<User> loginListener) {
		if (isInited()) {
			GameApi.getInstance().login(loginListener);
		} else {
			loginListener.internalDone(showNoInitedError());
		}
	}

	/**
	 * 设置注销监听
	 * 
	 * @param internalListener
	 */
	public void setOnLogoutListener(OnLogoutListener internalListener) {
		GameApi.getInstance().setOnLoginoutListener(internalListener);
	}
	
	/**
	 * 充值
	 * @param payRequest
	 * @param internalListener
	 */
	public void setOnPayListener(PayRequest payRequest, OnPayListener<PayResult> internalListener) {
		if (isInited()) {
			// The checks run in order and stop at the first empty field, so exactly one error
			// reaches the listener even when several fields are missing.
			if (DBApi.getInstance().isValueEmpty(payRequest.getUid())) {
				internalListener.internalDone(new GameException("Uid不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(payRequest.getGoodsName())) {
				internalListener.internalDone(new GameException("商品名称不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(payRequest.getCpOrderId())) {
				internalListener.internalDone(new GameException("开发商订单号不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(payRequest.getMoney())) {
				internalListener.internalDone(new GameException("商品金额不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(payRequest.getServerNo())) {
				internalListener.internalDone(new GameException("游戏区服ID不能为空"));
			} else {
				PayParamsBuilder payParamsBuilder = new PayParamsBuilder(mConfig, payRequest);
				// Parameters are built only after all five checks pass.
				String payParams = payParamsBuilder.build(mConfig.getAppContext());
				GameApi.getInstance().pay(payParams, internalListener);
			}
		} else {
			internalListener.internalDone(showNoInitedError());
		}
	}

	/**
	 * 游戏退出
	 * 
	 * @param internalListener
	 */
	public void setOnQuitListener(OnQuitListener internalListener) {
		if (isInited()) {
			// Quitting goes through GameApi, which receives the listener; exit(Activity) is a
			// separate method that ends the process directly.
			GameApi.getInstance().exit(internalListener);
		} else {
			internalListener.internalDone(showNoInitedError());
		}
	}

	/**
	 * 游戏上报角色数据
	 * 
	 * @param reportDataRequest
	 * @param internalListener
	 */
	public void setOnReportDataListener(ReportDataRequest reportDataRequest, OnReportDataListener<ReportDataResult> internalListener) {
		if (isInited()) {
			// Same pattern as payment: the first empty field, in the order shown, is the only one
			// reported.
			if (DBApi.getInstance().isValueEmpty(reportDataRequest.getmUid())) {
				internalListener.internalDone(new GameException("Uid不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(reportDataRequest.getmRoleId())) {
				internalListener.internalDone(new GameException("RoleId不能为空"));
			} else if (DBApi.getInstance()
					.isValueEmpty(reportDataRequest.getmRoleName())) {
				internalListener.internalDone(new GameException("RoleName不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(reportDataRequest.getmRoleLevel())) {
				internalListener.internalDone(new GameException("RoleLevel不能为空"));
			} else if (DBApi.getInstance().isValueEmpty(reportDataRequest.getmServerId())) {
				internalListener.internalDone(new GameException("ServerId不能为空"));
			} else {
				GameApi.getInstance().reportData(reportDataRequest, internalListener);
			}
		} else {
			internalListener.internalDone(showNoInitedError());
		}
	}
}
