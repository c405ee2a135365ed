/*
 * Init callback: status 1 delivers the server's msg string, others an error.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnInitListener extends GameBaseListenerNoParm {

    public abstract void onInitSuccess(String result);

    public abstract void onInitFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            // GameApi passes the init answer's msg here.
            onInitSuccess((String) t);
        } else {
            onInitFailure(status, gameException);
        }
    }
}
