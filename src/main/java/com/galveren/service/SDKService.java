/*
 * Runs a draggable floating button in an overlay window that is shown only while this app's
 * process is foreground or visible. initFloatWindow runs on every start command; it builds the
 * layout params and view and starts checkTask, which re-evaluates isAppForeground every second and
 * attaches or detaches the view, tracking this in attached. FloatTouchListener moves the window
 * during a drag and treats a nearly motionless press as a tap that opens FloatActivity. After a
 * drag it snaps the button to the nearest edge, and five seconds later half-hides it against the
 * left or right side.
 */
package com.galveren.service;

import static com.galveren.download.Constants.ALIGN_CENTER;
import static com.galveren.download.Constants.ALIGN_LEFT;
import static com.galveren.download.Constants.ALIGN_RIGHT;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.galveren.WqyxSDK;
import com.galveren.ui.mine.FloatActivity;
import com.galveren.utils.ActionCooldown;
import com.galveren.utils.ResourceUtils;

import java.util.List;

public class SDKService extends Service {
    /**
     * Set in onStartCommand and cleared in onDestroy, so getInstance returns null unless the
     * service has been started.
     */
    private static SDKService instance = null;
    /**
     * ALIGN_CENTER while the button is dragged or just snapped; ALIGN_LEFT or ALIGN_RIGHT once
     * hideToEdge has tucked it against that side.
     */
    public static String floatSide = ALIGN_CENTER;
    private View floatView;
    /**
     * Last raw screen position of the finger; moveFloat adds the change from it to the window
     * offset.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Touch target inside floatView; its width and height drive every snap and hide offset.
     */
    public static ImageView floatLogo;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float upX;
    private float rawX;
    private float rawY;
    private float centerX;
    private float centerY;
    private float upY;
    private int touchSlop;
    private int floatWidth;
    private int floatHeight;
    private Rect screenRect;
    private float downX;
    private float downY;
    private ScaleAnimation scaleAnimation;
    private boolean enabled = true;
    private ActivityManager activityManager;
    private String topActivity;
    private FloatTouchListener.EdgeHideTask hideTask;
    /**
     * Cleared on each DOWN and MOVE and set on UP. EdgeHideTask acts only while it is still set,
     * so a hide posted before a new touch does nothing.
     */
    private boolean hideReady = false;
    private boolean idle = true;
    /**
     * Reposts itself every second while floatView exists; onDestroy removes the pending run and
     * nulls floatView, which ends the loop. Exceptions from the check are caught so that polling
     * continues.
     */
    Runnable checkTask = new Runnable() {
        @Override
        public void run() {

            try {
                setFloatVisible(isAppForeground());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(floatView != null) {
                floatView.postDelayed(this, 1000);
            }
        }
    };
    /**
     * True while floatView is added to windowManager; add and remove calls check it so the same
     * view is not added twice.
     */
    private boolean attached;
    private boolean rightSide = false;

    public static SDKService getInstance() {
        return instance;
    }

    private void setFloatVisible(boolean foreground) {
        if (floatView != null) {
            // A failed add leaves attached false, so the next one-second tick retries.
            if (foreground && !attached && enabled) {
                try {
                    windowManager.addView(floatView, layoutParams);
                    attached = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((!foreground || !enabled) && attached) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KITKAT and later, removal is skipped if the view is no longer in a
                    // window, but attached is still reset.
                    if (floatView.isAttachedToWindow()) {
                        windowManager.removeView(floatView);
                    }
                } else {
                    windowManager.removeView(floatView);
                }
                attached = false;
            }

        }

    }

    /**
     * True only when a process named after this package has FOREGROUND or VISIBLE importance and
     * the top task's activity short name ends with neither pay activity name. topActivity is ""
     * when no task is reported.
     */
    private boolean isAppForeground() {
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;
            topActivity = cn == null ? "" : cn.getShortClassName();

            if ((appProcess.processName.equals(getPackageName()) &&
                  (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                  || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE))
                    ) {
                try {
                    if (topActivity.endsWith("H5PayActivity")||topActivity.endsWith("WechatPayActivity")){
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("catch", ""+e.toString());
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Display width and height are read once, when the listener is built. x is measured from the
     * left edge and y from the vertical center, following the LEFT and CENTER gravity set in
     * initFloatWindow.
     */
    private class FloatTouchListener implements View.OnTouchListener {
        DisplayMetrics metric = SDKService.this.getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        int halfWidth = metric.widthPixels / 2;
        int halfHeight = metric.heightPixels / 2;

        /**
         * 拖动悬浮按钮
         *
         * @param event
         */
        private void moveFloat(MotionEvent event) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            floatView.setAlpha(1.0f);
            int logoW = floatLogo.getWidth();//图标宽
            // Shifts the window by the finger's raw movement since the last event; this relies on
            // ACTION_DOWN having seeded lastRawX and lastRawY.
            layoutParams.x += rawX - lastRawX;
            layoutParams.y += rawY - lastRawY;

            //移动后判断位置是否超出边界进行重新赋值：左边界、右边界
            if (rawX < centerX && layoutParams.x <= 0) {
                layoutParams.x = -logoW/3*2;
            }

            if (rawX > centerX && layoutParams.x >= screenRect.right) {
                layoutParams.x = screenRect.right-logoW/3;
            }
            if (rawY < centerY && layoutParams.y <= -screenRect.bottom / 2) {
                layoutParams.y = -screenRect.bottom/2+logoW/3*2;
            }

            if (rawY > centerY && layoutParams.y >= screenRect.bottom / 2) {
                layoutParams.y = screenRect.bottom/2 - logoW/3*2;
            }

            //根据layoutParams 的信息更新 floatView在屏幕中的位置
            windowManager.updateViewLayout(floatView, layoutParams);                 //刷新显示
            //记录上次getRaw
            lastRawX = rawX;
            lastRawY = rawY;
        }

        /**
         * 点击时打开悬浮页，拖动后吸边
         *
         * @param event
         */
        private void snapToEdge(MotionEvent event) {

            //浮标吸边效果
            upX = event.getX();
            upY = event.getY();
            // A press counts as a tap when the view-local up position is within 1.5 px of the down
            // position on both axes.
            if (Math.abs(downX - upX) < 1.5 && Math.abs(downY - upY) < 1.5) {
                openFloatActivity();

            } else {
                floatSide = ALIGN_CENTER;

                floatWidth = floatLogo.getWidth();//图标宽高不变
                floatHeight = floatLogo.getHeight();
                // Screen position of the icon's center: the raw finger position minus its offset
                // inside the view, plus half the icon size (integer halves).
                float centerX = event.getRawX() - event.getX() + floatWidth / 2;         //图标中心x
                float centerY = event.getRawY() - event.getY() + floatHeight / 2;        //图标中心y

                // Picks the quadrant that holds the center, then snaps to whichever of its two
                // outer edges is closer. Example on a 1080 by 1920 screen with a 120 by 120 icon:
                // center (300, 400) is top-left and 300 ≤ 400, so x becomes 0. Center (500, 200)
                // is nearer the top, so y becomes -960 + 60 = -900, which puts the icon's top at
                // the screen top.
                if (centerX <= halfWidth && centerY <= halfHeight) {
                    //左上角
                    rightSide = false;
                    if (centerX <= centerY) {
                        //左上角左侧
                        layoutParams.x = 0;
                    } else {
                        //左上角上侧
                        layoutParams.y = -halfHeight + floatHeight / 2;
                    }
                } else if (centerX <= halfWidth && centerY > halfHeight) {
                    //左下角
                    rightSide = false;
                    if (centerX <= height - centerY) {
                        //左下角左侧
                        layoutParams.x = 0;
                    } else {
                        //左下角下侧
                        layoutParams.y = halfHeight - floatHeight / 2;
                    }
                } else if (centerX > halfWidth && centerY <= halfHeight) {
                    //右上角
                    rightSide = true;
                    if (width - centerX <= centerY) {
                        //右上角右侧
                        layoutParams.x = width - floatWidth;
                    } else {
                        //右上角上侧
                        layoutParams.y = -halfHeight + floatHeight / 2;
                    }
                } else {
                    //右下角
                    rightSide = true;
                    if (width - centerX <= height - centerY) {
                        //右下角右侧
                        layoutParams.x = width - floatWidth;
                    } else {
                        //右下角下侧
                        layoutParams.y = halfHeight - floatHeight / 2;
                    }
                }

                //当浮标超出屏幕边界，从新定位
                if (layoutParams.x < 0) {
                    // Together these checks keep the icon on screen, with x from 0 to width -
                    // floatWidth and y from -halfHeight + floatHeight/2 to halfHeight -
                    // floatHeight/2.
                    layoutParams.x = 0;
                }
                if (layoutParams.x >= width - floatWidth) {
                    layoutParams.x = width - floatWidth;
                }
                if (layoutParams.y <= -halfHeight + floatHeight / 2) {
                    layoutParams.y = -halfHeight + floatHeight / 2;
                }
                if (layoutParams.y >= halfHeight - floatHeight / 2) {
                    layoutParams.y = halfHeight - floatHeight / 2;
                }
                windowManager.updateViewLayout(floatView, layoutParams);
            }

        }

        /**
         * Holds the event that hideToEdge uses to decide the side.
         */
        public class EdgeHideTask implements Runnable {
            private MotionEvent event;
            public EdgeHideTask(MotionEvent e) {
                this.event = e;
            }
            @Override
            public void run() {
                if (hideReady) {
                    hideToEdge(event);
                }
            }
        }

        /**
         * Does nothing when the app is not in front. Otherwise it dims the button to half alpha
         * and pushes half its width past the side where the finger lifted. Example with width 1080
         * and icon 120: x becomes -60 on the left or 1020 on the right, and floatSide records
         * which.
         */
        public void hideToEdge(MotionEvent event) {
            if (!isAppForeground()) return;
            floatWidth = floatLogo.getWidth();//图标宽高不变
            floatHeight = floatLogo.getHeight();
            float centerX = event.getRawX() - event.getX() + floatWidth / 2;         //图标中心x

            if (floatView != null) {
                floatView.setAlpha(0.5f);
            }

            if (centerX <= halfWidth) {
                layoutParams.x = -floatWidth / 2;
                floatSide = ALIGN_LEFT;
            } else {
                layoutParams.x = width - floatWidth / 2;
                floatSide = ALIGN_RIGHT;
            }

            if (floatView != null && windowManager != null && layoutParams != null) {
                // updateViewLayout needs the view to be in a window; a detached button keeps the
                // new offset and appears there when it is next added.
                if (floatView.isAttachedToWindow()) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下位置
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downX = event.getX();
                    downY = event.getY();
                    hideReady = false;


                    break;
                case MotionEvent.ACTION_MOVE:
                    hideReady = false;
                    floatSide = ALIGN_CENTER;
                    moveFloat(event);

                    break;
                case MotionEvent.ACTION_UP:
                    snapToEdge(event);
                    idle = false;
                    hideReady = true;
                    // 延时贴边半隐藏
                    if (hideTask == null) {
                        // A single task is created once and reused. Each UP gives it a copy from
                        // MotionEvent.obtain, because the framework may recycle the event passed
                        // to onTouch.
                        hideTask = new EdgeHideTask(event);
                    }
                    hideTask.event = MotionEvent.obtain(event);
                    // Earlier posts are not cancelled, so hideReady alone decides whether they
                    // act.
                    if (!ActionCooldown.isOnCooldown() && floatView != null) {
                        floatView.postDelayed(hideTask, 5000);
                    }
                    break;

            }
            // Consuming every event keeps MOVE and UP for the gesture coming to this listener.
            return true;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // setFloatVisible(false) and the layoutParams reset need the view and params from an
        // earlier start. Removing checkTask before nulling floatView stops the poll.
        instance = null;
        setFloatVisible(false);
        floatView.removeCallbacks(checkTask);
        floatView = null;
        hideTask = null;
        hideReady = false;
        layoutParams.x = 0;
        floatSide = ALIGN_CENTER;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must run first because it creates the layoutParams reset below; every start command
        // rebuilds the view.
        initFloatWindow();
        instance = this;
        hideReady = false;
        layoutParams.x = 0;
        floatSide = ALIGN_CENTER;
        return super.onStartCommand(intent, flags, startId);
    }

    private void initFloatWindow() {
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        // createLayoutParams reads the display size through windowManager, so it must follow the
        // line above.
        layoutParams = createLayoutParams();            //创建一个悬浮窗的事
        layoutParams.gravity  = Gravity.LEFT | Gravity.CENTER;
        // On a repeated start, the previous view is removed before the new one replaces it.
        if (attached) {
            windowManager.removeView(floatView);
        }
        floatView = createFloatView();

        try {
            windowManager.addView(floatView, layoutParams);
            attached = true;
        } catch (Exception e) {
            e.printStackTrace();
            attached = false;
        }

        activityManager = (ActivityManager) SDKService.this.getSystemService(ACTIVITY_SERVICE);
        // Drops any check already pending on this view so that only one poll is queued.
        floatView.removeCallbacks(checkTask);
        floatView.postDelayed(checkTask, 1000);
        layoutParams.x = 0;
        layoutParams.y = 0;

    }

    private View createFloatView() {

        // Layout and view ids are resolved by resource name at runtime through ResourceUtils.
        floatView = View.inflate(SDKService.this, ResourceUtils.getLayoutId(SDKService.this, "wqyx_floatview"), null);

        floatLogo = floatView.findViewById(ResourceUtils.getViewId(this, "float_logo"));
        floatLogo.setOnTouchListener(new FloatTouchListener());
        ViewConfiguration configuration = ViewConfiguration.get(this);
        touchSlop = configuration.getScaledTouchSlop();
        // Scales x from 0.3 to 1.0 with y fixed at 1.0, over 300 ms, played once.
        scaleAnimation = new ScaleAnimation(0.3f, 1.0f,
                1.0f, 1.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(0);
        return floatView;
    }

    private void finishAllActivities() {
        // Finishes every activity recorded in WqyxSDK's mList; does nothing when the list is null
        // or empty.
        if (WqyxSDK.getInstance().mList != null && WqyxSDK.getInstance().mList.size() > 0) {
            for (Activity activity : WqyxSDK.getInstance().mList) {
                activity.finish();
            }
        }
    }

    private void openFloatActivity() {
        if (floatView != null) {
            floatView.setAlpha(1);
        }
        finishAllActivities();
        Intent intent = new Intent(SDKService.this, FloatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required because the activity is started from a Service context rather than
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        //全局浮窗设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL leave key input and touches outside the button to the
        // app beneath. LAYOUT_NO_LIMITS lets x go negative or past the width, so hideToEdge can
        // push half the icon off screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        screenRect = new Rect(0, 0, windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());


        return layoutParams;
    }
}
