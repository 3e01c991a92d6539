/*
 * Static accessors that read and overwrite each package-private field of a SessionModel passed in,
 * one getter and one setter per field, so code can reach every stored value from outside the
 * model's own getters. Getters hand back the stored reference itself, and setters replace it
 * without any checks. Every method dereferences its argument, so a null model throws
 * NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.models;

import java.util.List;

public class SessionModel$$PackageHelper {
    public static String accessSessionModel$FG$youtubeLink(SessionModel pojo) {
        return pojo.youtubeLink;
    }

    public static String accessSessionModel$FG$audioFileId(SessionModel pojo) {
        return pojo.audioFileId;
    }

    public static String accessSessionModel$FG$creationDate(SessionModel pojo) {
        return pojo.creationDate;
    }

    public static ArtistModel accessSessionModel$FG$sessionArtistModel(SessionModel pojo) {
        return pojo.sessionArtistModel;
    }

    public static String accessSessionModel$FG$genre(SessionModel pojo) {
        return pojo.genre;
    }

    public static String accessSessionModel$FG$displayName(SessionModel pojo) {
        return pojo.displayName;
    }

    /**
     * Returns the model's own list instance under a raw type, so adding or removing entries
     * through it changes the model; the elements are SessionsArtist entries.
     */
    public static List accessSessionModel$FG$sessionsArtists(SessionModel pojo) {
        return pojo.sessionsArtists;
    }

    public static int accessSessionModel$FG$id(SessionModel pojo) {
        return pojo.id;
    }

    public static int accessSessionModel$FG$downloadCount(SessionModel pojo) {
        return pojo.downloadCount;
    }


    public static void accessSessionModel$FS$youtubeLink(SessionModel pojo, String youtubeLink) {
        pojo.youtubeLink = youtubeLink;
    }

    public static void accessSessionModel$FS$audioFileId(SessionModel pojo, String audioFileId) {
        pojo.audioFileId = audioFileId;
    }

    public static void accessSessionModel$FS$creationDate(SessionModel pojo, String creationDate) {
        pojo.creationDate = creationDate;
    }

    public static void accessSessionModel$FS$sessionArtistModel(SessionModel pojo, ArtistModel sessionArtistModel) {
        pojo.sessionArtistModel = sessionArtistModel;
    }

    public static void accessSessionModel$FS$genre(SessionModel pojo, String genre) {
        pojo.genre = genre;
    }

    public static void accessSessionModel$FS$displayName(SessionModel pojo, String displayName) {
        pojo.displayName = displayName;
    }

    public static void accessSessionModel$FS$sessionsArtists(SessionModel pojo, List sessionsArtists) {
        pojo.sessionsArtists = sessionsArtists;
    }

    /**
     * The id is the sole key for SessionModel.equals and hashCode, so changing it on a model
     * already stored in a hash-based collection leaves it filed under the old hash.
     */
    public static void accessSessionModel$FS$id(SessionModel pojo, int id) {
        pojo.id = id;
    }

    public static void accessSessionModel$FS$downloadCount(SessionModel pojo, int downloadCount) {
        pojo.downloadCount = downloadCount;
    }
}
