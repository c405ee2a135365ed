package com.galveren.view;

public interface PageView extends BaseView {

    void showError(String msg);

    void showEmpty();

    void showContent();

}
