/*
 * Holds one role's chat message with its role, server, currency, guild and time details, built
 * only through the nested Builder because the constructor is private. Builder collects values
 * through chained setters, and build copies all eleven into a new bean that has getters and no
 * setters. Fields never set keep Java defaults. Null strings fail ChatRecordValidator's checks
 * apart from partyName, and a time of 0 fails too, while a moneyNum of 0 passes.
 */
package com.lanrotro.sdk.primary.chatrecord;

/**
 * 角色聊天记录消息体
 */
public class ChatRecordBean {

    /**
     * Copies each builder field once, so changing the builder afterwards does not affect a bean
     * already built.
     */
    private ChatRecordBean(Builder builder) {
        this.roleID = builder.roleID;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.serverID = builder.serverID;
        this.serverName = builder.serverName;
        this.info = builder.info;
        this.vip = builder.vip;
        this.time = builder.time;
        this.moneyNum = builder.moneyNum;
        this.partyName = builder.partyName;
        this.type = builder.type;
    }

    public String getInfo() {
        return info;
    }

    /**
     * May be 0; ChatRecordValidator rejects only negative amounts.
     */
    public int getMoneyNum() {
        return moneyNum;
    }

    /**
     * The only field ChatRecordValidator does not check, so it may be null.
     */
    public String getPartyName() {
        return partyName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * ChatRecordValidator requires a value above 0; this class fixes no unit.
     */
    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getVip() {
        return vip;
    }

    /**
     * 角色ID
     */
    private String roleID;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * 服务器ID
     */
    private String serverID;
    /**
     * 服务器名称
     */
    private String serverName;
    /**
     * 聊天内容
     */
    private String info;
    /**
     * vip等级
     */
    private String vip;
    /**
     * 时间戳
     */
    private long time;
    /**
     * 当前拥有游戏币数量
     */
    private int moneyNum;
    /**
     * 帮派名称
     */
    private String partyName;
    /**
     * 聊天类型
     */
    private String type;

    /**
     * Reusable: build can be called again after more setter calls, each time giving a separate
     * bean with the builder's current values.
     */
    public static class Builder {

        /**
         * 角色ID
         */
        private String roleID;
        /**
         * 角色名称
         */
        private String roleName;
        /**
         * 角色等级
         */
        private String roleLevel;
        /**
         * 服务器ID
         */
        private String serverID;
        /**
         * 服务器名称
         */
        private String serverName;
        /**
         * 聊天内容
         */
        private String info;
        /**
         * vip等级
         */
        private String vip;
        /**
         * 时间戳
         */
        private long time;
        /**
         * 当前拥有游戏币数量
         */
        private int moneyNum;
        /**
         * 帮派名称
         */
        private String partyName;
        /**
         * 聊天类型
         */
        private String type;

        public ChatRecordBean build() {
            return new ChatRecordBean(this);
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public Builder setMoneyNum(int moneyNum) {
            this.moneyNum = moneyNum;
            return this;
        }

        public Builder setPartyName(String partyName) {
            this.partyName = partyName;
            return this;
        }

        public Builder setRoleID(String roleID) {
            this.roleID = roleID;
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

        public Builder setServerID(String serverID) {
            this.serverID = serverID;
            return this;
        }

        public Builder setServerName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }

    }

}
