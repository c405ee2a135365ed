/*
 * Screen view that also receives agreement text to display.
 */
package com.galveren.view;

public interface MessageView extends BaseView {
    void showAgreement(String agreement);

}
