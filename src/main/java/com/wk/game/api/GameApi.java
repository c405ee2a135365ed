/*
 * Singleton that drives the SDK's server calls and web pages. Every HTTP call goes through
 * request, which queues a Volley StringRequest, reads the body as JSON and sends code 1 to an
 * Answer and anything else to a Failure. initByUrl fetches the init answer, stores its URLs and
 * settings in DBApi, and later calls read those URLs back, so init must succeed first. Login and
 * exit only open DialogWebActivity and keep the listener; the pages report back through loginDone,
 * cancelLogin, quitDone and logoutDone. mContext must be set through init before any method that
 * reads DBApi or starts a page.
 */
package com.wk.game.api;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.wk.game.bean.InitBean;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.ReportDataRequest;
import com.wk.game.bean.ReportDataResult;
import com.wk.game.bean.User;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnInitListener;
import com.wk.game.listener.OnLoginListener;
import com.wk.game.listener.OnLogoutListener;
import com.wk.game.listener.OnPayListener;
import com.wk.game.listener.OnQuitListener;
import com.wk.game.listener.OnReportDataListener;
import com.wk.game.service.FloatWindowService;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.ui.DialogWebActivity;
import com.wk.game.ui.InitActivity;
import com.wk.game.util.UrlUtils;
import com.wk.game.volley.MyVolley;
import com.wk.game.volley.VolleyErrorHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The global API behind GameSdk: holds the context and the listeners of the pages in flight,
 * talks to the server through MyVolley and opens the H5 pages.
 */
public class GameApi {
	/**
	 * Created lazily under getInstance's lock.
	 */
	private static GameApi instance;
	/**
	 * Used for every DBApi read or write, every page launch and for Volley error text.
	 */
	private Context mContext;
	/**
	 * Only the latest listener is kept; a second login call replaces the first one's listener.
	 */
	private OnLoginListener<User> mLoginListener;
	private OnQuitListener mQuitListener;
	private OnLogoutListener mLogoutListener;

	private GameApi() {
	}

	/**
	 * Sets the context on the shared instance, creating it if needed.
	 */
	public static void init(Context context) {
		getInstance().mContext = context;
	}

	public static synchronized GameApi getInstance() {
		if (instance == null) {
			instance = new GameApi();
		}
		return instance;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/** A JSON answer {code, msg}: code 1 is success. */
	private interface Answer {
		void onAnswer(JSONObject json);
	}

	/**
	 * Any exception inside the Response listener, including one thrown from answer.onAnswer, ends
	 * in failure.fail with the default text; GET callers pass null params, which Volley does not
	 * read for a GET.
	 */
	private void request(int method, String url, final Map<String, String> params,
			final Failure failure, final Answer answer) {
		MyVolley.add(new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String body) {
				try {
					JSONObject json = new JSONObject(body);
					// A body that is not JSON throws here and falls to the catch; a missing "code"
					// reads as 0 and fails.
					if (json.optInt("code") == 1) {
						answer.onAnswer(json);
					} else {
						failure.fail(json.optString("msg", "网络异常,请稍后重试"));
					}
				} catch (Exception e) {
					failure.fail("网络异常,请稍后重试");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors (timeouts, HTTP errors) become a readable message through
				// VolleyErrorHelper.
				failure.fail(VolleyErrorHelper.getMessage(error, mContext));
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		});
	}

	private interface Failure {
		void fail(String message);
	}

	/**
	 * Steps on success: parse, check data, store the init URL, store the data, tell the listener,
	 * then open InitActivity; any failure leaves the stored URLs as they were.
	 */
	public void initByUrl(final String initUrl, final OnInitListener listener,
			final GameInitConfig config) {
		request(Request.Method.GET, initUrl, null, new Failure() {
			@Override
			public void fail(String message) {
				listener.internalDone(new GameException(message));
			}
		}, new Answer() {
			@Override
			public void onAnswer(JSONObject json) {
				// The JSON is turned back into text so Gson can map the whole answer onto
				// InitBean.
				InitBean bean = new Gson().fromJson(json.toString(), InitBean.class);
				// A code-1 answer without a data block still counts as a failed init.
				if (bean.getData() == null) {
					listener.internalDone(new GameException("初始化失败"));
					return;
				}
				DBApi.getInstance().saveInitUrl(mContext, initUrl);
				saveInitData(bean.getData());
				// The listener gets the server's msg before InitActivity opens.
				listener.internalDone(bean.getMsg());
				InitActivity.loadInit(config.getContext(), config);
			}
		});
	}

	/**
	 * Writes each endpoint URL, then each optional config block; a missing block makes no save
	 * call for its fields.
	 */
	private void saveInitData(InitBean.DataEntity data) {
		DBApi db = DBApi.getInstance();
		Context c = mContext;
		db.saveLoginUrl(c, data.getLoginUrl());
		db.saveLoginoutUrl(c, data.getLogoutUrl());
		db.savePayUrl(c, data.getPayUrl());
		db.saveExitUrl(c, data.getQuitUrl());
		db.saveReportDataUrl(c, data.getReportDataUrl());
		InitBean.DataEntity.FloatMenuConfigEntity menu = data.getFloatMenuConfig();
		if (menu != null) {
			db.saveMenuUrl(c, menu.getMenuUrl());
			db.saveDisplayStatus(c, menu.getDisplayStatus());
			// The whole menu block is also kept as JSON text next to its two single fields.
			db.saveFloatMenuInfo(c, new Gson().toJson(menu));
		}
		InitBean.DataEntity.GameHallConfigEntity hall = data.getGameHallConfig();
		if (hall != null) {
			db.saveGameHallUrl(c, hall.getGameHallApkUrl());
			db.saveGameHallVersion(c, hall.getVersion());
		}
		InitBean.DataEntity.Html5ConfigEntity html5 = data.getHtml5Config();
		if (html5 != null) {
			db.saveZipDownloadUrl(c, html5.getDownloadUrl());
			db.saveHtmlVersion(c, html5.getVersion());
		}
		InitBean.DataEntity.NoticeConfigEntity notice = data.getNoticeConfig();
		if (notice != null) {
			db.saveNoticeStatus(c, notice.getDisplayStatus());
			db.saveNoticeUrl(c, notice.getNoticeUrl());
		}
		InitBean.DataEntity.UpdateConfigEntity update = data.getUpdateConfig();
		if (update != null) {
			db.saveUpdateStatus(c, update.getStatus());
			db.saveForce(c, update.getForce());
			db.saveRemark(c, update.getRemark());
			db.saveVersion(c, update.getVersion());
			db.saveApkDownloadUrl(c, update.getDownloadUrl());
		}
		InitBean.DataEntity.UrlParamEntity param = data.getUrlParam();
		if (param != null) {
			// Joins the URL parameters into one query string; gameid is numeric and is turned into
			// text first.
			StringBuilder sb = new StringBuilder();
			UrlUtils.add(sb, "appid", param.getAppid());
			UrlUtils.add(sb, "cid", param.getCid());
			UrlUtils.add(sb, "eventid", param.getEventid());
			UrlUtils.add(sb, "gameid", String.valueOf(param.getGameid()));
			UrlUtils.add(sb, "os_name", param.getOs_name());
			UrlUtils.add(sb, "token", param.getToken());
			// substring(1) drops the first character of the built string.
			db.saveUrlParam(c, sb.substring(1));
		}
	}

	/**
	 * The outcome arrives later through loginDone or cancelLogin, both called from the login page.
	 */
	public void login(OnLoginListener<User> listener) {
		mLoginListener = listener;
		DialogWebActivity.login(mContext);
	}

	/** The login page signed a player in (token and expiry already stored); the float button shows when the init answer turned it on. */
	public void loginDone(User user) {
		// The float button shows only when the stored display status is exactly 1.
		if (DBApi.getInstance().readDisplayStatus(mContext) == 1) {
			FloatWindowService.show(mContext);
		}
		if (mLoginListener != null) {
			mLoginListener.internalDone(user);
		}
	}

	/** The player closed the login window. */
	public void cancelLogin() {
		if (mLoginListener != null) {
			mLoginListener.onLoginCancel();
		}
	}

	/**
	 * The exit page confirms through quitDone; nothing here reports a cancelled exit.
	 */
	public void exit(OnQuitListener listener) {
		mQuitListener = listener;
		DialogWebActivity.exit(mContext);
	}

	/** The exit page confirmed the quit. */
	public void quitDone() {
		if (mQuitListener != null) {
			// The quit listener always gets an empty message.
			mQuitListener.internalDone("");
		}
	}

	/**
	 * This listener is used only by logoutDone; logout(listener) reports to its own argument
	 * instead.
	 */
	public void setOnLoginoutListener(OnLogoutListener listener) {
		mLogoutListener = listener;
	}

	/** A page logged the player out (token already cleared). */
	public void logoutDone(String message) {
		// The float button is hidden even when no logout listener is set.
		FloatWindowService.hide(mContext);
		if (mLogoutListener != null) {
			mLogoutListener.internalDone(message);
		}
	}

	/**
	 * POSTs the stored token and the configured appid to the stored logout URL; only a code-1
	 * answer clears the token and uid, so a failed logout keeps the player signed in.
	 */
	public void logout(final OnLogoutListener listener) {
		Map<String, String> params = new HashMap<>();
		params.put("token", DBApi.getInstance().readToken(mContext));
		params.put("appid", GameSdk.getConfig().getAppid());
		request(Request.Method.POST, DBApi.getInstance().readLoginoutUrl(mContext), params,
				new Failure() {
					@Override
					public void fail(String message) {
						listener.internalDone(new GameException(message));
					}
				}, new Answer() {
					@Override
					public void onAnswer(JSONObject json) {
						DBApi.getInstance().clearTokenAndUid(mContext);
						FloatWindowService.hide(mContext);
						listener.internalDone(json.optString("msg"));
					}
				});
	}

	/**
	 * The pay listener goes straight to the page and is not kept here; payParam is joined onto the
	 * stored pay URL.
	 */
	public void pay(String payParam, OnPayListener<PayResult> listener) {
		DialogWebActivity.pay(mContext,
				UrlUtils.join(DBApi.getInstance().readPayUrl(mContext), payParam), listener);
	}

	/**
	 * Sends the role fields with the stored token and appid; the listener receives only the
	 * answer's msg text.
	 */
	public void reportData(ReportDataRequest request,
			final OnReportDataListener<ReportDataResult> listener) {
		Map<String, String> params = new HashMap<>();
		params.put("appid", GameSdk.getConfig().getAppid());
		params.put("token", DBApi.getInstance().readToken(mContext));
		params.put("uid", request.getmUid());
		params.put("role_id", request.getmRoleId());
		params.put("role_name", request.getmRoleName());
		params.put("role_level", request.getmRoleLevel());
		params.put("server_id", request.getmServerId());
		request(Request.Method.POST, DBApi.getInstance().readReportDataUrl(mContext), params,
				new Failure() {
					@Override
					public void fail(String message) {
						listener.internalDone(new GameException(message));
					}
				}, new Answer() {
					@Override
					public void onAnswer(JSONObject json) {
						listener.internalDone(new ReportDataResult(json.optString("msg")));
					}
				});
	}

	/** Opens a page: type 1 in the dialog web window, otherwise in the full-screen one. */
	public void loadUrlInActivity(String url, int type) {
		// Any type other than 1 opens the full-screen page.
		if (type == 1) {
			DialogWebActivity.loadUrl(mContext, url);
		} else {
			Intent intent = new Intent(mContext, CustomWebActivity.class);
			// The key must match what CustomWebActivity reads.
			intent.putExtra("extraUrl", url);
			mContext.startActivity(intent);
		}
	}
}
