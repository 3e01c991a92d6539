/*
 * Wraps an ArtistModel so it can travel through an Android Parcel, writing its fields in a fixed
 * order and reading them back in that same order. Nested sessions, and each session's artist and
 * artist list, are written recursively. Each nullable object is preceded by a marker int, -1 for
 * null and 1 for present, and each list by its size or -1 for null. Reading mirrors writing step
 * for step, so a change to any write order must be matched in the corresponding read method.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class ArtistModel$$Parcelable implements Parcelable, ParcelWrapper<ArtistModel> {

  /**
   * The wrapped model; may be null, which is encoded as a single -1.
   */
  private ArtistModel artistModel$$0;

  public static final Creator$$0 CREATOR = new Creator$$0();

  /**
   * Reads the leading marker first: -1 restores a null model, any other value means a full model
   * follows.
   */
  public ArtistModel$$Parcelable(Parcel parcel$$47) {
    if (parcel$$47.readInt() == -1) {
      artistModel$$0 = null;
    } else {
      artistModel$$0 = readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(parcel$$47);
    }
  }

  /**
   * Stores the given model as is; nothing is written until writeToParcel.
   */
  public ArtistModel$$Parcelable(ArtistModel artistModel$$2) {
    artistModel$$0 = artistModel$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$48, int flags) {
    if (artistModel$$0 == null) {
      parcel$$48.writeInt(-1);
    } else {
      parcel$$48.writeInt(1);
      writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(artistModel$$0, parcel$$48, flags);
    }
  }

  /**
   * Writes photoFileId, nickName and id, then the session list. A null list is written as -1 and
   * an empty one as 0, so the two stay distinct after reading.
   */
  private void writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(ArtistModel artistModel, Parcel parcel, int flags) {
      parcel.writeString(artistModel.photoFileId);
      parcel.writeString(artistModel.nickName);
      parcel.writeInt(artistModel.id);
      if (artistModel.sessionModels == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(artistModel.sessionModels.size());
        // Each session gets its own null marker before its fields, so null entries survive the
        // round trip as nulls.
        for (SessionModel sessionModels$$2 : artistModel.sessionModels) {
          if (sessionModels$$2 == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_SessionModel(sessionModels$$2, parcel, flags);
          }
        }
      }
  }

  /**
   * Field order is displayName, genre, the nested artist, youtubeLink, id, creationDate,
   * audioFileId, downloadCount and then the artist list. Nested objects are written in full each
   * time they appear, with no tracking of objects already written.
   */
  private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel(SessionModel sessionModel, Parcel parcel, int flags) {
      parcel.writeString(sessionModel.displayName);
      parcel.writeString(sessionModel.genre);
      if (sessionModel.sessionArtistModel == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(sessionModel.sessionArtistModel, parcel, flags);
      }
      parcel.writeString(sessionModel.youtubeLink);
      parcel.writeInt(sessionModel.id);
      parcel.writeString(sessionModel.creationDate);
      parcel.writeString(sessionModel.audioFileId);
      parcel.writeInt(sessionModel.downloadCount);
      if (sessionModel.sessionsArtists == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(sessionModel.sessionsArtists.size());
        for (SessionModel.SessionsArtist sessionsArtists$$2 : sessionModel.sessionsArtists) {
          if (sessionsArtists$$2 == null) {
            parcel.writeInt(-1);
          } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(sessionsArtists$$2, parcel, flags);
          }
        }
      }
  }

  /**
   * Three fields in the order photoFileId, nickName, artistId.
   */
  private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(SessionModel.SessionsArtist sessionsArtist, Parcel parcel, int flags) {
      parcel.writeString(sessionsArtist.photoFileId);
      parcel.writeString(sessionsArtist.nickName);
      parcel.writeInt(sessionsArtist.artistId);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public ArtistModel getParcel() {
    return artistModel$$0;
  }

  /**
   * A negative count restores a null list. A count of 2 reads two marker-and-session pairs.
   */
  private ArtistModel readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(Parcel parcel$$50) {
      ArrayList<SessionModel> list$$0;
      ArtistModel artistModel = new ArtistModel();
      artistModel.photoFileId = parcel$$50.readString();
      artistModel.nickName = parcel$$50.readString();
      artistModel.id = parcel$$50.readInt();
      int count$$0 = parcel$$50.readInt();
      if (count$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new ArrayList<SessionModel>();
        for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
          SessionModel sessionModel$$1;
          if (parcel$$50.readInt() == -1) {
            sessionModel$$1 = null;
          } else {
            sessionModel$$1 = readcom_ixnonix_soutalkhaleej_data_models_SessionModel(parcel$$50);
          }
          list$$0.add(sessionModel$$1);
        }
      }
      artistModel.sessionModels = list$$0;
      return artistModel;
  }

  /**
   * Reads fields in exactly the order written by the session writer above.
   */
  private SessionModel readcom_ixnonix_soutalkhaleej_data_models_SessionModel(Parcel parcel$$51) {
      SessionModel sessionModel = new SessionModel();
      sessionModel.displayName = parcel$$51.readString();
      sessionModel.genre = parcel$$51.readString();
      ArtistModel artistModel$$1;
      if (parcel$$51.readInt() == -1) {
        artistModel$$1 = null;
      } else {
        artistModel$$1 = readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(parcel$$51);
      }
      sessionModel.sessionArtistModel = artistModel$$1;
      sessionModel.youtubeLink = parcel$$51.readString();
      sessionModel.id = parcel$$51.readInt();
      sessionModel.creationDate = parcel$$51.readString();
      sessionModel.audioFileId = parcel$$51.readString();
      sessionModel.downloadCount = parcel$$51.readInt();
      int count$$1 = parcel$$51.readInt();
      ArrayList<SessionModel.SessionsArtist> list$$1;
      if (count$$1 < 0) {
        list$$1 = null;
      } else {
        list$$1 = new ArrayList<SessionModel.SessionsArtist>();
        for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
          SessionModel.SessionsArtist sessionsArtist$$1;
          if (parcel$$51.readInt() == -1) {
            sessionsArtist$$1 = null;
          } else {
            sessionsArtist$$1 = readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(parcel$$51);
          }
          list$$1.add(sessionsArtist$$1);
        }
      }
      sessionModel.sessionsArtists = list$$1;
      return sessionModel;
  }

  /**
   * Mirrors the three-field writer: photoFileId, nickName, artistId.
   */
  private SessionModel.SessionsArtist readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(Parcel parcel$$52) {
      SessionModel.SessionsArtist sessionsArtist = new SessionModel.SessionsArtist();
      sessionsArtist.photoFileId = parcel$$52.readString();
      sessionsArtist.nickName = parcel$$52.readString();
      sessionsArtist.artistId = parcel$$52.readInt();
      return sessionsArtist;
  }

  /**
   * Used by Android to rebuild wrappers from a Parcel and to allocate arrays of them.
   */
  public static final class Creator$$0 implements Parcelable.Creator<ArtistModel$$Parcelable> {
    @Override
    public ArtistModel$$Parcelable createFromParcel(Parcel parcel) {
      return new ArtistModel$$Parcelable(parcel);
    }

    @Override
    public ArtistModel$$Parcelable[] newArray(int size) {
      return new ArtistModel$$Parcelable[size];
    }
  }
}
