package com.galveren.view;

public interface FormView extends BaseView {
    void showError(String msg);

    void showWarning(String msg);
    void showInfo(String msg);

    void clearForm();
}
