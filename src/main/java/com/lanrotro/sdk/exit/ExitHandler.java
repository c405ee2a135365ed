/*
 * Exit contract: quit the game directly, or report whether a dedicated exit page exists and show
 * it.
 */
package com.lanrotro.sdk.exit;

/**
 * 退出抽象
 */
public interface ExitHandler {

    void exitGame();

    boolean hasExitPage();

    void showExitPage();
}
