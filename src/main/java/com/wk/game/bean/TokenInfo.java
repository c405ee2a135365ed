/*
 * Mutable holder for a single token string.
 */
package com.wk.game.bean;

public class TokenInfo {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
