/*
 * Contract shared by every screen view: show a message and toggle a loading indicator.
 */
package com.galveren.view;

public interface BaseView {

    void onMessage(String msg);

    void showLoading();

    void hideLoading();
}
