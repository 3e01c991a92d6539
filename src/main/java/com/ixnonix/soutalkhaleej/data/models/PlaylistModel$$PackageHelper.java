/*
 * Gives static read and write access to each package-private field of PlaylistModel, one reader
 * and one writer per field, so that PlaylistModel$$Parcelable in the same package can copy a model
 * into and out of a Parcel. The model's public API cannot do this alone, since fields such as
 * viewType, listenCount, createdAt and user have no setter. Each reader returns the stored value
 * as it is and each writer stores the given value unchanged, with no null checks or validation, so
 * a null model argument throws NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.models;

import java.util.List;

public class PlaylistModel$$PackageHelper {
    public static boolean accessPlaylistModel$FG$isFavourite(PlaylistModel playlistModel) {
        return playlistModel.isFavourite;
    }
    public static long accessPlaylistModel$FG$downloadedDateInMillis(PlaylistModel playlistModel) {
        return playlistModel.downloadedDateInMillis;
    }
    public static String accessPlaylistModel$FG$localImageFilePath(PlaylistModel playlistModel) {
        return playlistModel.localImageFilePath;
    }
    public static int accessPlaylistModel$FG$listenCount(PlaylistModel playlistModel) {
        return playlistModel.listenCount;
    }
    public static int accessPlaylistModel$FG$adminApproval(PlaylistModel playlistModel) {
        return playlistModel.adminApproval;
    }
    /**
     * Returns the stored List reference itself, so the caller sees and can change the model's own
     * list; the Parcelable writer casts it to List<PlaylistItemModel> before iterating.
     */
    public static List accessPlaylistModel$FG$playlistItems(PlaylistModel playlistModel) {
        return playlistModel.playlistItems;
    }
    public static String accessPlaylistModel$FG$name(PlaylistModel playlistModel) {
        return playlistModel.name;
    }
    public static String accessPlaylistModel$FG$createdAt(PlaylistModel playlistModel) {
        return playlistModel.createdAt;
    }
    public static int accessPlaylistModel$FG$id(PlaylistModel playlistModel) {
        return playlistModel.id;
    }
    public static UserModel accessPlaylistModel$FG$user(PlaylistModel playlistModel) {
        return playlistModel.user;
    }
    public static String accessPlaylistModel$FG$photoFileId(PlaylistModel playlistModel) {
        return playlistModel.photoFileId;
    }
    public static int accessPlaylistModel$FG$viewType(PlaylistModel playlistModel) {
        return playlistModel.viewType;
    }
    public static int accessPlaylistModel$FG$parentListId(PlaylistModel playlistModel) {
        return playlistModel.parentListId;
    }
    public static int accessPlaylistModel$FG$playlistItemsCount(PlaylistModel playlistModel) {
        return playlistModel.playlistItemsCount;
    }
    public static void accessPlaylistModel$FS$isFavourite(PlaylistModel playlistModel, boolean isFavourite) {
        playlistModel.isFavourite = isFavourite;
    }
    /**
     * Stores the given time as is, whereas the model's own updateDownloadDate always uses the
     * current clock; the Parcelable reader relies on this to restore a saved timestamp.
     */
    public static void accessPlaylistModel$FS$downloadedDateInMillis(PlaylistModel playlistModel, long downloadedDateInMillis) {
        playlistModel.downloadedDateInMillis = downloadedDateInMillis;
    }
    public static void accessPlaylistModel$FS$localImageFilePath(PlaylistModel playlistModel, String localImageFilePath) {
        playlistModel.localImageFilePath = localImageFilePath;
    }
    public static void accessPlaylistModel$FS$listenCount(PlaylistModel playlistModel, int listenCount) {
        playlistModel.listenCount = listenCount;
    }
    public static void accessPlaylistModel$FS$adminApproval(PlaylistModel playlistModel, int adminApproval) {
        playlistModel.adminApproval = adminApproval;
    }
    /**
     * Accepts any List, including null, and keeps the reference; the Parcelable reader passes
     * either a fresh ArrayList or null here.
     */
    public static void accessPlaylistModel$FS$playlistItems(PlaylistModel playlistModel, List playlistItems) {
        playlistModel.playlistItems = playlistItems;
    }
    public static void accessPlaylistModel$FS$name(PlaylistModel playlistModel, String name) {
        playlistModel.name = name;
    }
    public static void accessPlaylistModel$FS$createdAt(PlaylistModel playlistModel, String createdAt) {
        playlistModel.createdAt = createdAt;
    }
    /**
     * Changing id changes the model's equals and hashCode result, so a model already held in a
     * hash-based collection should not be changed through this.
     */
    public static void accessPlaylistModel$FS$id(PlaylistModel playlistModel, int id) {
        playlistModel.id = id;
    }
    public static void accessPlaylistModel$FS$user(PlaylistModel playlistModel, UserModel user) {
        playlistModel.user = user;
    }
    public static void accessPlaylistModel$FS$photoFileId(PlaylistModel playlistModel, String photoFileId) {
        playlistModel.photoFileId = photoFileId;
    }
    /**
     * The model exposes no setter for viewType; changing it here also changes the model's equals
     * and hashCode result, which depend on it together with id.
     */
    public static void accessPlaylistModel$FS$viewType(PlaylistModel playlistModel, int viewType) {
        playlistModel.viewType = viewType;
    }
    public static void accessPlaylistModel$FS$parentListId(PlaylistModel playlistModel, int parentListId) {
        playlistModel.parentListId = parentListId;
    }
    public static void accessPlaylistModel$FS$playlistItemsCount(PlaylistModel playlistModel, int playlistItemsCount) {
        playlistModel.playlistItemsCount = playlistItemsCount;
    }
}
