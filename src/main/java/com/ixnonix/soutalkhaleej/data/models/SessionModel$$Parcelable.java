/*
 * Wraps one SessionModel so it can travel in an Android Parcel, writing and reading its fields,
 * its optional artist and its list of session artists in one fixed order. Each nullable object is
 * preceded by an int flag, -1 for null and 1 for present, and each list by its size, or -1 for a
 * null list. Writing an artist also writes that artist's session list, which recurses back into
 * writeSessionModel, and reading follows the same path through readArtistModel and
 * readSessionModel. The read methods must consume exactly what the write methods produced, field
 * for field, or every later value is read out of position.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

public class SessionModel$$Parcelable implements Parcelable, ParcelWrapper<SessionModel> {

    private SessionModel sessionModel;

    public SessionModel$$Parcelable(Parcel in) {
        // Consumes the presence flag written by writeToParcel; -1 restores a null wrapped model.
        if (in.readInt() == -1) {
            sessionModel = null;
        } else {
            sessionModel = readSessionModel(in);
        }
    }

    public SessionModel$$Parcelable(SessionModel sessionModel) {
        this.sessionModel = sessionModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sessionModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeSessionModel(sessionModel, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match writeSessionModel entry for entry; swapping two reads of the same
     * type would silently swap the values rather than fail.
     */
    private SessionModel readSessionModel(Parcel in) {
        SessionModel entity = new SessionModel();

        entity.displayName = in.readString();
        entity.genre = in.readString();
        if (in.readInt() == -1) {
            entity.sessionArtistModel = null;
        } else {
            entity.sessionArtistModel = readArtistModel(in);
        }
        entity.youtubeLink = in.readString();
        entity.id = in.readInt();
        entity.creationDate = in.readString();
        entity.audioFileId = in.readString();
        entity.downloadCount = in.readInt();
        int sessionsArtistsSize = in.readInt();
        // A size of -1 restores a null list and 0 an empty one. For example, size 2 followed by
        // flag 1, the artist's three values, then flag -1 yields one artist and one null entry.
        List<SessionModel.SessionsArtist> sessionsArtistsList = sessionsArtistsSize < 0 ? null : new ArrayList<SessionModel.SessionsArtist>();
        for (int i = 0; i < sessionsArtistsSize; i++) {
            sessionsArtistsList.add(in.readInt() == -1 ? null : readSessionsArtist(in));
        }
        entity.sessionsArtists = sessionsArtistsList;

        return entity;
    }

    private ArtistModel readArtistModel(Parcel in) {
        ArtistModel entity = new ArtistModel();

        entity.photoFileId = in.readString();
        entity.nickName = in.readString();
        entity.id = in.readInt();
        // Uses the same size convention as the session artist list; each nested session is read in
        // full, including its own optional artist.
        int sessionModelsSize = in.readInt();
        List<SessionModel> sessionModelsList = sessionModelsSize < 0 ? null : new ArrayList<SessionModel>();
        for (int i = 0; i < sessionModelsSize; i++) {
            sessionModelsList.add(in.readInt() == -1 ? null : readSessionModel(in));
        }
        entity.sessionModels = sessionModelsList;

        return entity;
    }

    /**
     * No presence flag is read here, because the caller consumes it before calling.
     */
    private SessionModel.SessionsArtist readSessionsArtist(Parcel in) {
        SessionModel.SessionsArtist entity = new SessionModel.SessionsArtist();

        entity.photoFileId = in.readString();
        entity.nickName = in.readString();
        entity.artistId = in.readInt();

        return entity;
    }

    private void writeSessionModel(SessionModel entity, Parcel dest, int flags) {
        dest.writeString(entity.displayName);
        dest.writeString(entity.genre);
        if (entity.sessionArtistModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writeArtistModel(entity.sessionArtistModel, dest, flags);
        }
        dest.writeString(entity.youtubeLink);
        dest.writeInt(entity.id);
        dest.writeString(entity.creationDate);
        dest.writeString(entity.audioFileId);
        dest.writeInt(entity.downloadCount);
        // A null list writes -1 and no entries, so the reader skips its loop and restores null
        // rather than an empty list.
        if (entity.sessionsArtists == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(entity.sessionsArtists.size());
            for (SessionModel.SessionsArtist item : entity.sessionsArtists) {
                if (item == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeSessionsArtist(item, dest, flags);
                }
            }
        }
    }

    private void writeArtistModel(ArtistModel entity, Parcel dest, int flags) {
        dest.writeString(entity.photoFileId);
        dest.writeString(entity.nickName);
        dest.writeInt(entity.id);
        if (entity.sessionModels == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(entity.sessionModels.size());
            for (SessionModel item : entity.sessionModels) {
                if (item == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(1);
                    writeSessionModel(item, dest, flags);
                }
            }
        }
    }

    private void writeSessionsArtist(SessionModel.SessionsArtist entity, Parcel dest, int flags) {
        dest.writeString(entity.photoFileId);
        dest.writeString(entity.nickName);
        dest.writeInt(entity.artistId);
    }

    /**
     * Android locates this public static field by name to rebuild the wrapper from a Parcel.
     */
    public static final Creator$$12 CREATOR = new Creator$$12();

    @Override
    public SessionModel getParcel() {
        return sessionModel;
    }

    public static final class Creator$$12 implements Parcelable.Creator<SessionModel$$Parcelable> {

        @Override
        public SessionModel$$Parcelable createFromParcel(Parcel in) {
            return new SessionModel$$Parcelable(in);
        }

        @Override
        public SessionModel$$Parcelable[] newArray(int size) {
            return new SessionModel$$Parcelable[size];
        }
    }
}
