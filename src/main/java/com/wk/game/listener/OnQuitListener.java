package com.wk.game.listener;

import com.wk.game.exception.GameException;

public abstract class OnQuitListener extends GameBaseListenerNoParm {

    public abstract void onQuitSucess(String result);

    public abstract void onQuitFailure(int status, GameException e);

    @Override
    protected <T> void postDone(T t, int i, GameException gameException) {
        if (i == 1) {
            onQuitSucess((String) t);
        } else {
            onQuitFailure(i, gameException);
        }
    }
}
