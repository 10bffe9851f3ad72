package com.dortanor.tuliao.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Authorization header values and the form rules for phone numbers and passwords.
 */
public class DataUtil {
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static String buiderToken(String accessToken) {
        return "Bearer " + accessToken;
    }

    /**
     * @return null when the password passes, otherwise the message to show
     */
    public static String checkPassWord(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度为6-16位";
        }
        if (!password.matches("^[A-Za-z0-9]+$")) {
            return "密码只能由字母和数字组成";
        }
        return null;
    }

    public static boolean checkPhoneNum(String phone) {
        return !TextUtils.isEmpty(phone) && isChinaPhoneLegal(phone);
    }

    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
