/*
 * PopupWindow that carries a closing flag set and read by other code.
 */
package com.wk.game.service;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The float button's content popup.
 */
public class FloatContentWindow extends PopupWindow {
	/**
	 * Only stored here; nothing in this class acts on it.
	 */
	private boolean closing;

	public FloatContentWindow(Context context) {
		super(context);
	}

	public void setClosing(boolean closing) {
		this.closing = closing;
	}

	public boolean isClosing() {
		return closing;
	}
}
