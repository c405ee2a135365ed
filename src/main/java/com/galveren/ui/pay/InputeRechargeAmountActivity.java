/*
 * Collects a custom recharge amount and checks that it is a positive number. It returns the amount
 * to GameRechargeActivity under result code 333 and the INTENT_RECHARGE_AMOUNT extra.
 */
package com.galveren.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.galveren.presenter.BasePresenter;
import com.galveren.ui.BaseActivity;

/**
 * 输入充值金额
 */
public class InputeRechargeAmountActivity extends BaseActivity implements View.OnClickListener {

    private EditText amountInput;
    private Button confirmButton;
    private ImageView closeIcon;
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_inpute_recharge_amount";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        amountInput=findViewByName("edit_recharge_amount");
        confirmButton=findViewByName("btn_confirm");
        closeIcon=findViewByName("img_close");

        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==confirmButton){
            String amount=amountInput.getText().toString().trim();
            // A lone "." is rejected before parsing because Float.parseFloat cannot read it.
            if(amount.isEmpty()||amount.equals(".")){
                onMessage("请输入充值金额");
            }else {
                // Zero and negatives are refused, e.g. "0" or "0.00"; "0.5" passes and is returned
                // as the trimmed text, not the parsed float.
                if(Float.parseFloat(amount)<=0){
                    onMessage("充值金额要大于0元");
                }else {
                    Intent intent=new Intent();
                    setResult(333,intent.putExtra("INTENT_RECHARGE_AMOUNT",amount));
                    finish();
                }
            }
        }else if(v==closeIcon){
            // Closing sets no result, so the caller gets no data and keeps its earlier amount.
            finish();
        }
    }
}
