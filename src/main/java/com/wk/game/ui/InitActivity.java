/*
 * Start-up screen that checks for an app update and prepares the H5 game package. onCreate stores
 * the cid and appid extras. It then either shows an update popup or schedules the screen to close
 * after three seconds. On first run it clears the storage directory and unpacks the bundled
 * dist.zip; otherwise it checks right away for a newer H5 package. The popup starts an APK
 * download, and ApkDownloadCallback reports its progress back into these widgets and the
 * notification.
 */
package com.wk.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameInitConfig;
import com.wk.game.api.GameSdk;
import com.wk.game.listener.OnDoubleClickListener;
import com.wk.game.util.AppInfoUtil;
import com.wk.game.util.DownloadUtil;
import com.wk.game.util.FileUtil;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.InitHelper;
import com.wk.game.util.MyProgress;
import com.wk.game.util.SystemUtils;
import com.wk.game.util.storage.StorageDirProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;

public class InitActivity extends Activity {
	/**
	 * Delay before the screen closes when no update is needed: 3 * 1000 ms, which is 3 seconds.
	 */
	private static long initInterval = 3 * 1000;
	public static InitActivity instance;
	private TextView tvVersionCode;
	private ImageView ivPoint;
	private ImageView ivInit;
	TextView tvInitText;
	MyProgress progressBar;
	private boolean forceUpdate; // 是否强更
	private String url;
	PopupWindow popupWindow; // 版本更新弹出框
	private static final String INIT_URL = "init_url";
	private static final String CODE_CID = "cid";
	private static final String CODE_APPID = "appid";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/* 通知栏 */
	private static int notifyId = 0;
	private static NotificationManager manager;
	private RemoteViews contentView;
	private NotificationCompat.Builder builder;
	private String cid;
	private String appid;
	private int noticeStatus;

	/**
	 * tvLater and tvUpdate are driven by ApkDownloadCallback and the click listeners. They are
	 * assigned only when showUpdatePopupWindow runs.
	 */
	TextView tvLater;
	TextView tvUpdate;
	private TextView tvContent;
	TextView tvTitle;

	/**
	 * Created along with the activity on the main thread. InitThread posts the file copy through
	 * it.
	 */
	Handler myHandler = new Handler();
	/**
	 * Holds the RequestCall of the APK download that is running.
	 */
	RequestCall apkCall; // 下载中的更新包

	/**
	 * 构建通知
	 */
	@SuppressWarnings("deprecation")
	private void buildNotification() {
		// manager, contentView and builder are kept in fields because success and
		// cancelNotification reuse them. Those calls need buildNotification to have run first.
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		contentView = new RemoteViews(getApplication().getPackageName(),
				FtnnRes.RLayout("wk_notification"));
		String packageName = AppInfoUtil.getCurrentProcessName(this);
		String appName = AppInfoUtil.getAppLabel(this, packageName);
		Drawable drawable = AppInfoUtil.getAppIcon(this, packageName);// 获取报名获取app图标
		// RemoteViews takes a bitmap, so the app icon is drawn at its intrinsic size onto an
		// ARGB_8888 bitmap.
		Bitmap appicon = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, appicon.getWidth(), appicon.getHeight());
		drawable.draw(new Canvas(appicon));
		contentView.setTextViewText(FtnnRes.RId("tv_prog"), appName
				+ "更新包下载中...");
		contentView.setImageViewBitmap(FtnnRes.RId("img_logo"),
				appicon);
		builder = new NotificationCompat.Builder(this);

		// Tapping the notification reopens InitActivity.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, InitActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		builder.setContentTitle("正在下载").setWhen(System.currentTimeMillis())
				.setSmallIcon(FtnnRes.RDrawable("wk_app_icon"))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setContent(contentView);
		manager.notify(notifyId, builder.build());
	}

	final void cancelNotification() {
		manager.cancel(notifyId);
	}

	final void copyFileToSDCard() {
		// Runs only when dist.zip is not already in the storage directory. The asset is then
		// copied there and unzipped in place.
		if (!FileUtil.exists(StorageDirProvider
				.getDir(this) + "/dist.zip")) {
			FileUtil.copyAssetFile(this, "dist.zip",
					StorageDirProvider.getDir(this),
					"dist.zip");
			try {
				FileUtil.unzip(this, "dist.zip", StorageDirProvider.getDir(this),
						true);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed unzip sets isFirstRun back to true, so the next launch clears the
				// directory and copies again.
				editor.putBoolean("isFirstRun", true).commit();
			}
		}
	}

	final void doubleClickShow() {
		// Cancelling the pending auto-finish keeps the screen open while the info dialog is up.
		finishHandler.removeCallbacks(finishRunnable);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = "appid=" + appid + "\ncid=" + cid + "\ntoken="
				+ DBApi.getInstance().readToken(this) + "\n"
				+ "sdk_version=" + SystemUtils.getSdkVersion() + "\n"
				+ "app_version=" + SystemUtils.getVersionName(this) + "\n"
				+ "html5_version=" + SystemUtils.getHtml5Version(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DoubleClickOkListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	final void download(String url) {
		buildNotification();
		// A file name built from the current time in milliseconds gives each download its own file
		// in the external storage root.
		String fileName = System.currentTimeMillis() + ".apk";
		(apkCall = OkHttpUtils.get().url(url).build())
				.execute(new ApkDownloadCallback(this, Environment
						.getExternalStorageDirectory().getPath(), fileName));
	}

	/**
	 * 版本号比较
	 *
	 * 初始化H5包的版本
	 */
	final void initHtmlUpData() {
		// version.txt holds the version of the H5 package in storage. Without it, nothing is
		// checked or downloaded.
		String lastVersion = StorageDirProvider.getDir(this)
				+ "/version.txt";
		if (FileUtil.exists(lastVersion)) {
			String apkVersion = FileUtil.readFile(lastVersion);
			// Dots are removed before parsing, so "1.0.2" becomes 102. The stored H5 version is
			// read the same way.
			long apkVersionCode = Long.parseLong(apkVersion.replace(".", "")
					.trim());
			long versionCode = Long.parseLong(DBApi.getInstance()
					.readHtmlVersion(this).replace(".", "").trim());
			// Only a stored version higher than the local one triggers a download of dist.zip into
			// the storage directory.
			if (apkVersionCode < versionCode) {
				String downloadUrl = DBApi.getInstance()
						.readZipDownloadUrl(this);
				DownloadUtil.download(this, downloadUrl,
						StorageDirProvider.getDir(this),
						"dist.zip");
			}
		}
	}

	private void initView() {
		tvVersionCode = findViewById(FtnnRes
				.RId("tv_version"));
		tvVersionCode.setText(SystemUtils.getSdkVersion());
		ivPoint = findViewById(FtnnRes.RId("iv_point"));
		ivInit = findViewById(FtnnRes.RId("iv_init"));
		tvInitText = findViewById(FtnnRes.RId("tv_init_text"));
		// The dot animation is the view's background, which must be an AnimationDrawable for this
		// cast to work.
		AnimationDrawable anim = (AnimationDrawable) ivPoint.getBackground();
		anim.start();
		Configuration cfg = getResources().getConfiguration();
		// Portrait and landscape use different logos, chosen once when the view is built.
		if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ivInit.setImageResource(FtnnRes.RDrawable("wk_init_vertical_logo"));
		} else {
			ivInit.setImageResource(FtnnRes.RDrawable("wk_init_traverse_logo"));
		}

		// The preferences must exist before onCreate reads isFirstRun and before copyFileToSDCard
		// can write it back.
		sharedPreferences = this.getSharedPreferences("share",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		tvVersionCode.setOnTouchListener(new OnDoubleClickListener(
				new DoubleClickCallbackImpl(this)));
	}

	final void openNoticeWindow() {
		noticeStatus = DBApi.getInstance().readNoticeStatus(this);
		// Only status 1 opens the notice; any other value skips it.
		if (noticeStatus == 1) {
			GameSdk.getInstace().notice();
		}
	}

	/**
	 * Entry point for the SDK. The config's cid and appid travel as extras that onCreate reads
	 * back.
	 */
	public static void loadInit(Context context, GameInitConfig config) {
		Intent intent = new Intent(context, InitActivity.class);
		intent.putExtra(CODE_CID, config.getCid());
		intent.putExtra(CODE_APPID, config.getAppid());
		context.startActivity(intent);
	}

	/**
	 * Left empty so that the back key cannot skip the update check.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(FtnnRes.RLayout("wk_activity_init"));
		InitHelper.init(this);
		url = getIntent().getStringExtra(INIT_URL);
		cid = getIntent().getStringExtra(CODE_CID);
		appid = getIntent().getStringExtra(CODE_APPID);
		DBApi.getInstance().saveAppId(this, appid);
		instance = this;
		// initView must come first, because updataVersionRequest writes to tvInitText and the
		// first-run check uses sharedPreferences, both set up there.
		initView();
		updataVersionRequest();
		// Defaults to true, so a fresh install takes the first-run branch.
		boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
		if (isFirstRun) { // 如果是第一次启动，则拷贝assets目录下的到SD卡
			// The flag is cleared before the copy starts. copyFileToSDCard sets it back only if
			// the unzip fails.
			editor.putBoolean("isFirstRun", false);
			editor.commit();
			// The old storage directory is deleted, so the bundled package is unpacked into an
			// empty directory.
			FileUtil.delete(new File(StorageDirProvider
					.getDir(this)));
			// InitThread only posts the copy back to myHandler, so the copy and unzip still run on
			// the main thread.
			new InitThread(this).start();
		} else {
			initHtmlUpData(); // 不是第一次，就检测是否有新包，有，就下载线上包
		}

	}

	/**
	 * The listeners are attached after show(), because the cancel button's listener needs the
	 * shown AlertDialog.
	 */
	final void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogview = View.inflate(this,
				FtnnRes.RLayout("wk_custom_dialog"), null);
		builder.setCancelable(false);
		TextView tv_title = dialogview.findViewById(FtnnRes
				.RId("tv_title"));
		TextView tv_cancel = dialogview.findViewById(FtnnRes
				.RId("tv_cancel"));
		TextView tv_comfirm = dialogview.findViewById(FtnnRes
				.RId("tv_comfirm"));
		tv_title.setText("是否取消下载？");
		builder.setView(dialogview);
		builder.create();
		AlertDialog dlg = builder.show();
		tv_cancel.setOnClickListener(new CancelDownloadClickListener(this, dlg));
		tv_comfirm.setOnClickListener(new ConfirmCancelClickListener(this));
	}

	private void showUpdatePopupWindow() {
		View mLayout = LayoutInflater.from(this).inflate(
				FtnnRes.RLayout("wk_dialog_download"), null);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(mLayout);
		progressBar = mLayout.findViewById(FtnnRes
				.RId("progress"));
		tvLater = mLayout.findViewById(FtnnRes.RId("tv1"));
		tvUpdate = mLayout.findViewById(FtnnRes.RId("tv2"));
		tvContent = mLayout.findViewById(FtnnRes.RId("tv_content"));
		tvTitle = mLayout.findViewById(FtnnRes.RId("tv_title"));
		tvTitle.setText("版本更新");
		String content = DBApi.getInstance().readRemark(this);
		tvContent.setText(content);
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvContent.setScrollbarFadingEnabled(false);
		tvContent.setMovementMethod(new ScrollingMovementMethod());
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(null);
		// The popup is not focusable or touchable outside. dispatchTouchEvent also swallows every
		// activity touch while it shows, so only its buttons respond.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		// A forced update hides the later button, leaving update as the only choice.
		if (forceUpdate) {
			tvLater.setVisibility(View.GONE);
		} else {
			tvLater.setVisibility(View.VISIBLE);
		}
		if (popupWindow != null) {
			// Showing is posted to ivInit so that it runs after the view is attached, since
			// showAtLocation needs an attached window.
			ivInit.post(new ShowPopupRunnable(this, mLayout));
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window behind the popup to half opacity.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);

		String downloadUrl = DBApi.getInstance().readApkDownloadUrl(this);
		// A URL that does not start with "http" leaves the update button disabled.
		boolean isUrl = downloadUrl.startsWith("http");
		if (!isUrl) {
			tvUpdate.setEnabled(false);
		} else {
			tvUpdate.setEnabled(true);
		}

		tvLater.setOnClickListener(new PopupDismissClickListener(this));

		tvUpdate.setOnClickListener(new ApkDownloadClickListener(this, downloadUrl));
	}

	/**
	 * 下载完成
	 */
	final void success() {
		// Switches the existing notification to the finished text. Auto-cancel removes it on tap,
		// and the tap reopens InitActivity.
		PendingIntent pending_intent = PendingIntent.getActivity(this, 0,
				new Intent(this, InitActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setAutoCancel(true).setContentIntent(pending_intent);
		String packageName = AppInfoUtil.getCurrentProcessName(this);
		String appName = AppInfoUtil.getAppLabel(this, packageName);
		contentView.setTextViewText(FtnnRes.RId("tv_prog"), appName
				+ "更新包下载完成(点击安装)");
		manager.notify(notifyId, builder.build());
	}

	private void updataVersionRequest() {
		// updateStatus 1 means an update is available, and forceUpdateFlag 1 makes it forced.
		int forceUpdateFlag = DBApi.getInstance().readForce(
				getApplicationContext());
		int updateStatus = DBApi.getInstance()
				.readUpdateStatus(getApplicationContext());
		tvInitText.setText("正在检查更新...");
		if (updateStatus == 1) { // 需要更新
			if (forceUpdateFlag == 1) { // 强更
				forceUpdate = true;
			} else { // 不强更，只提醒
				forceUpdate = false;
			}
			showUpdatePopupWindow();
		} else { // 不需要更新
			// With no update, the screen closes after initInterval, which is 3 seconds.
			finishHandler.postDelayed(finishRunnable, initInterval);
		}
	}

	/**
	 * These fields are initialised when the activity object is created, so they exist before
	 * onCreate posts finishRunnable.
	 */
	private Handler finishHandler = new Handler();
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			// Finishes first, then opens the notice window if the notice status is 1.
			InitActivity.this.finish();
			openNoticeWindow();
		}
	};

	@Override
	protected void onResume() {
		// An explicit landscape request is left as it is. Otherwise the SDK's horizontal setting
		// picks landscape or unspecified.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (GameSdk.getInstace().isSetScreenHorizontal()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}

		super.onResume();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes every touch on the activity while the update popup is shown.
		if (popupWindow != null && popupWindow.isShowing()) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

}
