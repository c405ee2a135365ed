/*
 * Relaunches an app after a delay: the start intent carries the package name and a delay in
 * milliseconds, 100 if absent, and RelaunchTask posted on a Handler starts that package's launch
 * activity and then stops the service.
 */
package com.jallatro.game;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class RestartService extends Service {

    /**
     * Static, so a second start before the first task runs overwrites the package that task will
     * launch.
     */
    public static String strPackageName;
    /**
     * Created with the service, so posted tasks run on the thread that created the service.
     */
    public Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after the process died has no intent and nothing to relaunch.
        if (intent == null) {
            // Nothing was requested, so the service stops and asks not to be restarted.
            stopSelf();
            return START_NOT_STICKY;
        }
        long nDelayTime = intent.getLongExtra("delay", 100);
        strPackageName = intent.getStringExtra("packagename");

        handler.postDelayed(new RelaunchTask(), nDelayTime);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class RelaunchTask implements Runnable {

        @Override
        public void run() {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(strPackageName);
            startActivity(launchIntent);
            RestartService.this.stopSelf();
        }
    }
}
