/*
 * Logout callback: status 1 delivers the message string, others an error.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnLogoutListener extends GameBaseListenerNoParm {

    public abstract void onLogoutSuccess(String result);

    public abstract void onLogoutFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            // GameApi.logout passes the server's msg.
            onLogoutSuccess((String) t);
        } else {
            onLogoutFailure(status, gameException);
        }
    }
}
