/*
 * Models that supply a title string and open a screen from a Context.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

public interface ISearchableModel {
    String getSearchTitle();

    void navigate(Context context);
}
