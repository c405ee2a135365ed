/*
 * Immutable pair of balance strings, filled by UserInfoApi.fetchUserBalance after it has mapped
 * "null" to "0".
 */
package com.galveren.bean;

public class UserBalanceBean {

    private String vouchers;
    private String coin;

    public UserBalanceBean(String vouchers, String coin) {
        this.vouchers = vouchers;
        this.coin = coin;
    }

    public String getVouchers() {
        return vouchers;
    }

    public String getCoin() {
        return coin;
    }
}
