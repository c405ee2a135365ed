package com.galveren.view;

public interface DialogView extends BaseView {
    void showMessage(String msg);
    void dismiss();
    void show();
    boolean isShowing();
}
