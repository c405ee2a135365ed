package com.galveren.view;

public interface MessageView extends BaseView {
    void showToast(String msg);

}
