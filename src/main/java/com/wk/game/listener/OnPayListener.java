/*
 * Pay callback typed by result: status 1 is success, others failure.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnPayListener<T> extends GameBaseListener<T> {

    public abstract void onPaySuccess(T result);

    public abstract void onPayFailure(int status, GameException e);

    @Override
    protected void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            onPaySuccess(t);
        } else {
            onPayFailure(status, gameException);
        }
    }
}
