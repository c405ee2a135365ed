/*
 * Checks a ChatRecordBean field by field in a fixed order and stops at the first failure, logging
 * that check's message through Logger. The result is inverted: true means the record is
 * incomplete, false means every check passed.
 */
package com.lanrotro.sdk.primary.chatrecord;

import android.text.TextUtils;

import com.lanrotro.sdk.util.Logger;

public class ChatRecordValidator {

    /**
     * 校验聊天记录，返回 true 表示记录不完整
     */
    public static boolean validate(ChatRecordBean record) {
        // Only the message of the first failing check is logged; later fields are not examined.
        String message = "";
        // A null record throws NullPointerException on this first getter.
        if (TextUtils.isEmpty(record.getInfo())) {
            message = "请输入聊天内容";
        } else if (TextUtils.isEmpty(record.getRoleID())) {
            message = "";
        } else if (TextUtils.isEmpty(record.getRoleName())) {
            message = "";
        } else if (TextUtils.isEmpty(record.getRoleLevel())) {
            message = "";
        } else if (TextUtils.isEmpty(record.getServerID())) {
            message = "";
        } else if (TextUtils.isEmpty(record.getServerName())) {
            message = "";
        } else if (record.getTime() <= 0) {
            message = "请输入正确的聊天时间戳";
        } else if (record.getMoneyNum() < 0) {
            message = "请正确输入当前角色身上拥有的游戏币数量";
        } else if (TextUtils.isEmpty(record.getVip())) {
            message = "";
        } else if (TextUtils.isEmpty(record.getType())) {
            message = "";
        } else {
            return false;
        }
        Logger.log(message);
        return true;
    }

}
