/*
 * Shows a dialog that lists the user's playlists page by page so that the player item passed in
 * can be added to one of them. A static show method stores the item in the arguments, onCreate
 * restores it, and onCreateView binds the views and attaches the scroll listener and adapter. The
 * scroll listener calls onLoadMore with a page number, which starts one list request at a time and
 * hands the results to the adapter. Choosing a row adds the item and closes the dialog, while the
 * add-new row opens a separate screen. The list subscription is kept in a field so it can be
 * cancelled when the view goes away.
 */
package com.ixnonix.soutalkhaleej.view.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshPlaylistsEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAddNewPlaylist;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterDialogPlaylists;
import com.ixnonix.soutalkhaleej.view.customWidgets.EndlessRecyclerOnScrollListener;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseDialogFragment;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class DialogFragmentShowUserPlaylists extends SuperBaseDialogFragment implements RvAdapterDialogPlaylists.IShowPlaylistsDialog, EndlessRecyclerOnScrollListener.IEndlessRecyclerOnScrollListener {
    /**
     * Bundle key shared by the show methods, which write the wrapped item, and by onCreate, which
     * reads it back.
     */
    private static final String KEY_PLAYER_ITEM = "PlayerItem";
    private static final String TAG = DialogFragmentShowUserPlaylists.class.getSimpleName();
    /**
     * Package-private rather than private so the view binder can assign it; it is null between
     * onDestroyView and the next onCreateView.
     */
    @Bind(R.id.rvList)
    RecyclerView rvList;

    /**
     * Kept across view recreation: initUI reuses an existing listener and adapter, so rows already
     * loaded survive a new view.
     */
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    private RvAdapterDialogPlaylists recyclerViewAdapter;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    /**
     * The list request in flight, if any; it is replaced on each page fetch and cancelled in
     * onDestroyView.
     */
    private Subscription listUserPlaylistsSubscribtion;
    /**
     * The item to add to the chosen playlist, restored from the arguments in onCreate.
     */
    private PlayerItem currentItem;

    /**
     * A null activity shows nothing. The item is wrapped with Parceler so it can travel in the
     * arguments bundle and be restored if the fragment is recreated.
     */
    public static void showPlaylistsDialog(FragmentActivity activity, PlayerItem item) {
        if (activity == null)
            return;

        DialogFragmentShowUserPlaylists dialog = new DialogFragmentShowUserPlaylists();
        Bundle args = new Bundle();

        args.putParcelable(KEY_PLAYER_ITEM, Parcels.wrap(item));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "DialogFragmentShowUserPlaylists");
    }

    /**
     * Same steps as the FragmentActivity overload; an AppCompatActivity argument resolves here
     * because it is the more specific type.
     */
    public static void showPlaylistsDialog(AppCompatActivity activity, PlayerItem item) {
        if (activity == null)
            return;

        DialogFragmentShowUserPlaylists dialog = new DialogFragmentShowUserPlaylists();
        Bundle args = new Bundle();

        args.putParcelable(KEY_PLAYER_ITEM, Parcels.wrap(item));
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "DialogFragmentShowUserPlaylists");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by a show method; for a dialog created any other way,
        // getArguments returns null.
        currentItem = Parcels.unwrap(getArguments().getParcelable(KEY_PLAYER_ITEM));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_show_user_playlists, container, false);
        // Binding must happen before initUI, which uses rvList.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width by default. On tablets in landscape the width is 60 percent of the screen
            // width, for example 1280 px gives 1280 * 60 / 100 = 768 px. If reading the screen
            // size throws, the error is logged and the width stays full.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (MyApplication.isTabletAndLandscape()) {
                try {
                    width = UIUtils.getScreenSize(getActivity()).x * 60 / 100;
                } catch (Exception e) {
                    GeneralUtils.logError(e);
                }
            }
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel before unbinding, so that a late response cannot reach listPlaceHolder after
        // ButterKnife has set it to null.
        unSubscribeGetUserPlaylistsRequest();
        ButterKnife.unbind(this);
    }

    private void initUI() {
        // A new layout manager is made for each view, so an existing scroll listener is pointed at
        // it with initComponent instead of being replaced.
        WrappableLinearLayoutManager layoutManager = new WrappableLinearLayoutManager(getActivity());

        rvList.setLayoutManager(layoutManager);
        if (endlessRecyclerOnScrollListener == null) {
            endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, this);
        } else {
            endlessRecyclerOnScrollListener.initComponent(layoutManager, this);
        }

        if (recyclerViewAdapter == null) {
            recyclerViewAdapter = new RvAdapterDialogPlaylists(this);
        }
        rvList.addOnScrollListener(endlessRecyclerOnScrollListener);
        rvList.setAdapter(recyclerViewAdapter);

        // Only an empty adapter triggers reset; rows kept from an earlier view are shown without
        // fetching again.
        if (recyclerViewAdapter.isEmpty()) {
            endlessRecyclerOnScrollListener.reset();
        }
    }

    /**
     * isFirstFetch drives the placeholder: progress is shown before the first page and hidden
     * after it. Only a first-page error is reported, with a retry that repeats the same call;
     * errors on later pages are dropped.
     */
    private void doGetUserPlaylists(final boolean isFirstFetch, final int page) {
        UserModelManager.getUserModel();

        if (isFirstFetch) {
            listPlaceHolder.showProgress();
        }

        // Cancels the previous page request so that only one response at a time updates the
        // adapter.
        unSubscribeGetUserPlaylistsRequest();

        listUserPlaylistsSubscribtion = DataProvider.listUserPlaylists(page, false)
                .subscribe(new Action1<List<PlaylistModel>>() {
                    @Override
                    public void call(List<PlaylistModel> playlistModels) {

                        if (isFirstFetch) {
                            listPlaceHolder.hideAll();
                        }

                        // The first-page flag is passed on to the adapter, and the
                        // add-new-playlist entry goes through removeAndAdd after every page.
                        recyclerViewAdapter.addAll(isFirstFetch, playlistModels);
                        recyclerViewAdapter.removeAndAdd(PlaylistModelUtils.getTypeAddNewPlaylist());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (isFirstFetch) {
                            RequestErrorHandler.handleError(listPlaceHolder, e, new Runnable() {
                                @Override
                                public void run() {
                                    doGetUserPlaylists(isFirstFetch, page);
                                }
                            });
                        }
                    }
                });
    }

    private void unSubscribeGetUserPlaylistsRequest() {
        if (listUserPlaylistsSubscribtion != null) {
            listUserPlaylistsSubscribtion.unsubscribe();
        }
    }

    @Override
    public void onLoadMore(final boolean isFirstFetch, final int page) {
        doGetUserPlaylists(isFirstFetch, page);
    }

    @Override
    public void onPlaylistSelected(final PlaylistModel playlistModel) {
        DataProvider.addPlaylistItem(playlistModel, currentItem, true).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        dismiss();
    }

    @Override
    public void onAddNewPlaylist() {
        ActivityAddNewPlaylist.startActivityAddNewPlaylist(getActivity());
    }

    @SuppressWarnings("unused")
    public void onEvent(RefreshPlaylistsEvent refreshPlaylistsEvent) {
        if (endlessRecyclerOnScrollListener != null) {
            endlessRecyclerOnScrollListener.reset();
        }
    }
}
