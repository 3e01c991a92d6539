/*
 * Lists downloaded tracks through BaseRVPRFragment, with pagination off and a data source that
 * emits the application singleton's downloaded-track list once. An options menu with a delete-all
 * action is inflated only while the adapter holds items. Confirming the delete-all dialog removes
 * every track currently in the adapter through DownloadedTracksManager. An
 * OnDownloadedTrackChangesEvent reloads the list and invalidates the menu, so the action appears
 * or disappears as the list fills or empties.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterDownloads;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseRVPRFragment;

import java.util.List;

import rx.Observable;

public class FragmentDownloads extends BaseRVPRFragment<PlayerItem> {


    /**
     * Replaced each time getRecyclerViewAdapter is called. The menu and delete logic read it to
     * decide whether the list is empty.
     */
    private RvAdapterDownloads rvAdapterDownloads;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The adapter is null until it has been requested, and in that case no menu is added.
        if (rvAdapterDownloads != null && !rvAdapterDownloads.isEmpty()) {
            inflater.inflate(R.menu.menu_downloads, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionDeleteAll:
                showDeleteAllConfirmationDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_downloads;
    }

    @Override
    public boolean hasPagination() {
        return false;
    }


    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RvAdapterDownloads getRecyclerViewAdapter() {
        rvAdapterDownloads = new RvAdapterDownloads(getActivity());
        return rvAdapterDownloads;
    }

    @Override
    public Observable<List<PlayerItem>> getRequestObservable(int pageIndex) {
        // The list is read when this method runs, not when the observable is subscribed, and it is
        // emitted as a single item.
        return Observable.just(MyApplication.getAppSingleton().getDownloadedTracks());
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_downloads);
    }

    /**
     * Reloads the list, then asks the activity to rebuild its menu so the delete-all item matches
     * whether the list is now empty.
     */
    public void onEvent(OnDownloadedTrackChangesEvent event) {
        onRefresh();
        getActivity().supportInvalidateOptionsMenu();
    }

    private void showDeleteAllConfirmationDialog() {
        // Checked again because the list may have emptied since the menu was built.
        if (rvAdapterDownloads != null && !rvAdapterDownloads.isEmpty()) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.txt_confirmation)
                    .content(R.string.txt_are_you_sure_you_want_to_delete_all_downloads)
                    .positiveText(R.string.txt_yes)
                    .negativeText(R.string.txt_no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // subscribe() with no arguments starts the removal and ignores its
                            // result. This callback does not refresh the list itself.
                            DownloadedTracksManager.removeTracks(rvAdapterDownloads.getData()).subscribe();
                        }
                    }).show();
        }
    }
}
