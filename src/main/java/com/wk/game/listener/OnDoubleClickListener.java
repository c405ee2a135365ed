/*
 * Detects double taps by comparing each ACTION_DOWN's event time with the previous unmatched
 * press.
 */
package com.wk.game.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back when two taps come within DOUBLE_CLICK_INTERVAL ms of each other.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_CLICK_INTERVAL = 300;
    private final DoubleClickCallBack callBack;
    private long lastDown;

    public interface DoubleClickCallBack {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            // Zero means no pending press; downs at 1000 and 1250 ms differ by 250, under 300, so
            // this fires.
            if (lastDown != 0 && now - lastDown < DOUBLE_CLICK_INTERVAL) {
                // Cleared so that a third quick press starts a new pair instead of firing again.
                lastDown = 0;
                if (callBack != null) {
                    callBack.onDoubleClick();
                }
            } else {
                lastDown = now;
            }
        }
        // Consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
