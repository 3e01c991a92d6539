/*
 * Holds one playlist as read from JSON through Gson and carried in a Parcel by
 * PlaylistModel$$Parcelable, together with fields that have no JSON annotation: the local image
 * path, download time and view type. Constants name view types, playlist categories, sort modes
 * and approval states. AdminApprovalComparator orders playlists by approval state, and equality
 * rests only on id and viewType.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PlaylistModel implements Cloneable {

    //region Constants
    public static final int VIEW_TYPE_PLAYLIST = 0;
    public static final int VIEW_TYPE_BUTTON_ADD_PLAYLIST = 1;
    public static final int HAS_NO_PLAYLIST = -1;

    public static final int TYPE_FAVOURITE_PLAYLISTS = 0;
    public static final int TYPE_PUBLIC_PLAYLISTS = 1;
    public static final int TYPE_USER_PLAYLISTS = 2;

    public static final int SORT_BY_DATE = 0;
    public static final int SORT_BY_LISTENS = 1;

    /**
     * Sort order used by AdminApprovalComparator: private first, then approved, pending and
     * rejected; a state not in the list has index -1 and so sorts before private.
     */
    public static final List<Integer> ADMIN_APPROVAL_ORDER = Arrays.asList(0, 3, 2, 1);
    public static final int
            APPROVAL_PRIVATE = 0,
            APPROVAL_REJECTED = 1,
            APPROVAL_PENDING = 2,
            APPROVAL_APPROVED = 3;
    //endregion Constants

    //region Variables
    @SerializedName("id")
    int id;
    @SerializedName("parentListId")
    int parentListId;
    @SerializedName("name")
    String name;
    /**
     * Gson reads this field from the JSON key exactly as spelled in the annotation, which differs
     * from the field name.
     */
    @SerializedName("adminAproval")
    int adminApproval;
    @SerializedName("listenCount")
    int listenCount;
    @SerializedName("isFavorite")
    boolean isFavourite;
    @SerializedName("playlistItemsCount")
    int playlistItemsCount;

    @SerializedName("imageFile")
    String photoFileId;
    String localImageFilePath;
    @SerializedName("playlistsItems")
    List<PlaylistItemModel> playlistItems;
    @SerializedName("createdAt")
    String createdAt;
    @SerializedName("user")
    UserModel user;

    long downloadedDateInMillis;

    int viewType;
    //endregion Variables

    public PlaylistModel() {
        // Starts with an empty list so getPlaylistItems returns a list, not null; the other two
        // constructors leave playlistItems null.
        this.playlistItems = new ArrayList<>();
    }

    /**
     * Sets id to -1, the same value as HAS_NO_PLAYLIST, and leaves playlistItems null.
     */
    public PlaylistModel(@PlaylistViewType int viewType) {
        this.id = -1;
        this.viewType = viewType;
    }

    public PlaylistModel(String name, String imageFileId) {
        this.name = name;
        photoFileId = imageFileId;
    }

    //region Getters
    public int getId() {
        return id;
    }

    public int getParentListId() {
        return parentListId;
    }

    public String getName() {
        return name;
    }

    public int getAdminApproval() {
        return adminApproval;
    }

    public int getListenCount() {
        return listenCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setPlaylistItemsCount(int playlistItemsCount) {
        this.playlistItemsCount = playlistItemsCount;
    }

    public int getPlaylistItemsCount() {
        return playlistItemsCount;
    }

    public List<PlaylistItemModel> getPlaylistItems() {
        return playlistItems;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Flips the flag and returns the new value, so two calls restore the original state.
     */
    public boolean toggleFavourite() {
        isFavourite = !isFavourite;
        return isFavourite;
    }
    //endregion Getters

    //region Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylistItems(List<PlaylistItemModel> playlistItems) {
        this.playlistItems = playlistItems;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public String getLocalImageFilePath() {
        return localImageFilePath;
    }

    public void setLocalImageFilePath(String localImageFilePath) {
        this.localImageFilePath = localImageFilePath;
    }

    public void setAdminApproval(int adminApproval) {
        this.adminApproval = adminApproval;
    }
    //endregion Setters

    public void updateDownloadDate() {
        // Stamps the current wall-clock time in milliseconds since the epoch.
        this.downloadedDateInMillis = System.currentTimeMillis();
    }

    public
    @PlaylistViewType
    int getViewType() {
        return viewType;
    }

    /**
     * Two models are equal when their classes match and both id and viewType match; name, items
     * and other fields are ignored, so two models with id 5 and view type 0 are equal even with
     * different names.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = true;

        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else {
            PlaylistModel playlistModel = (PlaylistModel) object;

            if (id != playlistModel.id) {
                result = false;
            } else if (viewType != playlistModel.viewType) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Combines the same two fields as equals: id 5 with viewType 1 gives 31 * 5 + 1 = 156.
     */
    @Override
    public int hashCode() {
        int hashCode = id;
        hashCode = 31 * hashCode + viewType;
        return hashCode;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the playlistItems list and the user
     * object with the original; null is returned only if the copy throws, after the error is
     * logged.
     */
    @Override
    public PlaylistModel clone() {
        try {
            return (PlaylistModel) super.clone();
        } catch (Exception ex) {
            GeneralUtils.logError(ex);
            return null;
        }
    }


    /**
     * Compares by each state's position in ADMIN_APPROVAL_ORDER: approved (3, index 1) against
     * rejected (1, index 3) returns -1, so approved comes first. If the lookup throws, for
     * instance on a null model, the error is logged and 1 is returned.
     */
    public static Comparator<PlaylistModel> AdminApprovalComparator = new
            Comparator<PlaylistModel>() {

                @Override
                public int compare(PlaylistModel lhs, PlaylistModel rhs) {
                    int result = 1;//last
                    try {
                        result = Double.compare(ADMIN_APPROVAL_ORDER.indexOf(lhs
                                .getAdminApproval()), ADMIN_APPROVAL_ORDER.indexOf(rhs
                                .getAdminApproval()));

                    } catch (Exception e) {
                        GeneralUtils.logError(e, true);
                    }
                    return result;
                }
            };

    /**
     * Kept only in source; it names no allowed values, so nothing restricts which ints are passed
     * where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaylistViewType {
    }

    /**
     * Source-only marker like PlaylistViewType, likewise with no values listed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdminApprovalType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaylistType {
    }
}
