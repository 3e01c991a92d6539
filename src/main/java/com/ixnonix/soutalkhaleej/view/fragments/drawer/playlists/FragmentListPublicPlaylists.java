/*
 * Lists public playlists under type code 1 and lets the user choose their sort order. The order is
 * kept in sortRank and sent with every page request. A filter dialog changes the order and reloads
 * the list. Each delivered page invalidates the activity menu, so the tabs fragment can recheck
 * whether the filter action should be visible.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import android.view.View;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;

import java.util.List;

import rx.Observable;

public class FragmentListPublicPlaylists extends BaseListPlaylistFragment {

    /**
     * Index of the chosen sort option, matching the dialog order: 0 for latest and 1 for most
     * listened. It is also preselected when the dialog opens.
     */
    private int sortRank = 0;

    @Override
    public Observable<List<PlaylistModel>> getRequestObservable(int page) {
        return DataProvider.listPublicPlaylists(page, sortRank);
    }

    @Override
    public void onNext(boolean isNewDataRequested, List<PlaylistModel> viewModels) {
        super.onNext(isNewDataRequested, viewModels);
        // Rebuilding the menu lets FragmentPlaylistsTabs call canShowOptionMenu again now that
        // data may have arrived.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public int getPlaylistType() {
        return 1;
    }

    public boolean canShowOptionMenu() {
        // The filter action is offered only once the adapter exists and holds at least one
        // playlist.
        return rvAdapterPlaylist != null && !rvAdapterPlaylist.isEmpty();
    }

    public void showFilterPlaylistsDialog() {
        String title = getString(R.string.txt_filtration);
        String[] items = {getString(R.string.txt_latest), getString(R.string.txt_most_listened)};
        String theme = getString(R.string.txt_filter);

        new MaterialDialog.Builder(getActivity())
                .title(title)
                .items(items)
                .itemsCallbackSingleChoice(sortRank, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Picking the option that is already active does nothing; a new choice is
                        // stored and the list reloads from the start with the new order.
                        if (sortRank != which) {
                            sortRank = which;
                            onRefresh();
                        }
                        return true;
                    }
                })
                .contentGravity(GravityEnum.END)
                .itemsGravity(GravityEnum.END)
                .positiveText(theme)
                .show();
    }
}
