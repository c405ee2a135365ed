/*
 * Builds and posts a local notification when started by an alarm that PlatformHandler scheduled,
 * but only while the app's own task is not in front. The Title, Content and Key extras become the
 * notification text and id, and tapping the notification opens AppActivity.
 */
package com.jallatro.game;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.cocos2dx.lua.AppActivity;

public class PushService extends Service {
	private Context mContext = null;

	@Override
	public void onCreate() {
		// Keeps the service as the Context used for the foreground check, builder and pending
		// intent.
		mContext = this;
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.e("PushService", "onStart!");
	}

	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("PushService", "onStartCommand");
		// A system restart of the service can deliver a null intent, which is passed straight to
		// the default handling.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);

		// All three extras are required; if any is missing, nothing is posted.
		if (intent.hasExtra("Title") && intent.hasExtra("Content") && intent.hasExtra("Key")) {
			// While the game itself is on screen, the reminder is dropped instead of posted.
			if (!isRunningForeground(mContext)) {
				String strTitle = intent.getStringExtra("Title");
				String strContent = intent.getStringExtra("Content");
				String strKey = intent.getStringExtra("Key");

				// The icon is found by resource name and is 0 if no drawable called "icon" exists.
				int nIconResId = this.getResources().getIdentifier("icon", "drawable", this.getPackageName());
				// Key is the same numeric tag used as the alarm's request code, so a later
				// notification with the same tag replaces the one showing.
				int key = Integer.parseInt(strKey);

				Intent activityIntent = new Intent(mContext, AppActivity.class);
				Notification notification = new Notification.Builder(mContext).setContentTitle(strTitle).setContentText(strContent)
						.setSmallIcon(nIconResId).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_ALL)
						.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(mContext, 0, activityIntent, 0)).build();

				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(key, notification);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single front-most task is requested and inspected.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list.size() <= 0) {
			return false;
		}
		ActivityManager.RunningTaskInfo info = list.get(0);

		if (info == null)
			return false;
		ComponentName cn = info.topActivity;
		String currentPackageName = cn.getPackageName();
		// The app counts as foreground only when that task's top activity belongs to this package.
		if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
			return true;
		}
		return false;
	}
}
