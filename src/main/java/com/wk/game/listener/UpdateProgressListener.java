/*
 * Callbacks for a task's start, integer progress, success and error.
 */
package com.wk.game.listener;

public interface UpdateProgressListener {
    public void error();

    public void start();

    public void success();

    public void update(int progress);
}
