/*
 * Reads the app's four font paths from string resources into static fields, which stay null until
 * initAppFonts runs. It then installs the default font as Calligraphy's global default, with the
 * fontPath attribute as the way a view picks a different font.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.content.Context;

import com.ixnonix.soutalkhaleej.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FontsManager {
    public static String DEFAULT_FONT;
    public static String BOLD_FONT;
    public static String MEDIUM_FONT;
    public static String SYSTEM_FONT;

    public static void initAppFonts(Context context) {
        DEFAULT_FONT = context.getString(R.string.const_default_font);
        BOLD_FONT = context.getString(R.string.const_bold_font);
        MEDIUM_FONT = context.getString(R.string.const_medium_font);
        SYSTEM_FONT = context.getString(R.string.const_system_font);

        CalligraphyConfig.Builder builder = new CalligraphyConfig.Builder();
        builder.setDefaultFontPath(DEFAULT_FONT);
        builder.setFontAttrId(R.attr.fontPath);
        CalligraphyConfig.initDefault(builder.build());
    }
}
