/*
 * Holds the float menu's display status and page URL.
 */
package com.wk.game.bean;

/**
 * The float menu settings stored from the init answer (same shape as
 * InitBean.DataEntity.FloatMenuConfigEntity).
 */
public class FloatMenuConfig {
	/**
	 * GameApi shows the float button only when the stored status is 1.
	 */
	private int displayStatus;
	private String menuUrl;

	public int getDisplayStatus() {
		return displayStatus;
	}

	public String getMenuUrl() {
		return menuUrl;
	}
}
