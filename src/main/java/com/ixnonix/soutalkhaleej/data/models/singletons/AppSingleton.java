/*
 * Holds a user model, a list of downloaded player items and a list of local playlists, marked for
 * Parceler so its wrapper can carry it through a Parcel. The setters and getDownloadedTracks
 * synchronize on the instance, and the getters return the stored references themselves.
 */
package com.ixnonix.soutalkhaleej.data.models.singletons;

import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class AppSingleton {
    UserModel userModel;
    /**
     * Starts empty, but unmarshalling can set this list, or the playlists, to null.
     */
    List<PlayerItem> downloadedTracks = new ArrayList<>();
    List<PlaylistModel> userLocalPlaylists = new ArrayList<>();

    public UserModel getUserModel() {
        return userModel;
    }

    public synchronized void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public synchronized List<PlayerItem> getDownloadedTracks() {
        return downloadedTracks;
    }

    public List<PlaylistModel> getUserLocalPlaylists() {
        return userLocalPlaylists;
    }

    public synchronized void setDownloadedTracks(List<PlayerItem> downloadedTracks) {
        this.downloadedTracks = downloadedTracks;
    }

    public synchronized void setUserLocalPlaylists(List<PlaylistModel> userLocalPlaylists) {
        this.userLocalPlaylists = userLocalPlaylists;
    }
}
