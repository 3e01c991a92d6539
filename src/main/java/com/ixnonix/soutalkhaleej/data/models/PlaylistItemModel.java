/*
 * Holds one playlist entry whose session, episode or submission model is set by its own
 * constructor and mapped from the JSON key of the same name. Equality follows the first part that
 * is set.
 */
package com.ixnonix.soutalkhaleej.data.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PlaylistItemModel {

    @SerializedName("session")
    SessionModel session;

    @SerializedName("episode")
    EpisodeModel episode;

    @SerializedName("submissionModel")
    SubmissionModel submissionModel;

    public PlaylistItemModel() {

    }


    public PlaylistItemModel(SessionModel session) {
        this();

        this.session = session;
    }

    public PlaylistItemModel(EpisodeModel episode) {
        this();

        this.episode = episode;
    }

    public PlaylistItemModel(SubmissionModel submission) {
        this();

        this.submissionModel = submission;
    }

    public SessionModel getSession() {
        return session;
    }

    public EpisodeModel getEpisode() {
        return episode;
    }

    /**
     * Compares by session if this item has one, else by episode, else by submission model, using
     * that object's equals. An item with none of the three set returns false.
     */
    @Override
    public boolean equals(Object obj) {
        PlaylistItemModel playlistItemModel = (PlaylistItemModel) obj;
        if(session!=null)
            return session.equals(playlistItemModel.session);
        else if(episode!=null)
            return episode.equals(playlistItemModel.episode);
        else if(submissionModel!=null)
            return submissionModel.equals(playlistItemModel.submissionModel);
        return false;
    }

    @Override
    public int hashCode() {
        // Example: session hash 5 with no episode gives 31 * 5 + 0 = 155, and an item with only an
        // episode of hash 9 gives 31 * 0 + 9 = 9.
        int result = session != null ? session.hashCode() : 0;
        result = 31 * result + (episode != null ? episode.hashCode() : 0);
        return result;
    }

}
