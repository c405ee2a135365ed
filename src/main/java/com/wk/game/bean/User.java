/*
 * Immutable token plus expiry time of a signed-in player.
 */
package com.wk.game.bean;

/**
 * The player the login page signed in.
 */
public class User {
	private final String token;
	private final long expires;

	public User(String token, long expires) {
		this.token = token;
		this.expires = expires;
	}

	public String getToken() {
		return token;
	}

	public long getExpires() {
		return expires;
	}
}
