/*
 * Report callback typed by result: status 1 succeeds, others fail.
 */
package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnReportDataListener<T> extends GameBaseListener<T> {

    public abstract void onReportDataSuccess(T result);

    public abstract void onReportDataFailure(int status, GameException e);

    @Override
    protected void postDone(T t, int status, GameException gameException) {
        if (status == 1) {
            onReportDataSuccess(t);
        } else {
            onReportDataFailure(status, gameException);
        }
    }
}
