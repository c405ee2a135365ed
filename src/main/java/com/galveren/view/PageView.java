/*
 * Page callbacks for trial play with an account, starting the float service, and closing.
 */
package com.galveren.view;

public interface PageView extends BaseView {

    void openTryPlay(String account);

    void startFloatService();

    void closePage();

}
