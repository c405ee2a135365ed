/*
 * Subclasses reach their screen only through the protected view field, which is set once from the
 * constructor argument and is not checked for null here.
 */
package com.galveren.presenter;

import com.galveren.view.BaseView;

/**
 * Presenter 基类，持有界面接口
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
