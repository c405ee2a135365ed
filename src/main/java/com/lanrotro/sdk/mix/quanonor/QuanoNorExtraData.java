/*
 * Copies the host's UserExtraData into the QuanoNor SDK's class of the same name and submits it
 * through QuanoNorPlatform.
 */
package com.lanrotro.sdk.mix.quanonor;

import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.lanrotro.sdk.log.LogUtils;
import com.lanrotro.sdk.primary.extradata.UserExtraData;

/**
 * Description:<p>
 * 数果ExtraData
 * </p>
 */
public class QuanoNorExtraData {
    public static void submitExtraData(UserExtraData userExtraData) {
        try {
            com.quanonor.sdk.UserExtraData extraData = new com.quanonor.sdk.UserExtraData();
            extraData.setDataType(userExtraData.getDataType());
            extraData.setMoneyNum(userExtraData.getMoneyNum());
            extraData.setRoleCreateTime(userExtraData.getRoleCreateTime());
            extraData.setRoleID(userExtraData.getRoleID());
            extraData.setRoleName(userExtraData.getRoleName());
            extraData.setRoleLevel(userExtraData.getRoleLevel());
            extraData.setRoleLevelUpTime(userExtraData.getRoleLevelUpTime());
            // A NumberFormatException from the server ID conversion is caught separately. The
            // remaining fields are then still set, and the data is still submitted with the server
            // ID left unset.
            try {
                extraData.setServerID(Integer.valueOf(userExtraData.getServerID()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            extraData.setServerName(userExtraData.getServerName());
            QuanoNorPlatform.getInstance().submitExtraData(extraData);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtils.error(e.toString());
        }
    }


}
