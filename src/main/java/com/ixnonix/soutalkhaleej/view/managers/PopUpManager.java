/*
 * Builds and shows PopupMenu overflow menus for a playlist and for a single track (PlayerItem).
 * Which entries appear depends on login state, the page, the playlist's flags and whether the
 * track is already downloaded. Playlist actions are not run here: each click builds the matching
 * DataProvider Observable and hands it, with the menu id, to the caller's IPlaylistPopUpListener.
 * Track actions mostly run directly, except removal from a playlist, which goes to
 * IPlayerItemPopUpListener. The static activityContext is shared between calls: the Context
 * overload sets it, and the next track menu built reads and clears it.
 */
package com.ixnonix.soutalkhaleej.view.managers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.dialogs.DialogFragmentShowUserPlaylists;

import java.util.List;

import rx.Observable;

public class PopUpManager {
    /**
     * Playlist menu ids; each is also passed as the item's order, so visible entries keep this
     * sequence whatever subset is added.
     */
    public static final int PLAYLIST_TRANSFER_TO_ACCOUNT = 0;
    public static final int PLAYLIST_GO_PUBLIC = 1;
    public static final int PLAYLIST_ADD_REMOVE_FAVOURITE = 2;
    public static final int PLAYLIST_DOWNLOAD = 3;
    public static final int PLAYLIST_DELETE = 4;

    /**
     * Track menu ids reuse the values 0 to 4; they overlap the playlist ids, but each menu only
     * ever holds one of the two sets.
     */
    public static final int PLAYER_ITEM_ADD_TO_PLAYLIST = 0;
    public static final int PLAYER_ITEM_REMOVE_FROM_PLAYLIST = 1;
    public static final int PLAYER_ITEM_DOWNLOAD = 2;
    public static final int PLAYER_ITEM_DELETE = 3;
    public static final int PLAYER_ITEM_SHARE = 4;
    /**
     * Every entry in both menus goes into this one group.
     */
    public static final int GROUP_ID = 0;
    /**
     * Only the Context overload sets this. The next menu built takes and clears it, and
     * add-to-playlist uses it ahead of the view's context.
     */
    static Context activityContext;

    /**
     * Receives the chosen playlist action as its id plus the request Observable; nothing in this
     * class subscribes to it.
     */
    public interface IPlaylistPopUpListener {

        void onMenuItemClicked(int menuId, Observable observable);
    }

    /**
     * A null view, null view context or null playlist shows nothing. page is only forwarded to
     * PlaylistModelUtils to decide the publish, favourite and delete entries.
     */
    public static void showPlaylistPopup(final View v , final int page , final PlaylistModel playlistModel , final IPlaylistPopUpListener iPlaylistPopUpListener) {
        if (null == v || null == playlistModel || v.getContext() == null) {
            return;
        }
        final Context context = v.getContext();
        PopupMenu popup = new PopupMenu(context, v);
        // The label follows the current flag, so a favourite playlist shows the remove text,
        // matching the toggle sent on click.
        String favouriteOrUnfavouriteText = context.getResources().getString(playlistModel.isFavourite() ? R.string.txt_remove_from_favourites : R.string.txt_add_to_favourites);
        String downloadPlaylistText = context.getResources().getString(R.string.txt_download);
        String publishPlaylistText = context.getResources().getString(R.string.txt_publish);
        String transferToAccountText = context.getResources().getString(R.string.txt_transfer_playlist_to_account);
        String deletePlaylistText = context.getString(R.string.txt_delete_playlist);


        // Transfer is offered only to a logged-in user, and only for a playlist held locally.
        if (UserModelManager.isUserLoggedIn() && LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)) {
            popup.getMenu().add(GROUP_ID, PLAYLIST_TRANSFER_TO_ACCOUNT, PLAYLIST_TRANSFER_TO_ACCOUNT, transferToAccountText);
        }
        if (PlaylistModelUtils.canPublishPlaylist(page , playlistModel)) {
            popup.getMenu().add(GROUP_ID, PLAYLIST_GO_PUBLIC, PLAYLIST_GO_PUBLIC, publishPlaylistText);
        }
        if (PlaylistModelUtils.canFavouritePlaylist(page, playlistModel)) {
            popup.getMenu().add(GROUP_ID, PLAYLIST_ADD_REMOVE_FAVOURITE, PLAYLIST_ADD_REMOVE_FAVOURITE, favouriteOrUnfavouriteText);
        }
        // Download is the one playlist entry added unconditionally.
        popup.getMenu().add(GROUP_ID, PLAYLIST_DOWNLOAD, PLAYLIST_DOWNLOAD, downloadPlaylistText);
        if (PlaylistModelUtils.canDeletePlaylist(page , playlistModel)) {
            popup.getMenu().add(GROUP_ID, PLAYLIST_DELETE, PLAYLIST_DELETE, deletePlaylistText);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case PLAYLIST_TRANSFER_TO_ACCOUNT:
                        if (iPlaylistPopUpListener != null) {
                            Observable<String> observable = DataProvider.transferLocalPlaylist(playlistModel , false);
                            iPlaylistPopUpListener.onMenuItemClicked(PLAYLIST_TRANSFER_TO_ACCOUNT, observable);
                        }
                        break;

                    case PLAYLIST_GO_PUBLIC:
                        if (iPlaylistPopUpListener != null) {
                            Observable<String> observable = DataProvider.publishPlaylist(playlistModel);
                            iPlaylistPopUpListener.onMenuItemClicked(PLAYLIST_GO_PUBLIC, observable);
                        }
                        break;

                    case PLAYLIST_ADD_REMOVE_FAVOURITE:
                        if (iPlaylistPopUpListener != null) {
                            // Sends the opposite of the current flag; for example, isFavourite()
                            // true gives false, an unfavourite request for this playlist's id.
                            Observable<String> observable = DataProvider.favouriteOrUnFavouriteAPlaylist(!playlistModel.isFavourite(), playlistModel.getId());
                            iPlaylistPopUpListener.onMenuItemClicked(PLAYLIST_ADD_REMOVE_FAVOURITE, observable);
                        }
                        break;

                    case PLAYLIST_DOWNLOAD:
                        if (iPlaylistPopUpListener != null) {
                            // Download only fetches the playlist's items; the listener gets that
                            // list Observable, and nothing is downloaded here.
                            Observable<List<PlaylistItemModel>> observable = DataProvider.getPlaylistItems(playlistModel.getId());
                            iPlaylistPopUpListener.onMenuItemClicked(PLAYLIST_DOWNLOAD, observable);
                        }
                        break;

                    case PLAYLIST_DELETE:
                        if (iPlaylistPopUpListener != null) {
                            Observable<String> observable = DataProvider.deletePlaylist(playlistModel);
                            iPlaylistPopUpListener.onMenuItemClicked(PLAYLIST_DELETE, observable);
                        }
                        break;
                }
                // Returns true for every id, marking the click as handled.
                return true;
            }
        });
        popup.show();
    }

    public static void showPlayerItemPopup(final View v, final PlayerItem playerItem, final IPlayerItemPopUpListener iPlayerItemPopUpListener) {
        // No parent playlist, so the menu offers add-to-playlist; activityContext is read as it
        // stands, normally null because each build clears it.
        showPlayerItemPopup(v, null, playerItem, iPlayerItemPopUpListener);
    }

    public static void showPlayerItemPopup(Context activityContext, final View v, final PlayerItem playerItem, final IPlayerItemPopUpListener iPlayerItemPopUpListener) {
        // Stored for the build just below, so the add-to-playlist dialog opens on this context
        // instead of the view's.
        PopUpManager.activityContext = activityContext;
        showPlayerItemPopup(v, null, playerItem, iPlayerItemPopUpListener);
    }

    public static void showPlayerItemPopup(final View v, final PlaylistModel playerItemParentPlaylist, final PlayerItem playerItem, final IPlayerItemPopUpListener iPlayerItemPopUpListener) {
        // Taken and cleared before the null checks, so even an early return leaves no context
        // behind for a later, unrelated menu.
        final Context storedActivityContext = PopUpManager.activityContext;
        PopUpManager.activityContext = null;
        if (null == v || null == playerItem || v.getContext() == null) {
            return;
        }
        final Context context = v.getContext();
        // Download state is read once when the menu is built, and the menu offers delete or
        // download from that snapshot.
        boolean isDownloadedTrack = DownloadedTracksManager.isMarkedAsDownloaded(playerItem);

        PopupMenu popup = new PopupMenu(context, v);
        String addToPlaylistText = context.getResources().getString(R.string.txt_add_to_playlist);
        String removeFromPlaylistText = context.getResources().getString(R.string.txt_remove_from_playlist);
        String downloadTrackText = context.getResources().getString(R.string.txt_download);
        String deleteDownloadedTrack = context.getResources().getString(R.string.txt_delete_from_downloads);
        String shareText = context.getResources().getString(R.string.txt_share);

        // With a parent playlist the entry removes the track from it; without one it adds the
        // track to a playlist.
        if (playerItemParentPlaylist == null) {
            popup.getMenu().add(GROUP_ID, PLAYER_ITEM_ADD_TO_PLAYLIST, PLAYER_ITEM_ADD_TO_PLAYLIST, addToPlaylistText);
        } else {
            popup.getMenu().add(GROUP_ID, PLAYER_ITEM_REMOVE_FROM_PLAYLIST, PLAYER_ITEM_REMOVE_FROM_PLAYLIST, removeFromPlaylistText);
        }

        if (isDownloadedTrack) {
            popup.getMenu().add(GROUP_ID, PLAYER_ITEM_DELETE, PLAYER_ITEM_DELETE, deleteDownloadedTrack);
        } else {
            popup.getMenu().add(GROUP_ID, PLAYER_ITEM_DOWNLOAD, PLAYER_ITEM_DOWNLOAD, downloadTrackText);
        }
        popup.getMenu().add(GROUP_ID, PLAYER_ITEM_SHARE, PLAYER_ITEM_SHARE, shareText);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (context == null) {
                    return false;
                }
                switch (item.getItemId()) {
                    case PLAYER_ITEM_ADD_TO_PLAYLIST:
                        // A stored context takes priority and must be an AppCompatActivity for the
                        // dialog; the view's context is then not consulted.
                        if (storedActivityContext != null) {
                            if (storedActivityContext instanceof AppCompatActivity) {
                                DialogFragmentShowUserPlaylists.showPlaylistsDialog((AppCompatActivity) storedActivityContext, playerItem);
                            }
                        } else if (context instanceof FragmentActivity) {
                            DialogFragmentShowUserPlaylists.showPlaylistsDialog((FragmentActivity) context, playerItem);
                        }
                        break;

                    case PLAYER_ITEM_REMOVE_FROM_PLAYLIST:
                        if (iPlayerItemPopUpListener != null) {
                            // Removal goes through addPlaylistItem with false, and the Observable
                            // is handed to the listener rather than subscribed here.
                            iPlayerItemPopUpListener.onMenuItemRemoveFromPlaylistClicked(DataProvider.addPlaylistItem(playerItemParentPlaylist, playerItem, false));
                        }
                        break;

                    case PLAYER_ITEM_DOWNLOAD:
                        // A toast is shown first, then the download starts from the view's
                        // context.
                        GeneralUtils.showToast(context, R.string.txt_downloading);
                        DownloadedTracksManager.downloadPlayerItem(context, playerItem);
                        break;

                    case PLAYER_ITEM_DELETE:
                        // Subscribed directly, so the removal runs without involving the listener.
                        DownloadedTracksManager.removeTrack(playerItem).subscribe();
                        break;
                    case PLAYER_ITEM_SHARE:
                        DeepLinkingUtils.sharePlayerItem(context, playerItem);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Abstract with no-op bodies, so callers override only the callbacks they need.
     */
    public abstract static class IPlayerItemPopUpListener {

        public void onMenuItemRemoveFromPlaylistClicked(Observable<String> observable) {

        }

        public void notifyDataSetChanged(){}
    }
}
