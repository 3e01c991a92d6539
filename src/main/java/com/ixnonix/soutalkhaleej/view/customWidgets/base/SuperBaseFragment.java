/*
 * Base fragment that logs a page view through FlurryManager when created and is registered on
 * MyEventBus from onViewCreated until onDestroyView; it is retained across configuration changes
 * unless it is nested or retention was switched off.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixnonix.soutalkhaleej.helpers.FlurryManager;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.view.customWidgets.NestedFragmentFix;

public class SuperBaseFragment extends NestedFragmentFix {

    private boolean canRetainInstance = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nested fragments are never retained, since the framework refuses retention for child
        // fragments; top-level ones follow canRetainInstance.
        if(getParentFragment() != null)
            setRetainInstance(false);
        else
            setRetainInstance(canRetainInstance);

        FlurryManager.countPageViews();
    }

    /**
     * Only takes effect when called before onCreate runs.
     */
    public void setCanRetainInstance(boolean canRetainInstance) {
        this.canRetainInstance = canRetainInstance;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyEventBus.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyEventBus.getInstance().unregister(this);
    }

    public void onEvent(Object object){

    }
}
