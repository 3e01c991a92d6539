/*
 * Lookup helpers that PlayerService uses to find a track by media id in a playlist, plus the
 * choice between a local file and the stream URL when playing an item.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import android.content.Context;
import android.net.Uri;

import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;

import java.io.File;
import java.util.List;

public class PlayerUtils {

    /**
     * Linear search that returns the first index whose id equals mediaId, or -1 if none matches;
     * playlist must be non-null and each item must have a non-null id.
     */
    public static int getPlaylistItemIndexInPlaylist(String mediaId, List<PlayerItem> playlist) {
        int index = -1;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(mediaId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The same search, but it returns the item, or null when the id is missing or playlist is
     * null.
     */
    public static PlayerItem getPlaylistItemInPlaylist(String mediaId, List<PlayerItem> playlist) {
        if (playlist != null) {
            for (PlayerItem item : playlist) {
                if (item.getId().equals(mediaId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static Uri getPlayPath(Context context, PlayerItem item) {

        Uri path = null;

        // Both branches make the same choice: a locally downloaded file is played from disk, and
        // anything else from its stream URL.
        if (DownloadedTracksManager.isMarkedAsDownloaded(item)) {
            if (DownloadedTracksManager.isDownloadedLocally(item)) {
                // from file
                path = Uri.fromFile(new File(DownloadedTracksManager.getDownloadNewAudioFilePath(item)));
            } else {
                // from server
                path = Uri.parse(item.getStreamUrl());
            }
        } else {
            if (DownloadedTracksManager.isDownloadedLocally(item)) {
                // from file
                path = Uri.fromFile(new File(DownloadedTracksManager.getDownloadNewAudioFilePath(item)));
            } else {
                // from server
                path = Uri.parse(item.getStreamUrl());
            }
        }
        return path;
    }

}
