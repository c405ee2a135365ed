/*
 * Account summary page. initViews reads the stored account, phone, ID card and voucher values from
 * preferences once, and shows whether a phone is bound and whether real-name verification is done.
 * Clicks open the bind or unbind phone, real-name or password screen, or log the user out. Each
 * navigation finishes the hosting FloatActivity before starting the next screen, wrapped in its
 * exit and enter transitions. Because values are read only in initViews, they refresh only when
 * the panel is rebuilt.
 */
package com.galveren.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveren.WqyxSDK;
import com.galveren.ui.BaseFragment;
import com.galveren.utils.PreferenceUtils;
import com.galveren.utils.ToastUtils;

public class HomeFragment extends BaseFragment {

    private TextView cashCouponText;
    private TextView realNameStatus;
    private TextView bindPhoneStatus;
    /**
     * Read once in initViews. It decides whether a click on the phone row opens the bind or the
     * unbind screen.
     */
    private String mobilePhone;

    private LinearLayout bindPhoneLayout;
    private LinearLayout realNameLayout;
    private LinearLayout modifyPasswordLayout;
    private Button switchAccountButton;

    @Override
    protected String getLayoutName() {
        return "wqyx_fragment_home";
    }

    @Override
    protected void initViews() {

        TextView accountText = findViewByName("tv_account");
        cashCouponText = findViewByName("tv_cash_coupon");
        realNameStatus = findViewByName("tv_real_name_authentication");
        bindPhoneStatus = findViewByName("tv_bind_phone");

        accountText.setText("\u8d26\u53f7\uff1a" + PreferenceUtils.getValue("account", ""));
        // The casts assume these preference keys hold strings.
        mobilePhone = (String) PreferenceUtils.getValue("mobilephone", "");
        String idCard = (String) PreferenceUtils.getValue("idcard", "");
        String vouchers = (String) PreferenceUtils.getValue("vouchers", "");

        // A literal "null" string is treated like an empty one, so a stored textual null counts as
        // not bound.
        if (!TextUtils.isEmpty(mobilePhone) && !TextUtils.equals("null", mobilePhone)) {
            bindPhoneStatus.setText("\u5df2\u7ed1\u5b9a");
        } else {
            bindPhoneStatus.setText("\u672a\u7ed1\u5b9a");
        }

        if (!TextUtils.isEmpty(idCard) && !TextUtils.equals("null", idCard)) {
            realNameStatus.setText("\u5df2\u8ba4\u8bc1");
        } else {
            realNameStatus.setText("\u672a\u8ba4\u8bc1");
        }

        cashCouponText.setText(vouchers);

        bindPhoneLayout = findViewByName("ll_bind_phone");
        realNameLayout = findViewByName("ll_real_name_authentication");
        modifyPasswordLayout = findViewByName("ll_modify_password");
        switchAccountButton = findViewByName("btn_switch_account");

        bindPhoneLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        switchAccountButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The cast assumes the host is FloatActivity; its public transition helpers are needed
        // below.
        FloatActivity activity = (FloatActivity) getActivity();
        if (view == bindPhoneLayout) {
            Class<?> cls = BindPhoneActivity.class;
            // Uses the same phone test as initViews, so the screen opened always matches the bound
            // state shown.
            if (!TextUtils.isEmpty(mobilePhone) && !TextUtils.equals("null", mobilePhone)) {
                cls = UnbindPhoneActivity.class;
            } else {
                cls = BindPhoneActivity.class;
            }
            // The panel finishes first, then the next screen starts. This replaces the panel
            // rather than stacking on it, which is why those screens start FloatActivity again to
            // return.
            activity.finish();
            activity.applyExitAnimation();
            startActivity(new Intent(activity, cls));
            activity.applyEnterAnimation();
        } else if (view == realNameLayout) {
            // Compares against the same literal that initViews writes when no ID card is stored,
            // so the displayed state decides the branch.
            if (TextUtils.equals(realNameStatus.getText(), "\u672a\u8ba4\u8bc1")) {
                activity.finish();
                activity.applyExitAnimation();
                startActivity(new Intent(activity, RealNameAuthenticationActivity.class));
                activity.applyEnterAnimation();
            } else {
                ToastUtils.showToast("\u5df2\u8ba4\u8bc1");
            }
        } else if (view == modifyPasswordLayout) {
            activity.finish();
            activity.applyExitAnimation();
            startActivity(new Intent(activity, ModifyPasswordActivity.class));
            activity.applyEnterAnimation();
        } else if (view == switchAccountButton) {
            WqyxSDK sdk = WqyxSDK.getInstance();
            // The SDK logout listener is called before the panel closes and resources are
            // released.
            if (sdk.mOnLogoutListener != null)
                sdk.mOnLogoutListener.onResponse();
            getActivity().finish();
            try {
                // Any exception from releasing resources is logged and swallowed, so the account
                // switch still completes after the panel has closed.
                sdk.releaseAllResourse();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("stopService-error", "" + e.toString());
            }

        }
    }
}
