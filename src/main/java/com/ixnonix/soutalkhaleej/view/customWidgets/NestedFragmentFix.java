package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Base of every content fragment. Top-level fragments are retained across configuration changes
 * (SuperBaseFragment), and their nested fragments (ViewPager tabs, the details pane) must come
 * back with them.
 */
public class NestedFragmentFix extends Fragment {

    /**
     * Child manager for the nested fragments of a retained fragment. When a retained fragment is
     * detached, the support library saves its child fragments' state and destroys the old child
     * manager; on re-attach it builds a new one bound to the new activity and restores that state.
     * So the current child manager is always the right one: keeping the old instance across
     * re-attach would leave it bound to the destroyed activity.
     */
    public FragmentManager getRetainedChildFragmentManager() {
        return getChildFragmentManager();
    }
}
