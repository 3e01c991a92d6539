/*
 * Gson request body mapped to PlaylistId, EpisodeId and SessionId, filled through setters only.
 * playlistId is a primitive, so it defaults to 0, while the Integer ids stay null until set.
 */
package com.ixnonix.soutalkhaleej.data.models.network;

import com.google.gson.annotations.SerializedName;

public class AddOrRemovePlaylistItemModel {
    @SerializedName("PlaylistId")
    private int playlistId;
    @SerializedName("EpisodeId")
    private Integer episodeId;
    @SerializedName("SessionId")
    private Integer sessionId;


    public AddOrRemovePlaylistItemModel() {
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    public void setEpisodeId(Integer episodeId) {
        this.episodeId = episodeId;
    }
}
