package com.galveren.view;

public interface SwitchView extends BaseView {
    boolean isChecked();
    void turnOn();
    void turnOff();
}
