/*
 * Holds one episode as parsed from JSON by Gson, where the SerializedName keys map JSON names onto
 * the fields. It is made Parcelable through the generated Parceler wrapper. Two episodes count as
 * equal when their ids match.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;

import org.parceler.Parcel;

@Parcel
public class EpisodeModel implements ISearchableModel {
    @SerializedName("sortRank")
    int sortRank;

    @SerializedName("id")
    int id;

    @SerializedName("title")
    String Title;

    @SerializedName("creationDate")
    String creationDate;

    @SerializedName("youtubeLink")
    String youtubeLink;

    /**
     * Gson fills this from the nested "program" object, and setProgram can replace it later.
     */
    @SerializedName("program")
    ProgramModel program;

    @SerializedName("programId")
    int ProgramId;

    @SerializedName("audioFile")
    String audioFileId;

    public void setProgram(ProgramModel program) {
        this.program = program;
    }

    public int getId() {
        return id;
    }

    public int getProgramId() {
        return ProgramId;
    }

    public String getAudioFileId() {
        return audioFileId;
    }

    public int getSortRank() {
        return sortRank;
    }

    public String getTitle() {
        return Title;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public ProgramModel getProgram() {
        return program;
    }

    /**
     * Only id is compared, so two episodes with different titles but the same id are equal.
     * hashCode returns that id to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EpisodeModel episodeModel1 = (EpisodeModel) o;

        return id == episodeModel1.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getSearchTitle() {
        return getTitle();
    }

    /**
     * Builds a player item from this episode and starts the player screen with it.
     */
    @Override
    public void navigate(Context context) {
        ActivityPlayer.startActivityForTrack(context, null,  PlayerItemUtils.getPlayerItem(this));

    }
}
