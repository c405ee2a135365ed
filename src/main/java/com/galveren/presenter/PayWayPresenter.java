/*
 * Loads the user's balance through a new UserInfoApi on each call, then hands the whole
 * UserBalanceBean to the screen's showData or shows the failure message. No loading indicator is
 * shown for this request.
 */
package com.galveren.presenter;

import com.galveren.api.UserInfoApi;
import com.galveren.bean.UserBalanceBean;
import com.galveren.http.ValueCallBack;
import com.galveren.view.DataView;

/**
 * 加载礼券、平台币余额
 */
public class PayWayPresenter extends BasePresenter<DataView> {

    public PayWayPresenter(DataView view) {
        super(view);
    }

    public void loadBalance() {
        new UserInfoApi().fetchUserBalance(new ValueCallBack<UserBalanceBean>() {
            @Override
            public void onSuccess(UserBalanceBean userBalanceBean) {
                view.showData(userBalanceBean);
            }

            @Override
            public void onFail(String msg) {
                view.onMessage(msg);
            }
        });
    }
}
