package com.ixnonix.soutalkhaleej.helpers.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One String value in the app's preferences file, stored under the key given to the constructor.
 */
public class StringPreference {

    private static final String PREFERENCES_NAME = "app_preferences";

    private final String key;

    public StringPreference(String key) {
        this.key = key;
    }

    /**
     * Returns the stored value, or defaultValue when nothing is stored under the key.
     */
    public String readPreferences(Context context, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public void savePreferences(Context context, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public void deletePreferences(Context context) {
        getPreferences(context).edit().remove(key).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
