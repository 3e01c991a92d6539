/*
 * Sets up a two-tab screen of program lists with its own screen title. Both lists are built in
 * matching order: position 0 holds type 1 under the available-now title, and position 1 holds type
 * 2 under the was-available title.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.programs;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseVTFragment;

import java.util.LinkedList;
import java.util.List;

public class FragmentProgramsTabs extends BaseVTFragment {

    @Override
    public List<SuperBaseFragment> getFragments() {
        List<SuperBaseFragment> superBaseFragments = new LinkedList<>();

        // Keep this order in step with getFragmentsTitles when adding or moving a tab.
        superBaseFragments.add(FragmentListPrograms.newInstance(1));
        superBaseFragments.add(FragmentListPrograms.newInstance(2));
        return superBaseFragments;
    }

    @Override
    public List<String> getFragmentsTitles() {
        List<String> fragmentsTitles = new LinkedList<>();
        fragmentsTitles.add(getString(R.string.txt_available_now));
        fragmentsTitles.add(getString(R.string.txt_was_available));
        return fragmentsTitles;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_list_programs);
    }
}
