package com.ixnonix.soutalkhaleej.helpers.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Formats in the device time zone but always in English, so "a" gives "AM"/"PM" whatever the
     * device language; callers compare it with "pm".
     */
    public static String convertEpochMilliSecondsToDefaultFormatedDate(long epochMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(epochMillis));
    }
}
