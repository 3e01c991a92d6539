package com.ixnonix.soutalkhaleej.helpers.utils;

import android.util.Patterns;
import android.webkit.URLUtil;

/**
 * Input checks used by the validators and the data layer.
 */
public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * True for null or zero length. Nothing is trimmed, so spaces count as content.
     */
    public static boolean isStringEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True only for "true" or "false", in any case, as Boolean.parseBoolean reads them.
     */
    public static boolean isBoolean(String text) {
        return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
    }

    /**
     * True exactly when Integer.parseInt accepts the text.
     */
    public static boolean isNumber(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True for http and https urls; local file paths are false.
     */
    public static boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !isStringEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least MIN_PASSWORD_LENGTH characters of any kind.
     */
    public static boolean isValidPassword(CharSequence password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean isValidPhoneNumber(CharSequence phone) {
        return !isStringEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }
}
