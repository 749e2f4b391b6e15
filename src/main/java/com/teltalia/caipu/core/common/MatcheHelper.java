package com.teltalia.caipu.core.common;

import java.util.regex.Pattern;

/**
 * Format rules for the account and password fields of login and registration.
 */
public class MatcheHelper {

    // 大陆手机号：1 开头的 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * An account is a mobile phone number or an e-mail address; null or blank is invalid.
     */
    public static boolean validateAccount(String account) {
        if (account == null) {
            return false;
        }
        return PHONE.matcher(account).matches() || EMAIL.matcher(account).matches();
    }

    /**
     * A password needs at least 6 characters.
     */
    public static boolean validatePassword(String password) {
        return password != null && password.length() >= 6;
    }
}
