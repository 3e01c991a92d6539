/*
 * Hosts the playlist lists as swipeable tabs and owns the activity menu for them. Which tabs exist
 * depends on login state, and the fragment list and the title list are built with the same checks
 * so they line up by position. A tab index passed in the arguments is selected once the pager is
 * populated. The filter menu action appears only on the public tab once it has data, and each page
 * change invalidates the menu so this is rechecked.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseVTFragment;

import java.util.LinkedList;
import java.util.List;

public class FragmentPlaylistsTabs extends BaseVTFragment {

    private static final String KEY_CURRENT_FRAGMENT_TYPE = "KEY_CURRENT_FRAGMENT_TYPE";

    private int forceIndex = -1;

    /**
     * Builds arguments that preselect a tab. The index is a pager position, so its meaning depends
     * on which tabs exist for the current login state.
     */
    public static Bundle prepareForceIndexBundle(int forceIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_FRAGMENT_TYPE, forceIndex);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // forceIndex stays at -1, meaning no forced tab, unless the arguments carry the key.
        if (getArguments() != null &&
                getArguments().containsKey(KEY_CURRENT_FRAGMENT_TYPE))
            forceIndex = getArguments().getInt(KEY_CURRENT_FRAGMENT_TYPE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.menu_playlists, menu);
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            super.onPrepareOptionsMenu(menu);
            MenuItem actionFilter = menu.findItem(R.id.actionFilter);
            // The filter action is shown only when the current page is the public list and that
            // list reports it has data; on every other tab it is hidden.
            SuperBaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
            if (fragment != null && fragment instanceof FragmentListPublicPlaylists) {
                FragmentListPublicPlaylists publicFragment = (FragmentListPublicPlaylists) fragment;
                actionFilter.setVisible(publicFragment.canShowOptionMenu());
            } else {
                actionFilter.setVisible(false);
            }
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.actionFilter) {
                SuperBaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
                // The filter action is consumed only when the public list is the current page;
                // otherwise the item falls through to the default handling.
                if (fragment != null && fragment instanceof FragmentListPublicPlaylists) {
                    ((FragmentListPublicPlaylists) fragment).showFilterPlaylistsDialog();
                    return true;
                }
            }
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void populateUI() {
        super.populateUI();
        // Applied after the base populateUI, since selecting a tab needs the pager and its adapter
        // in place.
        if (forceIndex != -1) {
            viewPager.setCurrentItem(forceIndex);
        }
    }

    @Override
    public List<SuperBaseFragment> getFragments() {
        List<SuperBaseFragment> fragments = new LinkedList<>();
        // Logged in, the tabs are favourites, public and the user's own lists, at positions 0, 1
        // and 2. Logged out, only the user's own list remains, at position 0.
        if (UserModelManager.isUserLoggedIn())
            fragments.add(new FragmentListFavouritePlaylists());
        if (UserModelManager.isUserLoggedIn())
            fragments.add(new FragmentListPublicPlaylists());
        fragments.add(new FragmentListUserPlaylists());
        return fragments;
    }

    @Override
    public List<String> getFragmentsTitles() {
        List<String> titles = new LinkedList<>();
        if (UserModelManager.isUserLoggedIn())
            titles.add(getActivity().getString(R.string.txt_favourite_playlist));
        if (UserModelManager.isUserLoggedIn())
            titles.add(getActivity().getString(R.string.txt_public_users));
        titles.add(getActivity().getString(R.string.txt_user_playlists));
        return titles;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_playlist);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        GeneralUtils.log("onPageScrolled " + position);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The menu is rebuilt on every page change so onPrepareOptionsMenu can show or hide the
        // filter action for the newly selected tab.
        getActivity().supportInvalidateOptionsMenu();
    }
}
