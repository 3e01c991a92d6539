/*
 * Exposes public static getters and setters for the three package-private fields of
 * PlaylistItemModel, so code outside this package can read or replace an item's session, episode
 * and submission model. Each method reads or assigns the field directly with no checks. Passing a
 * null item throws NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.models;

public class PlaylistItemModel$$PackageHelper {

    public static EpisodeModel accessPlaylistItemModel$FG$episode(PlaylistItemModel playlistItemModel) {
        return playlistItemModel.episode;
    }

    public static SessionModel accessPlaylistItemModel$FG$session(PlaylistItemModel playlistItemModel) {
        return playlistItemModel.session;
    }

    public static SubmissionModel accessPlaylistItemModel$FG$submissionModel(PlaylistItemModel playlistItemModel) {
        return playlistItemModel.submissionModel;
    }

    public static void accessPlaylistItemModel$FS$episode(PlaylistItemModel playlistItemModel, EpisodeModel episode) {
        playlistItemModel.episode = episode;
    }

    public static void accessPlaylistItemModel$FS$session(PlaylistItemModel playlistItemModel, SessionModel session) {
        playlistItemModel.session = session;
    }

    public static void accessPlaylistItemModel$FS$submissionModel(PlaylistItemModel playlistItemModel,
            SubmissionModel submissionModel) {
        playlistItemModel.submissionModel = submissionModel;
    }
}
