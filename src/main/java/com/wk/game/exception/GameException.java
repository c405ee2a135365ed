/*
 * Checked exception whose message is the text shown to the game.
 */
package com.wk.game.exception;

/**
 * SDK error carrying the text shown to the game.
 */
public class GameException extends Exception {

	public GameException(String message) {
		super(message);
	}

	/**
	 * Same value as getMessage.
	 */
	public String getErrorMessage() {
		return getMessage();
	}
}
