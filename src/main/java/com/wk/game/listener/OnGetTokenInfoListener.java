/*
 * Token-info callback: status 1 goes to success with a TokenInfo, others to failure.
 */
package com.wk.game.listener;

import com.wk.game.bean.TokenInfo;
import com.wk.game.exception.GameException;

public abstract class OnGetTokenInfoListener extends GameBaseListenerNoParm {

    public abstract void onGetTokenInfoSuccess(TokenInfo result);

    public abstract void onGetTokenInfoFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            // The result must be a TokenInfo on status 1, or the cast throws.
            onGetTokenInfoSuccess((TokenInfo) t);
        } else {
            onGetTokenInfoFailure(status, gameException);
        }
    }
}
