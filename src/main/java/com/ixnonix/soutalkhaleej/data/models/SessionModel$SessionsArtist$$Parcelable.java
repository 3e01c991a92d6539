/*
 * Wraps a single SessionModel.SessionsArtist so it can pass through an Android Parcel on its own,
 * outside a SessionModel. writeToParcel puts a flag first, -1 for null or 1 for present, then the
 * photo file id, the nickname and the artist id. The Parcel constructor reads the same flag and
 * then the three values in that order. CREATOR is the entry point Android uses to rebuild the
 * wrapper, and getParcel hands back the restored object.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SessionModel$SessionsArtist$$Parcelable implements Parcelable, ParcelWrapper<SessionModel.SessionsArtist> {

    private SessionModel.SessionsArtist sessionsArtist;

    public SessionModel$SessionsArtist$$Parcelable(Parcel in) {
        if (in.readInt() == -1) {
            sessionsArtist = null;
        } else {
            sessionsArtist = readSessionsArtist(in);
        }
    }

    public SessionModel$SessionsArtist$$Parcelable(SessionModel.SessionsArtist sessionsArtist) {
        this.sessionsArtist = sessionsArtist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sessionsArtist == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeSessionsArtist(sessionsArtist, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read photoFileId, nickName and artistId in the same order that writeSessionsArtist
     * writes them; the two strings share a type, so a swap would go unnoticed.
     */
    private SessionModel.SessionsArtist readSessionsArtist(Parcel in) {
        SessionModel.SessionsArtist entity = new SessionModel.SessionsArtist();

        entity.photoFileId = in.readString();
        entity.nickName = in.readString();
        entity.artistId = in.readInt();

        return entity;
    }

    private void writeSessionsArtist(SessionModel.SessionsArtist entity, Parcel dest, int flags) {
        dest.writeString(entity.photoFileId);
        dest.writeString(entity.nickName);
        dest.writeInt(entity.artistId);
    }

    public static final Creator$$13 CREATOR = new Creator$$13();

    @Override
    public SessionModel.SessionsArtist getParcel() {
        return sessionsArtist;
    }

    public static final class Creator$$13 implements Parcelable.Creator<SessionModel$SessionsArtist$$Parcelable> {

        @Override
        public SessionModel$SessionsArtist$$Parcelable createFromParcel(Parcel in) {
            return new SessionModel$SessionsArtist$$Parcelable(in);
        }

        @Override
        public SessionModel$SessionsArtist$$Parcelable[] newArray(int size) {
            return new SessionModel$SessionsArtist$$Parcelable[size];
        }
    }
}
