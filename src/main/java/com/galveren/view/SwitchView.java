/*
 * Callbacks to read the agreement checkbox, close the page and start the float service.
 */
package com.galveren.view;

public interface SwitchView extends BaseView {
    boolean isAgreementChecked();
    void closePage();
    void startFloatService();
}
