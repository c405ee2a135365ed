/*
 * Funnels a result or a GameException into postDone on the main looper. The one-argument overloads
 * fill in null with status 1 for a value or 0 for an error. The three-argument form calls postDone
 * directly when ThreadUtils.isMainThread reports true, and otherwise posts it through a
 * main-looper Handler.
 */
package com.wk.game.listener;

import android.os.Handler;
import android.os.Looper;

import com.wk.game.exception.GameException;
import com.wk.game.util.ThreadUtils;

public abstract class GameBaseListener<T> {
    public void internalDone(GameException e) {
        internalDone(null, 0, e);
    }

    public void internalDone(T t) {
        internalDone(t, 1, null);
    }

    public void internalDone(final T t, final int status, final GameException e) {
        if (!ThreadUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GameBaseListener.this.postDone(t, status, e);
                }
            });
        } else {
            postDone(t, status, e);
        }
    }

    protected abstract void postDone(T t, int status, GameException gameException);
}
