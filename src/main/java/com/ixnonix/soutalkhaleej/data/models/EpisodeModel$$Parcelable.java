/*
 * Converts an EpisodeModel to and from an Android Parcel, together with the ProgramModel it points
 * to and that program's ProgramDays and episodes, recursively. Writing runs from writeToParcel
 * into the write helpers, and reading runs from CREATOR into the Parcel constructor and the read
 * helpers. Every nullable object is preceded by an int marker, -1 for null and 1 otherwise, and
 * every list by its size or -1 for null. Each reader must consume values in exactly the order its
 * writer produced them, since a Parcel carries no field names.
 */
package com.ixnonix.soutalkhaleej.data.models;

/**
 * Generated Code; Do not modify.
 */
@SuppressWarnings("unchecked")
public class EpisodeModel$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<com.ixnonix.soutalkhaleej.data.models.EpisodeModel> {

  /**
   * The wrapped model, either handed in directly or rebuilt from a parcel; it may be null.
   */
  private com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel$$0;

  public EpisodeModel$$Parcelable(android.os.Parcel parcel) {
    // Reads the marker written by writeToParcel: -1 yields null, and any other value reads a full
    // episode.
    episodeModel$$0 = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel);
  }

  public EpisodeModel$$Parcelable(com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel) {
    episodeModel$$0 = episodeModel;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    if (episodeModel$$0 == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(episodeModel$$0, parcel, flags);
    }
  }

  /**
   * Reads fields in the same sequence the write helper emits them: sortRank, Title, youtubeLink,
   * id, program, ProgramId, creationDate, audioFileId. Reordering either side shifts every later
   * value.
   */
  private com.ixnonix.soutalkhaleej.data.models.EpisodeModel readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel;
    episodeModel = new com.ixnonix.soutalkhaleej.data.models.EpisodeModel();
    episodeModel.sortRank = parcel.readInt();
    episodeModel.Title = parcel.readString();
    episodeModel.youtubeLink = parcel.readString();
    episodeModel.id = parcel.readInt();
    // A nested program can itself hold episodes, so this read may recurse back into the episode
    // reader once for each of them.
    episodeModel.program = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(parcel);
    episodeModel.ProgramId = parcel.readInt();
    episodeModel.creationDate = parcel.readString();
    episodeModel.audioFileId = parcel.readString();
    return episodeModel;
  }

  private com.ixnonix.soutalkhaleej.data.models.ProgramModel readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel;
    programModel = new com.ixnonix.soutalkhaleej.data.models.ProgramModel();
    // Booleans travel as ints: the writer emits 1 or 0, and any value other than 1 reads as false.
    programModel.isDailyOrWeekly = parcel.readInt() == 1;
    programModel.description = parcel.readString();
    programModel.title = parcel.readString();
    programModel.preparation = parcel.readString();
    int int1 = parcel.readInt();
    java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays> list1;
    // A negative count means the list was null, and a count of 0 gives an empty ArrayList. For
    // example, a count of 2 followed by a 1, four day fields and then -1 yields a list holding one
    // ProgramDays and one null entry.
    if (int1 < 0) {
      list1 = null;
    } else {
      list1 = new java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays>();
      for (int int2 = 0; int2 < int1; int2++) {
        com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays;
        programDays = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(parcel);
        list1.add(programDays);
      }
    }
    programModel.programDays = (java.util.List) list1;
    programModel.isHidden = parcel.readInt() == 1;
    programModel.photoFileId = parcel.readString();
    programModel.isLive = parcel.readInt() == 1;
    programModel.presenters = parcel.readString();
    programModel.radioEngineering = parcel.readString();
    programModel.id = parcel.readInt();
    programModel.isFavourite = parcel.readInt() == 1;
    int int3 = parcel.readInt();
    java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.EpisodeModel> list2;
    if (int3 < 0) {
      list2 = null;
    } else {
      list2 = new java.util.ArrayList<com.ixnonix.soutalkhaleej.data.models.EpisodeModel>();
      for (int int4 = 0; int4 < int3; int4++) {
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel;
        episodeModel = (parcel.readInt() == -1) ? null : readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel);
        list2.add(episodeModel);
      }
    }
    programModel.episodes = (java.util.List) list2;
    return programModel;
  }

  private com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(android.os.Parcel parcel) {
    com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays;
    programDays = new com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays();
    // Field order here must match the day writer: dayOfWeek, isLive, startTime, endTime.
    programDays.dayOfWeek = parcel.readInt();
    programDays.isLive = parcel.readInt() == 1;
    programDays.startTime = parcel.readString();
    programDays.endTime = parcel.readString();
    return programDays;
  }

  /**
   * Mirrors the episode reader. The nested program is written only after the marker 1, so a null
   * program costs one int.
   */
  private void writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel, android.os.Parcel parcel, int flags) {
    parcel.writeInt(episodeModel.sortRank);
    parcel.writeString(episodeModel.Title);
    parcel.writeString(episodeModel.youtubeLink);
    parcel.writeInt(episodeModel.id);
    if (episodeModel.program == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(episodeModel.program, parcel, flags);
    }
    parcel.writeInt(episodeModel.ProgramId);
    parcel.writeString(episodeModel.creationDate);
    parcel.writeString(episodeModel.audioFileId);
  }

  private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel, android.os.Parcel parcel, int flags) {
    parcel.writeInt(programModel.isDailyOrWeekly ? 1 : 0);
    parcel.writeString(programModel.description);
    parcel.writeString(programModel.title);
    parcel.writeString(programModel.preparation);
    if (programModel.programDays == null) {
      parcel.writeInt(-1);
    } else {
      // The size is written before the elements so the reader knows how many markers and entries
      // follow. A null element still counts toward the size and is written as a lone -1.
      parcel.writeInt(programModel.programDays.size());
      for (com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays : programModel.programDays) {
        if (programDays == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(programDays, parcel, flags);
        }
      }
    }
    parcel.writeInt(programModel.isHidden ? 1 : 0);
    parcel.writeString(programModel.photoFileId);
    parcel.writeInt(programModel.isLive ? 1 : 0);
    parcel.writeString(programModel.presenters);
    parcel.writeString(programModel.radioEngineering);
    parcel.writeInt(programModel.id);
    parcel.writeInt(programModel.isFavourite ? 1 : 0);
    // Episodes use the same size-then-marker layout as programDays, and each one recurses through
    // the episode writer, which writes its own program in turn.
    if (programModel.episodes == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(programModel.episodes.size());
      for (com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel : programModel.episodes) {
        if (episodeModel == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(episodeModel, parcel, flags);
        }
      }
    }
  }

  private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays, android.os.Parcel parcel, int flags) {
    parcel.writeInt(programDays.dayOfWeek);
    parcel.writeInt(programDays.isLive ? 1 : 0);
    parcel.writeString(programDays.startTime);
    parcel.writeString(programDays.endTime);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public com.ixnonix.soutalkhaleej.data.models.EpisodeModel getParcel() {
    return episodeModel$$0;
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild the wrapper from a Parcel;
   * newArray only allocates an array of nulls.
   */
  public static final Creator$$1 CREATOR = new Creator$$1();
  public static final class Creator$$1 implements android.os.Parcelable.Creator<EpisodeModel$$Parcelable> {


    @Override
    public EpisodeModel$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new EpisodeModel$$Parcelable(parcel);
    }

    @Override
    public EpisodeModel$$Parcelable[] newArray(int size) {
      return new EpisodeModel$$Parcelable[size];
    }
  }

}
