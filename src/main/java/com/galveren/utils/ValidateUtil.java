/*
 * Static format checks that treat null or empty input as invalid before matching a precompiled
 * pattern; the two phone aliases simply call isValidPhone.
 */
package com.galveren.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、密码、身份证号校验
 */
public class ValidateUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6-16位字母、数字或下划线
    private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 18位身份证：出生日期格式与末位校验码
     */
    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        // Once the pattern has confirmed 17 digits plus a final digit or X, each of the first 17
        // digits is multiplied by its weight and the sum modulo 11 indexes CHECK_CODES. A
        // remainder of 2 requires a final X (lowercase x is accepted via toUpperCase), and a
        // remainder of 0 requires 1.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
