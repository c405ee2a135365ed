/*
 * Shows a draggable floating button as a sub-panel window over the host activity and drives it
 * from start requests. The static show and hide methods start the service with an action extra.
 * onStart then sets keepAlive, schedules or cancels delayedShowTask, and attaches or detaches the
 * layout, and showFloatView starts a 2000 ms autoHideTask. The inner listeners share layoutParams,
 * floatButton, locked and handler with the service: touch drags and snaps the window and turns
 * short inward taps into clicks, long click toggles locked, and click opens the menu URL when
 * unlocked.
 */
package com.wk.game.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wk.game.api.GameSdk;
import com.wk.game.ui.CustomWebActivity;
import com.wk.game.util.UrlUtils;

public class FloatWindowService extends Service {
    /**
     * True while floatLayout is added to the WindowManager. Both show and hide check it, so
     * addView and removeView stay paired and a repeated request does nothing.
     */
    private boolean attached;
    private FloatContentWindow contentWindow;
    private View contentView;
    /**
     * A show request sets this to true and a hide request sets it to false; hideFloatView calls
     * stopSelf only when it is false.
     */
    boolean keepAlive;
    private LinearLayout floatLayout;
    WindowManager.LayoutParams layoutParams;
    ImageButton floatButton;
    /**
     * Toggled by a long press. While true, taps show the lock message and the lock images but do
     * not open the web page.
     */
    boolean locked;
    /**
     * Created lazily on the main looper in scheduleShow. showFloatView, showButtonOnly and the
     * touch listener post to it without a null check, so scheduleShow must run first, as it does
     * in onStart's show branch.
     */
    Handler handler;
    Runnable delayedShowTask = new DelayedShowTask(this);
    private Runnable autoHideTask = new AutoHideTask(this);
    private Toast fallbackToast;
    private Toast messageToast = null;

    /**
     * Action 0 reaches onStart. Starting a service that is already running creates no second
     * instance.
     */
    public static void show(Context context) {
        Intent startIntent = new Intent(context, FloatWindowService.class);
        startIntent.putExtra("action", 0);
        context.startService(startIntent);
    }

    /**
     * One Toast is made on first use and then updated in place, so a new message replaces the text
     * and duration instead of queuing a second toast.
     */
    private void showMessage(Context context, String message, int length) {
        if (messageToast == null) {
            messageToast = Toast.makeText(context, message, length);
        } else {
            messageToast.setText(message);
            messageToast.setDuration(length);
        }
        messageToast.show();
    }

    /**
     * The bounds are inclusive and come from floatLayout's left, top, right and bottom in its
     * parent's coordinates, so x and y must be in that same space.
     */
    final boolean isInsideButton(float x, float y) {
        return ((x >= this.floatLayout.getLeft()) && (x <= this.floatLayout.getRight()))
                && ((y >= this.floatLayout.getTop())
                && (y <= this.floatLayout.getBottom()));
    }

    /**
     * Action 1 makes onStart clear keepAlive, cancel a pending show and detach the layout, which
     * also stops the service.
     */
    public static void hide(Context context) {
        Intent startIntent = new Intent(context, FloatWindowService.class);
        startIntent.putExtra("action", 1);
        context.startService(startIntent);
    }

    /**
     * Even with zero delay, delayedShowTask runs on a later pass of the main loop, after the
     * current onStart returns.
     */
    private void scheduleShow() {
        if (this.handler == null) {
            this.handler = new Handler(getMainLooper());
        }
        this.handler.postDelayed(this.delayedShowTask, 0L);
    }

    /**
     * Removes only a show that has not run yet. If the handler was never created, nothing was
     * scheduled.
     */
    private void cancelScheduledShow() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.delayedShowTask);
        }
    }

    /**
     * Builds the window parameters and inflates the layout once; showFloatView calls this only
     * while floatLayout is null.
     */
    private void initFloatView() {
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.LEFT;
        // GameSdk.mContext must be an Activity whose window is attached. Otherwise the cast fails,
        // or addView fails because the sub-panel type set next needs this parent token.
        this.layoutParams.token = ((Activity) GameSdk.mContext).getWindow().getDecorView().getWindowToken();
        // Replaces the TYPE_TOAST passed to the constructor, so the button is a sub-panel of the
        // host activity's window.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        this.floatLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtils.getLayoutId(this, "wk_floatwindow"), null);
        this.floatLayout.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in)));
        this.floatButton = this.floatLayout.findViewById(ResourceUtils.getId(this, "btn_open_content"));
        this.contentView = this.floatLayout.findViewById(ResourceUtils.getId(this, "content"));
        // The whole layout gets an outside-touch listener. The button gets three listeners: touch
        // for dragging and snapping, click for opening the page, and long click for locking.
        this.floatLayout.setOnTouchListener(new OutsideTouchListener(this));
        this.floatButton.setOnClickListener(new ButtonClickListener());
        this.floatButton.setOnLongClickListener(new ButtonLongClickListener());
        this.floatButton.setOnTouchListener(new ButtonTouchListener());
    }

    final boolean hasOverlayPermission() {
        return new OverlayPermissionChecker(this).check();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. At density 2.0, 50 dp
     * gives 100.5 and returns 100; at density 1.5, 25 dp gives 38.
     */
    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected void showFloatView() {
        if (!this.attached) {
            this.attached = true;
            if (this.fallbackToast == null) {
                this.fallbackToast = new Toast(this);
            }
            if (this.floatLayout == null) {
                initFloatView();
            }
            // Removing the callback first means each attach restarts the auto-hide at a full 2000
            // ms instead of adding a second pending run.
            getWindowManager().addView(this.floatLayout, this.layoutParams);
            this.handler.removeCallbacks(this.autoHideTask);
            this.handler.postDelayed(this.autoHideTask, 2000L);
        }
    }

    protected void hideFloatView() {
        if (this.attached) {
            this.attached = false;
            // Cancels the pending auto-hide and closes the content window before the view is
            // removed. When not attached, the else branch still stops the service unless keepAlive
            // holds.
            this.handler.removeCallbacks(this.autoHideTask);
            if (this.contentWindow != null) {
                this.contentWindow.setClosing(true);
                this.contentWindow.dismiss();
            }
            if (this.floatLayout != null) {
                getWindowManager().removeView(this.floatLayout);
                if (!this.keepAlive) {
                    stopSelf();
                }
            }
        } else if (!this.keepAlive) {
            stopSelf();
        }
    }

    protected WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Collapses to the bare button: the content window is dismissed, the button is shown, the
     * content view is gone, and the 2000 ms auto-hide is posted again.
     */
    public void showButtonOnly() {
        if (this.contentWindow != null && this.contentWindow.isShowing()) {
            this.contentWindow.dismiss();
        }
        this.floatButton.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        this.handler.postDelayed(this.autoHideTask, 2000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The default onStartCommand forwards each start here. A null intent is ignored, a missing
     * action extra reads as 0 and so shows the button, and any value other than 0 or 1 does
     * nothing.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            switch (intent.getIntExtra("action", 0)) {
                case 0:
                    this.keepAlive = true;
                    // Must come before showFloatView, because it creates the handler that
                    // showFloatView posts to.
                    scheduleShow();
                    showFloatView();
                    return;
                case 1:
                    this.keepAlive = false;
                    cancelScheduledShow();
                    hideFloatView();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles one gesture at a time from down to up. Down records the start position and the
     * docked edge. Move drags the window and flags a real move. Up tells a click from a drag end
     * or a plain touch, then snaps the button and resets its flags.
     */
    protected class ButtonTouchListener implements View.OnTouchListener {
        int startX;
        int startY;
        // Edge the button is docked at: 22 left, 33 right, 44 top, 55 bottom
        public int touchEdge = 0;
        WindowManager windowManager;
        Display display;
        long downTime = 0L;
        long lastUpTime = 0L;
        float downX;
        float downY;
        int tapCount = 0;
        /**
         * clicked and moved are per-gesture flags that onActionUp reads and then clears.
         */
        boolean clicked = false;
        int lastEdge = 0;
        boolean moved = false;

        ButtonTouchListener() {
            this.windowManager = FloatWindowService.this.getWindowManager();
            this.display = this.windowManager.getDefaultDisplay();
        }

        void onActionDown(View v, MotionEvent event) {
            downTime = System.currentTimeMillis();
            downX = event.getX();
            downY = event.getY();
            startX = layoutParams.x;
            startY = layoutParams.y;
            if (!locked) {
                floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
            } else {
                floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
            }


            // Exact equality works because the snap in onActionUp writes exactly 0, the display
            // width, or plus or minus half the height. x is tested first, so a button on the left
            // edge counts as 22 whatever its y. Any other position leaves touchEdge at the 0 set
            // by the last release.
            if (layoutParams.x == 0) {
                touchEdge = 22;
            } else if (layoutParams.x == display.getWidth()) {
                touchEdge = 33;
            } else if (layoutParams.y == -display.getHeight() / 2) {
                touchEdge = 44;
            } else if (layoutParams.y == display.getHeight() / 2) {
                touchEdge = 55;
            }
        }

        void onActionUp(View v, MotionEvent event) {
            // && binds before ||, so this reads: docked right and moved at most dpToPx(50)/2 + 100
            // across and 200 down, or moved under 100 px both ways. At density 2.0 the right-edge
            // allowance is 100/2 + 100 = 150 px.
            if (touchEdge == 33 && Math.abs(startX - layoutParams.x) <= dpToPx(50) / 2 + 100
                    && Math.abs(startY - layoutParams.y) <= 200 ||
                    Math.abs(startX - layoutParams.x) < 100
                            && Math.abs(startY - layoutParams.y) < 100) {
                // A tap counts as a click only when released on the inward side of where it went
                // down, for example at or right of downX on the left edge. With touchEdge 0, no
                // click is made here.
                if (touchEdge == 22 && event.getX() >= downX || touchEdge == 33 && event.getX() <= downX
                        || touchEdge == 44 && event.getY() >= downY || touchEdge == 55 && event.getY() <= downY) {
                    v.performClick();
                    // The click is made here, so the view drops its press and pending long press
                    // instead of clicking again on this release.
                    v.setPressed(false);
                    v.cancelLongPress();
                    handler.removeCallbacks(autoHideTask);
                    clicked = true;
                }
            } else {
                // A drag restarts the 2000 ms auto-hide.
                handler.removeCallbacks(autoHideTask);
                handler.postDelayed(autoHideTask, 2000L);
            }
            // Snap the button to the nearest screen edge
            if (layoutParams.y >= -display.getHeight() / 2 + 300
                    && layoutParams.y <= display.getHeight() / 2 - 300) {
                // On a 1920 px tall display the band is y from -660 to 660. There, on a 1080 px
                // wide display, x goes to 0 below 540 and to 1080 from 540 up. A y of -700 goes to
                // the top at -960, and a y of 700 goes to the bottom at 960.
                int newX = display.getWidth() / 2 > layoutParams.x ? 0
                        : display.getWidth();

                layoutParams.x = newX;
            } else if (layoutParams.y < -display.getHeight() / 2 + 300) {
                layoutParams.y = -display.getHeight() / 2;
            } else if (layoutParams.y > display.getHeight() / 2 - 300) {
                layoutParams.y = display.getHeight() / 2;
            }
            Log.e("FloatWindowService", layoutParams.token.toString());
            // Applies the snapped position; the next down reads these exact values to find the
            // edge.
            windowManager.updateViewLayout(floatLayout, layoutParams);
            // Neither a drag nor a click: shows the lock state and switches to an edge-specific
            // image, with FIT_START for left and top and FIT_END for right and bottom.
            if (!moved && !clicked) {
                if (!locked) {
                    showMessage(FloatWindowService.this, "悬浮球已解锁，长按锁定", Toast.LENGTH_LONG);
                } else {
                    showMessage(FloatWindowService.this, "悬浮球已锁定，长按解锁", Toast.LENGTH_LONG);
                }
                if (touchEdge == 22) {
                    floatButton.setScaleType(ImageView.ScaleType.FIT_START);
                    if (!locked) {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_unlock_left"));
                    } else {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock_left"));
                    }
                } else if (touchEdge == 33) {
                    floatButton.setScaleType(ImageView.ScaleType.FIT_END);
                    if (!locked) {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_unlock_right"));
                    } else {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock_right"));
                    }
                } else if (touchEdge == 44) {
                    floatButton.setScaleType(ImageView.ScaleType.FIT_START);
                    if (!locked) {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_unlock_top"));
                    } else {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock_top"));
                    }
                } else if (touchEdge == 55) {
                    floatButton.setScaleType(ImageView.ScaleType.FIT_END);
                    if (!locked) {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_unlock_bottom"));
                    } else {
                        floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock_bottom"));
                    }
                }
            }
            // Reset so the next gesture starts with no edge and no flags.
            moved = false;
            touchEdge = 0;
            clicked = false;
        }

        void onActionMove(View v, MotionEvent event) {
            WindowManager windowManager = getWindowManager();
            layoutParams.x = (int) (layoutParams.x + (event.getX() - this.downX));
            layoutParams.y = (int) (layoutParams.y + (event.getY() - this.downY));

            // Centres the layout horizontally under the finger. y subtracts half the screen
            // height, because the window's y is measured from the vertical centre, and subtracts a
            // further 25 px.
            FloatWindowService.this.layoutParams.x = (int) event.getRawX() - FloatWindowService.this.floatLayout.getMeasuredWidth() / 2;
            FloatWindowService.this.layoutParams.y = (int) event.getRawY() - ScreenUtils.getScreenSize(FloatWindowService.this).y / 2 - 25;


            windowManager.updateViewLayout(FloatWindowService.this.floatLayout, FloatWindowService.this.layoutParams);
            // The top edge allows 200 px across and dpToPx(50)/2 + 100 down, the right edge swaps
            // these two limits, and any other case allows 100 px each way. At density 3.0 the edge
            // allowance is 150/2 + 100 = 175 px.
            if (touchEdge == 44) {
                if (Math.abs(startX - layoutParams.x) > 200 || Math.abs(startY - layoutParams.y) > dpToPx(50) / 2 + 100) {
                    moved = true;
                }
            } else if (touchEdge == 33) {
                if (Math.abs(startX - layoutParams.x) > dpToPx(50) / 2 + 100 || Math.abs(startY - layoutParams.y) > 200) {
                    moved = true;
                }
            } else {
                if (Math.abs(startX - layoutParams.x) > 100 || Math.abs(startY - layoutParams.y) > 100) {
                    moved = true;
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    onActionDown(v, event);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    onActionUp(v, event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    onActionMove(v, event);
                    break;
                }
            }
            // Returning false leaves the event to the view's own handling, which still drives the
            // click and long-click listeners. Actions other than down, up and move are ignored.
            return false;
        }
    }

    private class ButtonLongClickListener implements View.OnLongClickListener {
        private ButtonLongClickListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            if (!FloatWindowService.this.locked) {
                showMessage(FloatWindowService.this, "悬浮球已锁定，长按解锁", Toast.LENGTH_LONG);
                FloatWindowService.this.floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
                FloatWindowService.this.locked = true;
            } else {
                showMessage(FloatWindowService.this, "悬浮球已解锁，长按锁定", Toast.LENGTH_LONG);
                FloatWindowService.this.floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
                FloatWindowService.this.locked = false;
            }
            return true;
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            if(!locked){
                showMessage(FloatWindowService.this, "悬浮球已解锁，长按锁定", Toast.LENGTH_LONG);
            }else {
                showMessage(FloatWindowService.this, "悬浮球已锁定，长按解锁", Toast.LENGTH_LONG);
            }
            // The bands are checked top, bottom, left, then right, with 100 px margins; the right
            // band uses dpToPx(50)/2 + 100. Each branch sets the base image for the lock state, so
            // only the scale type differs. A button in none of the bands keeps its scale type.
            if (layoutParams.y < -ScreenUtils.getScreenSize(FloatWindowService.this).y / 2 + 100) {
                floatButton.setScaleType(ImageView.ScaleType.FIT_START);
                if (!locked) {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
                } else {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
                }
            } else if (layoutParams.y > ScreenUtils.getScreenSize(FloatWindowService.this).y / 2 - 100) {
                floatButton.setScaleType(ImageView.ScaleType.FIT_END);
                if (!locked) {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
                } else {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
                }
                floatButton.invalidate();
            } else if (layoutParams.x < 100) {
                floatButton.setScaleType(ImageView.ScaleType.FIT_START);
                if (!locked) {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
                } else {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
                }
            } else if (layoutParams.x >= ScreenUtils.getScreenSize(FloatWindowService.this).x - (dpToPx(50) / 2 + 100)) {
                floatButton.setScaleType(ImageView.ScaleType.FIT_END);
                if (!locked) {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn"));
                } else {
                    floatButton.setImageResource(ResourceUtils.getDrawableId(FloatWindowService.this, "wk_float_btn_lock"));
                }
            }

            // Only an unlocked button opens CustomWebActivity with the menu URL. The new-task flag
            // is required because the start comes from a service context rather than an activity.
            if (!locked) {
                Intent intent = new Intent(getBaseContext(), CustomWebActivity.class);
                intent.putExtra("extraUrl", UrlUtils.getMenuUrl(getBaseContext()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getBaseContext().startActivity(intent);
                return;
            }
        }
    }
}
