/*
 * Decides which playlist actions the UI may offer. Each check combines login state, whether the
 * playlist is stored locally, the caller's view type, and the playlist's admin-approval value. It
 * also tests whether the logged-in user owns a playlist and builds the item-count label. The class
 * holds no state of its own, and every check reads UserModelManager and LocalUserPlaylistsManager
 * at call time.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.content.Context;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;

public class PlaylistModelUtils {

    public static PlaylistModel getTypeAddNewPlaylist() {
        // Returns a new model built with the constructor argument 1 instead of loaded playlist
        // data.
        return new PlaylistModel(1);
    }

    /**
     * Requires view type 2, approval 0, and either a logged-in user or a local playlist. The same
     * rule applies to deletion below.
     */
    public static boolean canUpdatePlaylist(int viewType, PlaylistModel playlistModel) {
        return (UserModelManager.isUserLoggedIn() || LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)) &&
                viewType == 2 &&
                playlistModel.getAdminApproval() == 0;
    }

    /**
     * Requires login, a playlist that is not local, and a view type other than 2, so it is never
     * true when update, delete or publish can be.
     */
    public static boolean canFavouritePlaylist(int viewType, PlaylistModel playlistModel) {
        return UserModelManager.isUserLoggedIn()
                && !LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)
                && viewType != 2;
    }

    /**
     * Requires login, a playlist that is not local, view type 2, and approval 0 or 1. A local
     * playlist may therefore be updated or deleted but never published.
     */
    public static boolean canPublishPlaylist(int viewType, PlaylistModel playlistModel) {
        int playlistAdminApproval = playlistModel.getAdminApproval();
        return UserModelManager.isUserLoggedIn()
                && !LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)
                && ((playlistAdminApproval == 1 || playlistAdminApproval == 0)
                && viewType == 2);
    }

    public static boolean canDeletePlaylist(int viewType, PlaylistModel playlistModel) {
        return (UserModelManager.isUserLoggedIn() || LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)) &&
                viewType == 2
                && playlistModel.getAdminApproval() == 0;
    }

    /**
     * True only when a user is logged in and that user's email equals, case-sensitively, the email
     * of the playlist's owner. A null playlist or owner gives false.
     */
    public static boolean isUserPlaylist(PlaylistModel playlistModel) {
        return playlistModel != null &&
                playlistModel.getUser() != null &&
                UserModelManager.isUserLoggedIn() &&
                UserModelManager.getUserModel().getEmailAddress().equals(playlistModel.getUser().getEmailAddress());
    }

    /**
     * For example, a count of 3 gives "3 " + the song label + " ", with a trailing space. A count
     * of zero or less gives the empty-playlist message, and a null context or playlist gives the
     * empty string.
     */
    public static String getNumOfPlaylistItemsText(Context context, PlaylistModel playlistModel) {
        if (context == null || playlistModel == null)
            return "";

        if (playlistModel.getPlaylistItemsCount() > 0) {
            return playlistModel.getPlaylistItemsCount()
                    + " "
                    + context.getString(R.string.txt_song) + " ";
        } else {
            return context.getString(R.string.error_playlist_is_empty);
        }
    }
}
