/*
 * Holds one session as mapped from JSON by Gson, with its artist list, optional artist model,
 * media references and download count, and is carried in a Parcel by its Parceler wrapper. Two
 * sessions are equal exactly when their ids match. As a searchable item it supplies its display
 * name as the title and, when chosen, opens the player for itself.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SessionModel implements ISearchableModel {
    public static final int VALUE_SORT_BY_DATE = 0;
    public static final int VALUE_SORT_BY_DOWNLOADS = 1;

    @SerializedName("displayName")
    String displayName;
    @SerializedName("genre")
    String genre;
    @SerializedName("sessionsArtists")
    List<SessionsArtist> sessionsArtists;
    /**
     * Unlike the fields around it, this one carries no SerializedName, so any Gson mapping uses
     * the field name itself; the setter below also assigns it.
     */
    ArtistModel sessionArtistModel;
    @SerializedName("youtubeLink")
    String youtubeLink;
    @SerializedName("creationDate")
    String creationDate;
    /**
     * The JSON key is audioFile, while the field and its getter say audioFileId.
     */
    @SerializedName("audioFile")
    String audioFileId;
    @SerializedName("id")
    int id;
    @SerializedName("downloadCount")
    int downloadCount;

    @Parcel
    public static class SessionsArtist {
        @SerializedName("artistId")
        int artistId;
        @SerializedName("nickName")
        String nickName;
        @SerializedName("photoFileId")
        String photoFileId;

        public int getArtistId() {
            return artistId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoFileId() {
            return photoFileId;
        }
    }

    public int getId() {
        return id;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getGenre() {
        return genre;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAudioFileId() {
        return audioFileId;
    }

    public List<SessionsArtist> getSessionsArtists() {
        return sessionsArtists;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }


    public String getCreationDate() {
        return creationDate;
    }


    public ArtistModel getSessionArtistModel() {
        return sessionArtistModel;
    }

    public void setSessionArtistModel(ArtistModel sessionArtistModel) {
        this.sessionArtistModel = sessionArtistModel;
    }

    /**
     * Compares only id, so two objects with different names or counts but the same id are equal;
     * hashCode returns id to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionModel sessionModel = (SessionModel) o;

        return id == sessionModel.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getSearchTitle() {
        return getDisplayName();
    }

    @Override
    public void navigate(Context context) {
        // Turns this session into a player item and starts the player with it; the second argument
        // is passed as null.
        ActivityPlayer.startActivityForTrack(context, null, PlayerItemUtils.getPlayerItem(this));
    }
}
