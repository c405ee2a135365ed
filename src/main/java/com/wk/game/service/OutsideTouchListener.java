/*
 * Returns the float window to the bare button when a touch ends away from it.
 */
package com.wk.game.service;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the float layout outside the button close the content back to the button. */
class OutsideTouchListener implements View.OnTouchListener {
	final FloatWindowService service;

	OutsideTouchListener(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes the event only when it closes the content; any other touch returns false and
		// passes on.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| (event.getAction() == MotionEvent.ACTION_UP
						&& !service.isInsideButton(event.getX(), event.getY()))) {
			service.showButtonOnly();
			return true;
		}
		return false;
	}
}
