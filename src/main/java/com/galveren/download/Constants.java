/*
 * Shared static values: a mutable flag, three alignment keywords, and the simple class names of
 * the register and login activities.
 */
package com.galveren.download;

import com.galveren.ui.account.LoginActivity;
import com.galveren.ui.account.RegisterActivity;

public class Constants {
    public static boolean backFromAgreement = false;
    public static String ALIGN_LEFT = "left";
    public static String ALIGN_RIGHT = "right";
    public static String ALIGN_CENTER = "center";
    /**
     * Derived from getSimpleName, so renaming either activity changes these strings.
     */
    public static String REGISTER_NAME = RegisterActivity.class.getSimpleName();
    public static String LOGIN_NAME = LoginActivity.class.getSimpleName();
}
