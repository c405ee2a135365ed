/*
 * Login callback typed by result; a cancel skips postDone entirely.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnLoginListener<T> extends GameBaseListener<T> {

    public abstract void onLoginSuccess(T result);

    public abstract void onLoginFailure(int status, GameException e);

    /** The player closed the login window. */
    public abstract void onLoginCancel();

    @Override
    protected void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            onLoginSuccess(t);
        } else {
            onLoginFailure(status, gameException);
        }
    }
}
