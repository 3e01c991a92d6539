/*
 * Lists the playlists the logged-in user has marked as favourite, page by page, under type code 0.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;

import java.util.List;

import rx.Observable;

public class FragmentListFavouritePlaylists extends BaseListPlaylistFragment {

    @Override
    public Observable<List<PlaylistModel>> getRequestObservable(int page) {
        // Without a logged-in user no request is built and null is returned instead of an
        // Observable.
        if (UserModelManager.isUserLoggedIn()) {
            UserModelManager.getUserModel();
            return DataProvider.listFavouritePlaylists(page);
        } else {
            return null;
        }
    }

    @Override
    public int getPlaylistType() {
        return 0;
    }
}
