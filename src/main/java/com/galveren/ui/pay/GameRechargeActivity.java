/*
 * Lets the user pick a recharge amount from six radio buttons split across two RadioGroups, or
 * type a custom amount in InputeRechargeAmountActivity. It then opens PayActivity on channel "0"
 * with that amount. The amount string is the shared state: the two group listeners, the
 * custom-amount result and the recharge button all read or write it. Each listener clears the
 * other group, so the two rows behave as one choice.
 */
package com.galveren.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galveren.presenter.BasePresenter;
import com.galveren.ui.BaseActivity;

/**
 * 游戏平台充值
 */
public class GameRechargeActivity extends BaseActivity implements View.OnClickListener{

    private RadioGroup rechargeLineOneGroup,rechargeLineTwoGroup;
    private RadioButton rmbTenRadio,rmbFiftyRadio,rmbOneHundredRadio;
    private RadioButton rmbFiveHundredRadio,rmbOneThousandRadio,rmbAnotherRadio;
    private TextView amountText;
    private Button rechargeButton;
    private ImageView closeIcon;
    /**
     * Stays empty until a choice is made; the recharge button refuses to continue while it is
     * empty.
     */
    private String amount="";
    @Override
    protected String getLayoutName() {
        return "wqyx_activity_game_recharge";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        rechargeLineOneGroup=findViewByName("rg_charge_line_one");
        rechargeLineTwoGroup=findViewByName("rg_charge_line_two");
        rmbTenRadio=findViewByName("rb_rmb_ten");
        rmbFiftyRadio=findViewByName("rb_rmb_fifty");
        rmbOneHundredRadio=findViewByName("rb_rmb_one_hundred");
        rmbFiveHundredRadio=findViewByName("rb_rmb_five_hundred");
        rmbOneThousandRadio=findViewByName("rb_rmb_one_thousand");
        rmbAnotherRadio=findViewByName("rb_rmb_another");

        amountText=findViewByName("tv_amount");
        rechargeButton=findViewByName("btn_immediate_recharge");
        closeIcon=findViewByName("img_close");

        rechargeButton.setOnClickListener(this);
        rmbAnotherRadio.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        initAmountGroups();
    }

    /**
     * 两行金额选项互斥选择
     */
    private void initAmountGroups(){
        // Clearing the other group fires that group's listener too, with none of its buttons
        // checked, so it leaves amount unchanged. Example: 10 is checked and the user taps 500.
        // Line two clears line one, and line one's listener briefly shows "￥10.00". Then line two
        // sets amount to "500" and shows "￥500.00".
        rechargeLineOneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(rmbTenRadio.isChecked()||rmbFiftyRadio.isChecked()
                        ||rmbOneHundredRadio.isChecked()){
                    rechargeLineTwoGroup.clearCheck();
                }

                if(rmbTenRadio.isChecked()) amount="10";
                if(rmbFiftyRadio.isChecked()) amount="50";
                if(rmbOneHundredRadio.isChecked()) amount="100";
                // While the custom option is checked, the label is left showing the custom amount
                // instead of being overwritten.
                if(!rmbAnotherRadio.isChecked()) amountText.setText("￥"+amount+".00");
            }
        });

        rechargeLineTwoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if(rmbFiveHundredRadio.isChecked()||rmbOneThousandRadio.isChecked()
                        ||rmbAnotherRadio.isChecked()){
                    rechargeLineOneGroup.clearCheck();
                }

                if(rmbFiveHundredRadio.isChecked()) amount="500";
                if(rmbOneThousandRadio.isChecked()) amount="1000";
                if(!rmbAnotherRadio.isChecked())amountText.setText("￥"+amount+".00");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==rechargeButton){
            if(amount.isEmpty()){
                onMessage("请先选择充值金额");
            }else {
                finish();
                applyExitAnimation();
                startActivity(new Intent(this,PayActivity.class).putExtra("PAY_CHANNEL","0").putExtra("amount",amount));
                applyEnterAnimation();
            }
        }else if(v==rmbAnotherRadio){
            // The custom amount comes back through onActivityResult, matched on result code 333
            // set by the input page.
            startActivityForResult(new Intent(this,InputeRechargeAmountActivity.class), 333);
        }else if(v==closeIcon){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closing the input page without confirming returns no data, so amount and the label keep
        // their previous values.
        if(null!=data){
            // 333：自定义充值金额返回
            if(resultCode==333){
                amount=data.getStringExtra("INTENT_RECHARGE_AMOUNT");
                // Whole amounts get a ".00" suffix, e.g. "12" shows "￥12.00", while "12.5" is
                // shown as typed.
                if(!amount.contains(".")){
                    amountText.setText("￥"+amount+".00");
                }else {
                    amountText.setText("￥"+amount);
                }
            }
        }
    }
}
