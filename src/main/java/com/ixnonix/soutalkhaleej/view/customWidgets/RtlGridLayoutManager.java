package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid whose columns always run right to left, whatever the layout direction of the device.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
