/*
 * Runnable that shows the float view only if overlay permission is held when it runs.
 */
package com.wk.game.service;

class DelayedShowTask implements Runnable {
	final FloatWindowService service;

	DelayedShowTask(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.hasOverlayPermission()) {
			service.showFloatView();
		}
	}
}
