/*
 * Base fragment that inflates the layout named by getLayoutName once per instance, keeps it in
 * rootView, and returns that same view on every later onCreateView call. initViews runs only on
 * the first call. findViewByName and showLoading rely on the context, rootView and loadingDialog
 * set there, so they only work after the first onCreateView.
 */
package com.galveren.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveren.utils.ToastUtils;
import com.galveren.widget.loading.LoadingDialog;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected LoadingDialog loadingDialog;
    protected Context context;
    private View rootView;

    /**
     * 子类必须实现的方法,返回布局文件的名字
     *
     * @return 返回布局文件的名字, layout/activity_login.xml的名字为activity_login
     */
    protected abstract String getLayoutName();

    /**
     * 根据控件id的名字查找控件, 例如 findViewByName("btn_push")
     *
     * @param name 控件id的名字
     * @return 返回该控件
     */
    protected <T extends View> T findViewByName(String name) {
        Resources res = getResources();
        int viewId = res.getIdentifier(name, "id", context.getPackageName());
        return rootView.findViewById(viewId);
    }

    protected abstract void initViews();

    /**
     * Empty here, so subclasses that register this fragment as a listener must override onClick to
     * react.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view is reused, so views and listeners set up in initViews survive the
        // fragment's view being recreated.
        if (rootView == null) {
            context = getActivity();
            Resources res = context.getResources();
            int layoutId = res.getIdentifier(getLayoutName(), "layout", context.getPackageName());

            // Inflated with a null parent, so the layout root's own layout parameters are not
            // resolved against any container.
            rootView = inflater.inflate(layoutId, null);

            loadingDialog = new LoadingDialog();
            initViews();
        }
        return rootView;
    }

    public void showToast(String content) {
        ToastUtils.showToast(content);
    }

    public void showToasts(String content) {
        ToastUtils.showToastNow(content);
    }

    public void showLoading() {
        loadingDialog.showLoading(context);
    }

    public void hideLoading() {
        loadingDialog.hideLoading();
    }

}
