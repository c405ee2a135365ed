/*
 * Gives the same main-looper delivery as GameBaseListener, with status 1 for a value and 0 for an
 * error, but the class has no type parameter. Each internalDone and postDone call picks its own T,
 * so a subclass's postDone receives whatever type the caller passed.
 */
package com.wk.game.listener;

import android.os.Handler;
import android.os.Looper;

import com.wk.game.exception.GameException;
import com.wk.game.util.ThreadUtils;

public abstract class GameBaseListenerNoParm {
    public void internalDone(GameException e) {
        internalDone(null, 0, e);
    }

    public <T> void internalDone(T t) {
        internalDone(t, 1, null);
    }

    public <T> void internalDone(final T t, final int status, final GameException e) {
        if (!ThreadUtils.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GameBaseListenerNoParm.this.postDone(t, status, e);
                }
            });
        } else {
            postDone(t, status, e);
        }
    }

    protected abstract <T> void postDone(T t, int status, GameException gameException);
}
