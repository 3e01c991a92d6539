/*
 * Wraps a PlaylistItemModel for an Android Parcel and flattens its optional session, episode and
 * submission model into one stream. writeToParcel writes a presence flag and then calls
 * writePlaylistItemModel, which walks the object graph through paired write helpers for sessions,
 * artists, episodes, programs and their nested lists. The Parcel constructor, reached through
 * CREATOR, replays the same walk with the matching read helpers. A nested object is flagged -1
 * when null and 1 when present, a list is a size followed by flagged entries, and a boolean is 1
 * or 0. The submission model uses its own Parcelable implementation. Each read helper must consume
 * values in exactly the order its write helper produced them.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class PlaylistItemModel$$Parcelable implements Parcelable, ParcelWrapper<PlaylistItemModel> {

    /**
     * Android locates this public static field by name to rebuild the wrapper from a Parcel.
     */
    public static final Creator$$6 CREATOR = new Creator$$6();
    private PlaylistItemModel playlistItemModel;

    public PlaylistItemModel$$Parcelable(PlaylistItemModel playlistItemModel) {
        this.playlistItemModel = playlistItemModel;
    }

    public PlaylistItemModel$$Parcelable(Parcel parcel) {
        // A leading -1 means writeToParcel saw a null item, so the wrapper holds null and nothing
        // more is read.
        this.playlistItemModel = parcel.readInt() == -1 ? null : readPlaylistItemModel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (playlistItemModel == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            writePlaylistItemModel(playlistItemModel, dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the three parts in write order: the flagged session, the flagged episode, then the
     * submission model. readParcelable and writeParcelable handle null themselves, so the
     * submission model carries no separate flag.
     */
    private PlaylistItemModel readPlaylistItemModel(Parcel parcel) {
        PlaylistItemModel playlistItemModel = new PlaylistItemModel();
        playlistItemModel.session = parcel.readInt() == -1 ? null : readSessionModel(parcel);
        playlistItemModel.episode = parcel.readInt() == -1 ? null : readEpisodeModel(parcel);
        // This class loader is used to find the submission model's class and its CREATOR during
        // unmarshalling.
        playlistItemModel.submissionModel = parcel.readParcelable(PlaylistItemModel$$Parcelable.class.getClassLoader());
        return playlistItemModel;
    }

    /**
     * Reads a session field by field in the order writeSessionModel used. A present artist is
     * rebuilt through readArtistModel, which may read more sessions, so sessions and artists nest
     * as deeply as the writer produced. Each occurrence becomes a new object, so an instance
     * shared in the original graph comes back as separate copies.
     */
    private SessionModel readSessionModel(Parcel parcel) {
        SessionModel sessionModel = new SessionModel();
        sessionModel.displayName = parcel.readString();
        sessionModel.genre = parcel.readString();
        sessionModel.sessionArtistModel = parcel.readInt() == -1 ? null : readArtistModel(parcel);
        sessionModel.youtubeLink = parcel.readString();
        sessionModel.id = parcel.readInt();
        sessionModel.creationDate = parcel.readString();
        sessionModel.audioFileId = parcel.readString();
        sessionModel.downloadCount = parcel.readInt();
        // A negative size marks a null list
        int size = parcel.readInt();
        ArrayList<SessionModel.SessionsArtist> sessionsArtists = null;
        // Example: artists [a, null] were written as 2, 1, a's three values, -1, so size 2 gives a
        // list holding a and null.
        if (size >= 0) {
            sessionsArtists = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                sessionsArtists.add(parcel.readInt() == -1 ? null : readSessionModelSessionsArtist(parcel));
            }
        }
        sessionModel.sessionsArtists = sessionsArtists;
        return sessionModel;
    }

    /**
     * Mirrors writeArtistModel: photo id, nickname, id, then the artist's session list, with each
     * present session read through readSessionModel.
     */
    private ArtistModel readArtistModel(Parcel parcel) {
        ArtistModel artistModel = new ArtistModel();
        artistModel.photoFileId = parcel.readString();
        artistModel.nickName = parcel.readString();
        artistModel.id = parcel.readInt();
        int size = parcel.readInt();
        ArrayList<SessionModel> sessionModels = null;
        if (size >= 0) {
            sessionModels = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                sessionModels.add(parcel.readInt() == -1 ? null : readSessionModel(parcel));
            }
        }
        artistModel.sessionModels = sessionModels;
        return artistModel;
    }

    private SessionModel.SessionsArtist readSessionModelSessionsArtist(Parcel parcel) {
        SessionModel.SessionsArtist sessionsArtist = new SessionModel.SessionsArtist();
        sessionsArtist.photoFileId = parcel.readString();
        sessionsArtist.nickName = parcel.readString();
        sessionsArtist.artistId = parcel.readInt();
        return sessionsArtist;
    }

    /**
     * Reads an episode in the order writeEpisodeModel used. The nested program goes through
     * readProgramModel, whose own episode list calls back into this method.
     */
    private EpisodeModel readEpisodeModel(Parcel parcel) {
        EpisodeModel episodeModel = new EpisodeModel();
        episodeModel.sortRank = parcel.readInt();
        episodeModel.Title = parcel.readString();
        episodeModel.youtubeLink = parcel.readString();
        episodeModel.id = parcel.readInt();
        episodeModel.program = parcel.readInt() == -1 ? null : readProgramModel(parcel);
        episodeModel.ProgramId = parcel.readInt();
        episodeModel.creationDate = parcel.readString();
        episodeModel.audioFileId = parcel.readString();
        return episodeModel;
    }

    /**
     * Reads in the order writeProgramModel used, with the day list after preparation and the
     * episode list last.
     */
    private ProgramModel readProgramModel(Parcel parcel) {
        ProgramModel programModel = new ProgramModel();
        programModel.isDailyOrWeekly = parcel.readInt() == 1;
        programModel.description = parcel.readString();
        programModel.title = parcel.readString();
        programModel.preparation = parcel.readString();
        int daysSize = parcel.readInt();
        ArrayList<ProgramModel.ProgramDays> programDays = null;
        // Example: one schedule day is written as 1, 1, then dayOfWeek, the isLive int, startTime
        // and endTime, so a count of 1 reads exactly one ProgramDays.
        if (daysSize >= 0) {
            programDays = new ArrayList<>();
            for (int i = 0; i < daysSize; i++) {
                programDays.add(parcel.readInt() == -1 ? null : readProgramModelProgramDays(parcel));
            }
        }
        programModel.programDays = programDays;
        programModel.isHidden = parcel.readInt() == 1;
        programModel.photoFileId = parcel.readString();
        programModel.isLive = parcel.readInt() == 1;
        programModel.presenters = parcel.readString();
        programModel.radioEngineering = parcel.readString();
        programModel.id = parcel.readInt();
        programModel.isFavourite = parcel.readInt() == 1;
        // The episode count follows isFavourite; -1 keeps episodes null, and each present entry is
        // read through readEpisodeModel, which may read its own program again.
        int episodesSize = parcel.readInt();
        ArrayList<EpisodeModel> episodes = null;
        if (episodesSize >= 0) {
            episodes = new ArrayList<>();
            for (int i = 0; i < episodesSize; i++) {
                episodes.add(parcel.readInt() == -1 ? null : readEpisodeModel(parcel));
            }
        }
        programModel.episodes = episodes;
        return programModel;
    }

    private ProgramModel.ProgramDays readProgramModelProgramDays(Parcel parcel) {
        ProgramModel.ProgramDays programDays = new ProgramModel.ProgramDays();
        programDays.dayOfWeek = parcel.readInt();
        programDays.isLive = parcel.readInt() == 1;
        programDays.startTime = parcel.readString();
        programDays.endTime = parcel.readString();
        return programDays;
    }

    /**
     * Writes the session, then the episode, each as -1 when null or as 1 followed by its fields.
     * The submission model goes last through writeParcelable, which is the order
     * readPlaylistItemModel expects.
     */
    private void writePlaylistItemModel(PlaylistItemModel playlistItemModel, Parcel parcel, int flags) {
        if (playlistItemModel.session == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeSessionModel(playlistItemModel.session, parcel, flags);
        }
        if (playlistItemModel.episode == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeEpisodeModel(playlistItemModel.episode, parcel, flags);
        }
        // writeParcelable records the object's class name before its content, which lets
        // readParcelable pick the matching CREATOR.
        parcel.writeParcelable(playlistItemModel.submissionModel, flags);
    }

    /**
     * Writes a session's fields. The artist goes through writeArtistModel, which writes that
     * artist's sessions with this method again, so the stream is as deep as the object graph.
     */
    private void writeSessionModel(SessionModel sessionModel, Parcel parcel, int flags) {
        parcel.writeString(sessionModel.displayName);
        parcel.writeString(sessionModel.genre);
        if (sessionModel.sessionArtistModel == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeArtistModel(sessionModel.sessionArtistModel, parcel, flags);
        }
        parcel.writeString(sessionModel.youtubeLink);
        parcel.writeInt(sessionModel.id);
        parcel.writeString(sessionModel.creationDate);
        parcel.writeString(sessionModel.audioFileId);
        parcel.writeInt(sessionModel.downloadCount);
        // Writes -1 for a null artist list. Otherwise it writes the size, then for each entry -1
        // for null, or 1 followed by that artist's photo id, nickname and id.
        if (sessionModel.sessionsArtists == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(sessionModel.sessionsArtists.size());
            for (SessionModel.SessionsArtist sessionsArtist : sessionModel.sessionsArtists) {
                if (sessionsArtist == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeSessionModelSessionsArtist(sessionsArtist, parcel, flags);
                }
            }
        }
    }

    private void writeArtistModel(ArtistModel artistModel, Parcel parcel, int flags) {
        parcel.writeString(artistModel.photoFileId);
        parcel.writeString(artistModel.nickName);
        parcel.writeInt(artistModel.id);
        // Uses the same size-then-flagged-entries layout as the session's artist list, with each
        // present entry written as a full session.
        if (artistModel.sessionModels == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(artistModel.sessionModels.size());
            for (SessionModel sessionModel : artistModel.sessionModels) {
                if (sessionModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeSessionModel(sessionModel, parcel, flags);
                }
            }
        }
    }

    private void writeSessionModelSessionsArtist(SessionModel.SessionsArtist sessionsArtist, Parcel parcel, int flags) {
        parcel.writeString(sessionsArtist.photoFileId);
        parcel.writeString(sessionsArtist.nickName);
        parcel.writeInt(sessionsArtist.artistId);
    }

    /**
     * Writes the program between id and ProgramId, flagged -1 or 1, which matches
     * readEpisodeModel.
     */
    private void writeEpisodeModel(EpisodeModel episodeModel, Parcel parcel, int flags) {
        parcel.writeInt(episodeModel.sortRank);
        parcel.writeString(episodeModel.Title);
        parcel.writeString(episodeModel.youtubeLink);
        parcel.writeInt(episodeModel.id);
        if (episodeModel.program == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeProgramModel(episodeModel.program, parcel, flags);
        }
        parcel.writeInt(episodeModel.ProgramId);
        parcel.writeString(episodeModel.creationDate);
        parcel.writeString(episodeModel.audioFileId);
    }

    private void writeProgramModel(ProgramModel programModel, Parcel parcel, int flags) {
        // Booleans are stored as 1 for true and 0 for false, and readProgramModel treats only 1 as
        // true.
        parcel.writeInt(programModel.isDailyOrWeekly ? 1 : 0);
        parcel.writeString(programModel.description);
        parcel.writeString(programModel.title);
        parcel.writeString(programModel.preparation);
        if (programModel.programDays == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(programModel.programDays.size());
            for (ProgramModel.ProgramDays programDays : programModel.programDays) {
                if (programDays == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeProgramModelProgramDays(programDays, parcel, flags);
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
        // The episode list is written last, with each present episode going through
        // writeEpisodeModel, which may write a program and its episodes again.
        if (programModel.episodes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(programModel.episodes.size());
            for (EpisodeModel episodeModel : programModel.episodes) {
                if (episodeModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeEpisodeModel(episodeModel, parcel, flags);
                }
            }
        }
    }

    private void writeProgramModelProgramDays(ProgramModel.ProgramDays programDays, Parcel parcel, int flags) {
        parcel.writeInt(programDays.dayOfWeek);
        parcel.writeInt(programDays.isLive ? 1 : 0);
        parcel.writeString(programDays.startTime);
        parcel.writeString(programDays.endTime);
    }

    @Override
    public PlaylistItemModel getParcel() {
        return playlistItemModel;
    }

    /**
     * Android reads the public CREATOR field; newArray only allocates an empty array of the
     * requested size.
     */
    public static final class Creator$$6 implements Parcelable.Creator<PlaylistItemModel$$Parcelable> {

        @Override
        public PlaylistItemModel$$Parcelable createFromParcel(Parcel source) {
            return new PlaylistItemModel$$Parcelable(source);
        }

        @Override
        public PlaylistItemModel$$Parcelable[] newArray(int size) {
            return new PlaylistItemModel$$Parcelable[size];
        }

    }

}
