/*
 * Agreement screen opened from a registration screen. initViews asks RegisterAgreementPresenter to
 * load the text, which arrives through showAgreement. It also sets Constants.backFromAgreement so
 * that RegisterActivity restores its saved input on return. Back and close both go through
 * navigateBack, which reopens the screen named in Constants.REGISTER_NAME and passes the "silas"
 * extra along. BaseActivity.adjustWindowSize caps this window's height by matching its class name.
 */
package com.galveren.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.download.Constants;
import com.galveren.presenter.BasePresenter;
import com.galveren.presenter.RegisterAgreementPresenter;
import com.galveren.ui.BaseActivity;
import com.galveren.view.MessageView;

/**
 * 描述：注册阅读并同意界面
 */
public class RegisterAgreementActivity extends BaseActivity implements View.OnClickListener, MessageView {

    private ImageView imgClose;
    private TextView tvContent;

    /**
     * Starts empty, but getStringExtra may replace it with null. navigateBack checks it with
     * TextUtils.isEmpty, which handles both cases.
     */
    private String tryPlayAccount = "";

    // 1.0 构造方法(创建Presenter)
    @Override
    protected BasePresenter createPresenter() {
        return createAgreementPresenter();
    }

    // 2.0 获取布局文件
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_register_agreement";
    }

    // 3.0 初始化视图
    @Override
    protected void initViews() {

        Intent intent= getIntent();
        if (intent != null){
            tryPlayAccount = intent.getStringExtra("silas");
        }

        // 1.0 查找控件
        tvContent = findViewByName("tv_content");
        imgClose = findViewByName("img_close");

        // 2.0 添加监听
        imgClose.setOnClickListener(this);

        // 3.0 获取用户协议内容
        ((RegisterAgreementPresenter) presenter).loadAgreement();
        // 标记从用户协议返回，注册界面需要回填数据
        Constants.backFromAgreement = true;
    }

    @Override
    public void showAgreement(String msg) {
        // An empty message leaves the current text in place.
        if (msg.isEmpty()) {
            return;
        }
        // 赋值
        tvContent.setText(msg);
    }

    protected RegisterAgreementPresenter createAgreementPresenter() {
        return new RegisterAgreementPresenter(this);
    }

    public void navigateBack() {
        // Falls back to RegisterActivity when REGISTER_NAME is null or matches none of the three
        // names.
        Class classToGoto = RegisterActivity.class;
        if (TextUtils.equals(Constants.REGISTER_NAME,RegisterActivity.class.getSimpleName())){
            classToGoto = RegisterActivity.class;
        } else if (TextUtils.equals(Constants.REGISTER_NAME,TryPlayActivity.class.getSimpleName())){
            classToGoto = TryPlayActivity.class;
        } else if (TextUtils.equals(Constants.REGISTER_NAME,RegisterByMobileActivity.class.getSimpleName())){
            classToGoto = RegisterByMobileActivity.class;
        }

       // 返回
        Intent intent= new Intent(this, classToGoto);
        // The extra is only added when non-empty, so a missing value is never forwarded as an
        // empty string.
        if (!TextUtils.isEmpty(tryPlayAccount)){
            intent.putExtra("silas", tryPlayAccount);
        }
        // The target screen is started before this one finishes, and each animation call follows
        // its own transition.
        startActivity(intent);
        applyEnterAnimation();

        finish();
        applyExitAnimation();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onClick(View v) {
        if (v == imgClose) {
            navigateBack();
        }
    }

}
