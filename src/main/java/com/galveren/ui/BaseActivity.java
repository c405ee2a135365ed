/*
 * Base class for the activities in this package. onCreate removes the title bar, inflates the
 * layout named by getLayoutName and sizes the window by orientation and class name. It then builds
 * the loading dialog and the presenter before calling initViews. Clicks go through onClick, which
 * drops rapid repeats before calling itemClick, unless a subclass overrides onClick itself. The
 * static currentActivity and the WqyxSDK activity list are shared by all instances: each instance
 * registers in onCreate and unregisters in onDestroy, and the most recently resumed one becomes
 * current.
 */
package com.galveren.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galveren.WqyxSDK;
import com.galveren.presenter.BasePresenter;
import com.galveren.utils.RapidClickGuard;
import com.galveren.utils.ScreenUtils;
import com.galveren.utils.ToastUtils;
import com.galveren.view.BaseView;
import com.galveren.widget.loading.LoadingDialog;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, BaseView {

    // 当前界面的Activity
    public static Activity currentActivity = null;
    // Activity的Presenter
    protected BasePresenter presenter;
    // 进度条
    protected LoadingDialog loadingDialog;

    /*
     * 设置window属性
     */
    private void initWindow() {
        // 设置应用程序无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    /**
     * 子类必须实现的方法,创建Presenter
     *
     * @return 返回创建好的Presenter
     */
    protected abstract BasePresenter createPresenter();

    /**
     * 子类必须实现的方法,返回布局文件的名字
     *
     * @return 返回布局文件的名字, layout/activity_login.xml的名字为activity_login
     */
    protected abstract String getLayoutName();

    /**
     * Called from onCreate after the layout, loadingDialog and presenter all exist, so subclasses
     * can look up views and use the presenter here.
     */
    protected abstract void initViews();

    /**
     * 子类可不实现的方法,处理控件的点击事件
     *
     * @param v 控件
     */
    public void itemClick(View v) {
    }

    /*
     * 显示进度条
     */
    @Override
    public void showLoading() {
        // loadingDialog is created in onCreate before initViews, so this works from initViews
        // onward, and the dialog is shown against this activity.
        loadingDialog.showLoading(this);
    }

    /**
     * 根据控件id的名字查找控件, 例如 findViewByName("btn_push")
     *
     * @param name 控件id的名字
     * @return 返回该控件
     */
    protected <T extends View> T findViewByName(String name) {
        Resources res = getResources();
        // getIdentifier returns 0 when the package has no id resource with this name. Because the
        // lookup is by string, renaming an id in XML without updating the callers is not caught at
        // compile time.
        int viewId = res.getIdentifier(name, "id", getPackageName());
        // T is inferred from the caller's assignment, so a wrong view type only surfaces as a
        // ClassCastException at that assignment.
        return findViewById(viewId);
    }

    /*
     * 获取id
     */
    protected int getIdByName(String id) {
        Resources res = getResources();
        // Same lookup as findViewByName, but returns the raw id, which is 0 if the name is
        // unknown.
        return res.getIdentifier(id, "id", getPackageName());
    }

    /*
     * 获取drawable类型
     */
    protected int getDrawableId(String drawable) {
        Resources res = getResources();
        // getDrawableId and getDrawableResId resolve the same "drawable" type in the same way and
        // give identical results.
        return res.getIdentifier(drawable, "drawable", getPackageName());
    }

    protected int getDrawableResId(String drawable_name) {
        Resources res = this.getResources();
        return res
                .getIdentifier(drawable_name, "drawable", getPackageName());
    }

    /*
     * 显示Toast
     */
    @Override
    public void onMessage(String message) {
        ToastUtils.showToast(message);
    }

    /*
     * 隐藏Loading
     */
    @Override
    public void hideLoading() {
        // Also called from onDestroy, after the activity has left the list.
        loadingDialog.hideLoading();
    }

    /**
     * showProgress and hideProgress are plain aliases of showLoading and hideLoading.
     */
    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    /**
     * Sizes the window from the default display and the current orientation. Per-screen overrides
     * are picked by comparing getClass().getSimpleName() against fixed names, so renaming one of
     * those subclasses silently drops its override. Runs from onCreate, and again from
     * LoginActivity.onResume.
     */
    public void adjustWindowSize() {
        // 调整 窗口宽度
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        int mWidthPixels = display.getWidth();
        int mHeightPixels = display.getHeight();
        int orientation = this.getResources().getConfiguration().orientation;
        // Portrait gives 90% width, centred. For example, a 1080-pixel-wide display gives lp.width
        // 972. Height keeps the window's existing value unless a branch below sets it.
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            lp.width = (int) (mWidthPixels * 0.9);
            lp.gravity = Gravity.CENTER;

            // The three payment screens take the full display width and height instead of the 90%
            // width.
            if (TextUtils.equals(getClass().getSimpleName(), "UnionPayActivity") || TextUtils.equals(getClass().getSimpleName(), "WechatPayActivity") || TextUtils.equals(getClass().getSimpleName(), "AlipayActivity")) {
                lp.width = mWidthPixels;
                lp.height = mHeightPixels;
            } else if (TextUtils.equals(getClass().getSimpleName(), "RegisterAgreementActivity")) {
                // Height shrinks only when the display height exceeds 90% of ScreenUtils' screen
                // height. For example, 2000 against 2000 passes (2000 > 1800) and sets lp.height
                // to 1600.
                if (mHeightPixels > ScreenUtils.getScreenHeight() * 0.9) {
                    lp.height = (int) (mHeightPixels * 0.8);
                }
            }

        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // Landscape defaults to 80% width, so 1920 gives 1536. InputeRechargeAmountActivity
            // instead gets 50%, which is 960.
            lp.width = (int) (mWidthPixels * 0.8);
            lp.gravity = Gravity.CENTER;
            // 整个手机屏幕的宽和高
            if (TextUtils.equals(getClass().getSimpleName(), "RegisterAgreementActivity")) {
                if (mHeightPixels > ScreenUtils.getScreenHeight() * 0.9) {
                    lp.height = (int) (mHeightPixels * 0.8);
                }
            } else if (TextUtils.equals(getClass().getSimpleName(), "InputeRechargeAmountActivity")) {
                lp.width = (int) (mWidthPixels * 0.5);
            } else if (TextUtils.equals(getClass().getSimpleName(), "UnionPayActivity") || TextUtils.equals(getClass().getSimpleName(), "WechatPayActivity") || TextUtils.equals(getClass().getSimpleName(), "AlipayActivity")) {
                lp.width = mWidthPixels;
                lp.height = mHeightPixels;
            } else if (TextUtils.equals(getClass().getSimpleName(), "FloatActivity")) {
                // FloatActivity keeps the 80% width and gets 85% of the display height.
                lp.height = (int) (mHeightPixels * 0.85);
            }

        }
        // A dim amount of zero leaves whatever is behind the window undimmed. This applies in
        // every branch, including when no name matches.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    public void applyEnterAnimation() {
        // Animations are looked up by name. A missing resource yields 0, which
        // overridePendingTransition treats as no animation. Call this right after startActivity or
        // finish so it applies to that transition.
        int enterResId = getResources().getIdentifier("translate_go_entrance_activity", "anim", getPackageName());
        int exitResId = getResources().getIdentifier("translate_go_exit_activity", "anim", getPackageName());
        overridePendingTransition(enterResId, exitResId);

    }

    public void applyExitAnimation() {
        // Same lookup as applyEnterAnimation, using the "back" animation pair for returning
        // navigation.
        int enterResId = getResources().getIdentifier("translate_back_entrance_activity", "anim", getPackageName());
        int exitResId = getResources().getIdentifier("translate_back_exit_activity", "anim", getPackageName());
        overridePendingTransition(enterResId, exitResId);

    }

    // 全局的按钮事件处理
    @Override
    public void onClick(View v) {
        // A click is dropped when RapidClickGuard reports a repeat for this view's id; only clicks
        // that pass reach itemClick. Subclasses that override onClick bypass both the guard and
        // itemClick.
        if (RapidClickGuard.isRapidRepeat(v.getId())) {
            return;
        } else {
            itemClick(v);
        }
    }

    //		///////setContentView()的作用是将参数设置为你的 Activity 的UI。
// 需要一个布局资源或View被用来当布局。
// 你可以传递一个layout 的资源ID或View,但如果想要动态创建，则用前者比较好。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow must come before setContentView, because window features can only be
        // requested before content is added. Its ColorDrawable has no alpha bits, so the
        // background is fully transparent.
        initWindow();
        // The layout id is resolved from getLayoutName at runtime; a name with no matching layout
        // resource gives 0.
        int layoutId = getResources().getIdentifier(getLayoutName(), "layout", getPackageName());
        setContentView(layoutId);
        // Window size is computed here once, from the orientation at creation time.
        adjustWindowSize();
        // The dialog and presenter are built before initViews because subclasses use them there;
        // RegisterAgreementActivity calls its presenter from initViews.
        loadingDialog = new LoadingDialog();
        presenter = createPresenter();
        initViews();
        // Marks this activity as current and adds it to WqyxSDK's mList; onDestroy undoes both.
        currentActivity = this;
        WqyxSDK.getInstance().mList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // Clear only if this is still the current activity. If another activity resumed after this
        // one, currentActivity already points at it and must stay.
        if (currentActivity == this) {
            currentActivity = null;
        }
        // Counterpart of the add in onCreate, so the list only holds live instances.
        WqyxSDK.getInstance().mList.remove(this);
        hideLoading();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored activity whose presenter is gone gets a fresh one from createPresenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        // A null presenter triggers createPresenter on every resume. Subclasses that return null
        // keep a null presenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

}
