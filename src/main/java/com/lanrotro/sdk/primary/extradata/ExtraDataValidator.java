/*
 * Checks report data field by field in a fixed order, logs the message of the first failed check
 * and returns true, or returns false when every check passes.
 */
package com.lanrotro.sdk.primary.extradata;

import android.text.TextUtils;

import com.lanrotro.sdk.util.Logger;

public class ExtraDataValidator {

    // 返回true表示上报数据有误
    public static boolean validate(UserExtraData extraData) {
        // A null argument throws NullPointerException on the first getDataType call.
        String errorMsg;
        // Any type outside TYPE_SELECT_SERVER to TYPE_EXIT_GAME is rejected before the fields are
        // looked at.
        if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && extraData.getDataType() != UserExtraData.TYPE_CREATE_ROLE
                && extraData.getDataType() != UserExtraData.TYPE_ENTER_GAME && extraData.getDataType() != UserExtraData.TYPE_LEVEL_UP
                && extraData.getDataType() != UserExtraData.TYPE_EXIT_GAME) {
            errorMsg = "dataType参数有误，请重新检查上报接口参数";
        } else if (extraData.getDataType() == UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getServerID())) {
            errorMsg = "请输入服务器ID";
        } else if (extraData.getDataType() == UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getServerName())) {
            errorMsg = "请输入服务器名称";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getRoleID())) {
            errorMsg = "请输入角色ID";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getRoleName())) {
            errorMsg = "请输入角色名称";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getRoleLevel())) {
            errorMsg = "请输入角色等级";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getServerID())) {
            errorMsg = "请输入服务器ID";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getServerName())) {
            errorMsg = "请输入服务器名称";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && extraData.getMoneyNum() < 0) {
            errorMsg = "请正确输入当前角色身上拥有的游戏币数量";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && TextUtils.isEmpty(extraData.getVip())) {
            errorMsg = "请正确输入当前角色vip等级";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && extraData.getRoleCreateTime() <= 0) {
            errorMsg = "请正确输入创角时间戳";
        } else if (extraData.getDataType() != UserExtraData.TYPE_SELECT_SERVER && extraData.getRoleLevelUpTime() <= 0) {
            errorMsg = "请正确输入角色升级时间戳";
        }else{
            return false;
        }
        Logger.error(errorMsg);
        return true;
    }
}
