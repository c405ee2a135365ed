package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnLogoutListener extends GameBaseListenerNoParm {

    public abstract void onLogoutSuccess(String result);

    public abstract void onLogoutFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int i, GameException gameException) {
        if (i == 1) {
            onLogoutSuccess((String) t);
        } else {
            onLogoutFailure(i, gameException);
        }
    }
}
