/*
 * Immutable code and message pair.
 */
package com.wk.game.bean;

/**
 * What the pay page reports: code 1 is paid, anything else is not.
 */
public class PayResult {
	private final int code;
	private final String msg;

	public PayResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
