/*
 * Holds the details of one payment request: product, price and quantity, the game's order ID and
 * callback URL, the role and server the purchase belongs to, and a free extension string.
 * Instances are made only through Builder, whose values are copied into the fields at build time
 * and then exposed read-only through getters. PayParamsValidator reads them before PayManager
 * passes the object to the channel.
 */
package com.lanrotro.sdk.primary.pay;

/**
 * 支付参数
 */

public class PayParams {

    private String productId;
    private String productName;
    private String productDescribe;
    /**
     * Whole-number price; PayParamsValidator treats any value of zero or below as invalid.
     */
    private int price;
    /**
     * Quantity; it must be at least 1 to pass validation.
     */
    private int buyNum;
    /**
     * Not checked by the validator, so zero or negative values pass through to the channel.
     */
    private int coinNum;
    /**
     * The order ID and notify URL must both be non-empty for validation to pass.
     */
    private String cpOrderId;
    private String notifyUrl;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Level and VIP are strings, not numbers; the validator checks only the level, and only for
     * emptiness.
     */
    private String roleLevel;
    private String vip;
    /**
     * Free-form extra data; the validator does not check it, and it may stay null.
     */
    private String extension;

    /**
     * Private, so instances come only from Builder.build. Each field is copied once here, so later
     * setter calls on the same Builder do not change an object already built.
     */
    private PayParams(Builder builder) {
        productId = builder.productId;
        productName = builder.productName;
        productDescribe = builder.productDescribe;
        price = builder.price;
        buyNum = builder.buyNum;
        coinNum = builder.coinNum;
        cpOrderId = builder.cpOrderId;
        notifyUrl = builder.notifyUrl;
        roleId = builder.roleId;
        roleName = builder.roleName;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleLevel = builder.roleLevel;
        vip = builder.vip;
        extension = builder.extension;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVip() {
        return vip;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields on one line; null strings appear as null.
        return "PayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDescribe='" + productDescribe + '\'' +
                ", price=" + price +
                ", buyNum=" + buyNum +
                ", coinNum=" + coinNum +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }

    /**
     * Chained setters each return the same Builder. build can be called more than once, each time
     * producing a separate PayParams from the current values.
     */
    public static class Builder {

        private String productId;
        private String productName;
        private String productDescribe;
        /**
         * Defaults: a price of 0 fails validation until it is set, a buyNum of 1 passes, and a
         * coinNum of 0 is never checked.
         */
        private int price = 0;
        private int buyNum = 1;
        private int coinNum = 0;
        private String cpOrderId;
        private String notifyUrl;

        private String roleId;
        private String roleName;
        private String serverId;
        private String serverName;
        /**
         * Preset so that a request which never sets level or VIP still has non-empty values; a
         * level of "1" passes the validator's emptiness check. Setting the level to null or ""
         * makes validation fail.
         */
        private String roleLevel = "1";
        private String vip = "0";

        private String extension;

        public Builder() {
        }

        /**
         * Does no checking itself; a missing field only shows up when PayParamsValidator runs.
         */
        public PayParams build() {
            return new PayParams(this);
        }

        public Builder setBuyNum(int buyNum) {
            this.buyNum = buyNum;
            return this;
        }

        public Builder setCoinNum(int coinNum) {
            this.coinNum = coinNum;
            return this;
        }

        public Builder setCpOrderId(String cpOrderId) {
            this.cpOrderId = cpOrderId;
            return this;
        }

        public Builder setExtension(String extension) {
            this.extension = extension;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setPrice(int price) {
            this.price = price;
            return this;
        }

        public Builder setProductDescribe(String productDescribe) {
            this.productDescribe = productDescribe;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder setRoleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }
    }
}
