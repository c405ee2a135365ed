/*
 * Check-login callback; postDone sends status 1 to success and any other status to failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnCheckLoginListener extends GameBaseListenerNoParm {

    public abstract void onCheckLoginSuccess(Boolean result);

    public abstract void onCheckLoginFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            // On status 1 the result must be a Boolean, or the cast throws.
            onCheckLoginSuccess((Boolean) t);
        } else {
            onCheckLoginFailure(status, gameException);
        }
    }
}
