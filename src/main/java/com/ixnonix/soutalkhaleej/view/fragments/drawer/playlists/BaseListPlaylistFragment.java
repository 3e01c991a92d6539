/*
 * Shared base for the three playlist lists shown as tabs. Each subclass supplies a playlist type
 * code and the request for a page. This class builds the adapter for that type and opens the
 * matching details screen, as a fragment in the multi-pane container or as an activity in
 * single-pane mode. A RefreshPlaylistsEvent triggers a reload.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshPlaylistsEvent;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlaylistDetails;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterPlaylists;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlaylistDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseMultiPaneFragment;

public abstract class BaseListPlaylistFragment extends BaseMultiPaneFragment<PlaylistModel> {

    /**
     * The current adapter, kept so its subscriptions can be released before it is replaced or the
     * view is destroyed.
     */
    protected RvAdapterPlaylists rvAdapterPlaylist;

    /**
     * Type code passed to the adapter and to both details screens: 0 for favourites, 1 for public
     * and 2 for the user's own playlists in the subclasses.
     */
    public abstract int getPlaylistType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCanRetainInstance(!MyApplication.isTablet());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        unSubscribeAdapter();
        super.onDestroyView();
    }

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        // Any previous adapter's subscriptions are released before a new adapter replaces it, so
        // only the new adapter stays subscribed.
        unSubscribeAdapter();
        rvAdapterPlaylist = new RvAdapterPlaylists(this, getPlaylistType());
        return rvAdapterPlaylist;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void unSubscribeAdapter() {
        if (rvAdapterPlaylist != null) rvAdapterPlaylist.unSubscribeAll();
    }

    /**
     * Called with a RefreshPlaylistsEvent; it reloads the list from the first page through
     * onRefresh.
     */
    public void onEvent(RefreshPlaylistsEvent event) {
        onRefresh();
    }

    @NonNull
    @Override
    protected Fragment getDetailsFragment(PlaylistModel item) {
        FragmentPlaylistDetails fragment = new FragmentPlaylistDetails();
        fragment.setArguments(FragmentPlaylistDetails.prepareBundle(getPlaylistType(), item));
        return fragment;
    }

    @Override
    protected void onSinglePaneClicked(ImageView view, PlaylistModel model) {
        ActivityPlaylistDetails.startPlaylistDetailsActivity(getContext(), view, getPlaylistType(), model);
    }
}
