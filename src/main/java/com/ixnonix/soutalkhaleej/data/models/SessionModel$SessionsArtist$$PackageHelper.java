/*
 * Static getters and setters for the three package-private fields of a SessionModel.SessionsArtist
 * passed in. Getters return stored values as they are, setters overwrite them without checks, and
 * a null argument throws NullPointerException.
 */
package com.ixnonix.soutalkhaleej.data.models;

public class SessionModel$SessionsArtist$$PackageHelper {
    public static String accessSessionModel$SessionsArtist$FG$nickName(SessionModel.SessionsArtist pojo) {
        return pojo.nickName;
    }

    public static String accessSessionModel$SessionsArtist$FG$photoFileId(SessionModel.SessionsArtist pojo) {
        return pojo.photoFileId;
    }

    /**
     * Returns 0 for an entry whose id was never set, since int fields default to 0.
     */
    public static int accessSessionModel$SessionsArtist$FG$artistId(SessionModel.SessionsArtist pojo) {
        return pojo.artistId;
    }


    public static void accessSessionModel$SessionsArtist$FS$nickName(SessionModel.SessionsArtist pojo, String nickName) {
        pojo.nickName = nickName;
    }

    public static void accessSessionModel$SessionsArtist$FS$photoFileId(SessionModel.SessionsArtist pojo, String photoFileId) {
        pojo.photoFileId = photoFileId;
    }

    public static void accessSessionModel$SessionsArtist$FS$artistId(SessionModel.SessionsArtist pojo, int artistId) {
        pojo.artistId = artistId;
    }
}
