package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear list that measures its children, so a RecyclerView with wrap_content takes the size of its
 * content (lists inside scrolling layouts, tablet panes and dialogs).
 */
public class WrappableLinearLayoutManager extends LinearLayoutManager {

    public WrappableLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public WrappableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
