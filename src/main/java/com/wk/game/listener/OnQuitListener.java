/*
 * Quit callback: status 1 delivers a string, others an error.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnQuitListener extends GameBaseListenerNoParm {

    public abstract void onQuitSucess(String result);

    public abstract void onQuitFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            // GameApi.quitDone always passes an empty string.
            onQuitSucess((String) t);
        } else {
            onQuitFailure(status, gameException);
        }
    }
}
