/*
 * Immutable pair of a drawer row's label text and icon drawable resource id; the constructor sets
 * both and they are only read back through the getters.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.support.annotation.DrawableRes;

/**
 * A row of the navigation drawer.
 */
public class DrawerMenuItemModel {

    private String title;

    @DrawableRes
    private int iconResId;

    public DrawerMenuItemModel(String title, @DrawableRes int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
