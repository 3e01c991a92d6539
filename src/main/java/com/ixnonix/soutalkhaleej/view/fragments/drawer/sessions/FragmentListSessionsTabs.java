/*
 * Sets up a three-tab sessions screen with its own title. The tabs are artists, most-downloaded
 * sessions and latest sessions, and each call creates fresh fragments, paired with titles in the
 * same order.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.sessions;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseVTFragment;

import java.util.LinkedList;
import java.util.List;

public class FragmentListSessionsTabs extends BaseVTFragment {

    @Override
    public List<SuperBaseFragment> getFragments() {
        List<SuperBaseFragment> superBaseFragments = new LinkedList<>();

        // This order must match getFragmentsTitles: artists, then most downloaded, then latest.
        superBaseFragments.add(new FragmentListArtists());
        superBaseFragments.add(new FragmentMostDownloadedSongs());
        superBaseFragments.add(new FragmentLatestSongs());

        return superBaseFragments;
    }

    @Override
    public List<String> getFragmentsTitles() {
        List<String> fragmentsTitles = new LinkedList<>();

        fragmentsTitles.add(getString(R.string.txt_artists));
        fragmentsTitles.add(getString(R.string.txt_most_downloaded_songs));
        fragmentsTitles.add(getString(R.string.txt_latest));

        return fragmentsTitles;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_list_sessions);
    }
}
