/*
 * Runnable that picks the float button's resting image from its side of the screen and its lock
 * state.
 */
package com.wk.game.service;

/** Tucks the idle button against its edge. */
class AutoHideTask implements Runnable {
	final FloatWindowService service;

	AutoHideTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Does nothing once the button or its layout params are gone.
		if (service.floatButton == null || service.layoutParams == null) {
			return;
		}
		// Compares x with half the width: on a 1080-wide screen, x 400 is below 540, so left.
		String side = service.layoutParams.x < ScreenUtils.getScreenSize(service).x / 2 ? "left" : "right";
		// Names such as wk_float_btn_lock_left must exist as drawables.
		String name = (service.locked ? "wk_float_btn_lock_" : "wk_float_btn_unlock_") + side;
		service.floatButton.setImageResource(ResourceUtils.getDrawableId(service, name));
	}
}
