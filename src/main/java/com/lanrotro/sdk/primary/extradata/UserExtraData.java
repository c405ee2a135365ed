/*
 * Carries the values a game reports to the channel for one event, such as choosing a server,
 * creating a role or leveling up. Instances are made only through the nested Builder, which takes
 * the event type up front and the rest through chained setters; build copies the builder's fields
 * into a new object that has getters but no setters. Nothing here checks the values:
 * ExtraDataReporter runs ExtraDataValidator before submission.
 */
package com.lanrotro.sdk.primary.extradata;

/**
 * 用于SDK上报的数据封装
 */

public class UserExtraData {
    /**
     * Values for dataType. ExtraDataValidator checks against each of them, so a new type
     * must also be added there.
     */
    public static final int TYPE_SELECT_SERVER = 1;//选择区服
    public static final int TYPE_CREATE_ROLE = 2;//创角色
    public static final int TYPE_ENTER_GAME = 3;//进入游戏
    public static final int TYPE_LEVEL_UP = 4;//角色升级
    public static final int TYPE_EXIT_GAME = 5;//退出游戏

    /**
     * Any int is accepted here; only the validator limits it to the five TYPE_ constants.
     */
    private int dataType;
    private String roleID;// 角色ID
    private String roleName;// 角色名
    private String roleLevel;// 角色等级
    private String serverID;// 服务器id
    private String serverName;// 服务器名称
    /**
     * Zero is allowed by the validator; only negative values fail.
     */
    private int moneyNum;// 角色身上拥有的游戏币数量
    private String vip; //vip等级
    /**
     * partyName and extension are never checked by the validator and may stay null.
     */
    private String partyName;// 所属帮派名称
    /**
     * Both timestamps must be above zero for every type except TYPE_SELECT_SERVER, or validation
     * fails.
     */
    private long roleCreateTime;// 角色创建时间 时间戳
    private long roleLevelUpTime;// 升级时间 时间戳
    private String extension;//相关扩展信息

    /**
     * Private, so Builder.build is the only way in; fields are copied at build time, so changing
     * the builder afterwards leaves this object unchanged.
     */
    private UserExtraData(Builder builder) {
        dataType = builder.dataType;
        roleID = builder.roleID;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        serverID = builder.serverID;
        serverName = builder.serverName;
        moneyNum = builder.moneyNum;
        vip = builder.vip;
        partyName = builder.partyName;
        roleCreateTime = builder.roleCreateTime;
        roleLevelUpTime = builder.roleLevelUpTime;
        extension = builder.extension;
    }

    public int getDataType() {
        return dataType;
    }

    public String getExtension() {
        return extension;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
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

    public String getVip() {
        return vip;
    }

    @Override
    public String toString() {
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum=" + moneyNum +
                ", vip='" + vip + '\'' +
                ", partyName='" + partyName + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", extension='" + extension + '\'' +
                '}';
    }

    /**
     * Fields not set keep Java defaults, null for strings and 0 for numbers, and these reach the
     * built object unchanged.
     */
    public static class Builder {
        private int dataType;
        private String roleID;// 角色ID
        private String roleName;// 角色名
        private String roleLevel;// 角色等级
        private String serverID;// 服务器id
        private String serverName;// 服务器名称
        private int moneyNum;// 角色身上拥有的游戏币数量
        private String vip; //vip等级
        private String partyName;// 所属帮派名称
        private long roleCreateTime;// 角色创建时间
        private long roleLevelUpTime;// 升级时间
        private String extension;//相关扩展信息

        /**
         * The type is the only required argument; it is stored as given without a range check.
         */
        public Builder(int dataType) {
            this.dataType = dataType;
        }

        /**
         * Does no validation and can be called repeatedly, each call returning a new object from
         * the builder's current values.
         */
        public UserExtraData build() {
            return new UserExtraData(this);
        }

        /**
         * Each setter stores its value and returns this builder so calls can be chained.
         */
        public Builder setExtension(String extension) {
            this.extension = extension;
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

        public Builder setRoleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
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

        public Builder setRoleLevelUpTime(long roleLevelUpTime) {
            this.roleLevelUpTime = roleLevelUpTime;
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

        public Builder setVip(String vip) {
            this.vip = vip;
            return this;
        }
    }
}
