/*
 * Screen view that also receives a user balance to display.
 */
package com.galveren.view;

import com.galveren.bean.UserBalanceBean;

public interface DataView extends BaseView {
    void showData(UserBalanceBean balance);
}
