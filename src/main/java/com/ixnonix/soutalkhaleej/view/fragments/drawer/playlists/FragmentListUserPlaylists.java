/*
 * Lists the current user's own playlists under type code 2, using a layout that adds a floating
 * button which opens the screen for creating a new playlist.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAddNewPlaylist;

import java.util.List;

import rx.Observable;

public class FragmentListUserPlaylists extends BaseListPlaylistFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_playlists;
    }

    @Override
    public int getPlaylistType() {
        return 2;
    }

    @Override
    public Observable<List<PlaylistModel>> getRequestObservable(int page) {
        // Requests one page of the user's playlists, with true passed as the second argument on
        // every page.
        return DataProvider.listUserPlaylists(page, true);
    }

    @OnClick(R.id.fab)
    public void onFabButtonClicked() {
        ActivityAddNewPlaylist.startActivityAddNewPlaylist(getActivity());
    }
}
