/*
 * Wraps a PlaylistModel so Android can carry it in a Parcel, following Parceler's ParcelWrapper
 * contract. writeToParcel flattens the model and each nested item, session, artist, episode,
 * program, day entry and user into the parcel. The Parcel constructor, reached through CREATOR,
 * rebuilds a fresh object graph by reading the same values back in exactly the same order. Only
 * position identifies a value, so each write method and its read counterpart must list fields in
 * matching order and type. A nullable object is preceded by a flag int, -1 for null and 1 for
 * present, and a list by -1 for null or by its size, followed by each element behind its own flag.
 */
package com.ixnonix.soutalkhaleej.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelWrapper;

public class PlaylistModel$$Parcelable
        implements Parcelable, ParcelWrapper<com.ixnonix.soutalkhaleej.data.models.PlaylistModel> {

    /**
     * The wrapped model; null is allowed and travels as a single -1 flag.
     */
    private com.ixnonix.soutalkhaleej.data.models.PlaylistModel playlistModel$$0;

    /**
     * Consumes the presence flag first, matching writeToParcel; only -1 means null, and any other
     * value leads to a full read of the model.
     */
    public PlaylistModel$$Parcelable(Parcel parcel$$0) {
        if (parcel$$0.readInt() == -1) {
            playlistModel$$0 = null;
        } else {
            playlistModel$$0 = readcom_ixnonix_soutalkhaleej_data_models_PlaylistModel(parcel$$0);
        }
    }

    /**
     * Keeps the given reference, so changes made to the model before writeToParcel runs are
     * included in what is written.
     */
    public PlaylistModel$$Parcelable(com.ixnonix.soutalkhaleej.data.models.PlaylistModel playlistModel$$2) {
        playlistModel$$0 = playlistModel$$2;
    }

    /**
     * Returns either the instance passed in or the one rebuilt from the parcel, possibly null.
     */
    @Override
    public com.ixnonix.soutalkhaleej.data.models.PlaylistModel getParcel() {
        return playlistModel$$0;
    }

    /**
     * Writes the flag first so the Parcel constructor can tell null from present before reading
     * anything else; flags is passed down unchanged and is used only by writeParcelable for each
     * item's submission model.
     */
    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        if (playlistModel$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_PlaylistModel(playlistModel$$0, parcel$$0, flags);
        }
    }

    /**
     * 0 declares that the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the playlist in a fixed order that the playlist reader repeats step by step: three
     * ints, three strings, an int, a string, the item list, two ints, the flagged user, the
     * favourite flag as 1 or 0, and the download time as a long. A field added to PlaylistModel
     * must be added here and in the reader at the same position, or every later value lands in the
     * wrong field.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_PlaylistModel(com.ixnonix.soutalkhaleej.data.models.PlaylistModel playlistModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$adminApproval(playlistModel));
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItemsCount(playlistModel));
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$listenCount(playlistModel));
        parcel$$0.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$photoFileId(playlistModel));
        parcel$$0.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$createdAt(playlistModel));
        parcel$$0.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$localImageFilePath(playlistModel));
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$parentListId(playlistModel));
        parcel$$0.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$name(playlistModel));
        // A null list is written as -1 and an empty one as 0, so the reader can restore the two
        // cases apart; for example two items with the second null give 2, then 1 and the first
        // item's fields, then -1.
        if (PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel) == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel).size());
            // The raw list from the helper is cast to the element type so each entry can be handed
            // to the item writer.
            for (com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel : (java.util.List<com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel>) PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel)) {
                if (playlistItemModel == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(playlistItemModel, parcel$$0, flags);
                }
            }
        }
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$viewType(playlistModel));
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$id(playlistModel));
        if (PlaylistModel$$PackageHelper.accessPlaylistModel$FG$user(playlistModel) == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_UserModel(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$user(playlistModel), parcel$$0, flags);
        }
        // Booleans travel as ints, 1 for true and 0 for false; the reader maps only 1 back to
        // true.
        parcel$$0.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$isFavourite(playlistModel) ? 1 : 0);
        parcel$$0.writeLong(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$downloadedDateInMillis(playlistModel));
    }

    /**
     * Writes the session and the episode, each behind its own null flag, then the submission model
     * through Parcel.writeParcelable, which records the object's class name and requires
     * SubmissionModel to be Parcelable. A null submission model is handled by writeParcelable
     * itself, so it gets no flag here.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel, Parcel parcel$$0, int flags) {
        if (playlistItemModel.session == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_SessionModel(playlistItemModel.session, parcel$$0, flags);
        }
        if (playlistItemModel.episode == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(playlistItemModel.episode, parcel$$0, flags);
        }
        parcel$$0.writeParcelable(playlistItemModel.submissionModel, flags);
    }

    /**
     * Field order here must match readcom_ixnonix_soutalkhaleej_data_models_SessionModel,
     * including the artist flag after genre and the artist list last.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel(com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeString(sessionModel.displayName);
        parcel$$0.writeString(sessionModel.genre);
        if (sessionModel.sessionArtistModel == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            // The artist is written in full, including its own session list, and each of those
            // sessions writes its own artist and list in turn; an object reachable twice in the
            // graph is written twice and read back as two separate objects.
            writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(sessionModel.sessionArtistModel, parcel$$0, flags);
        }
        parcel$$0.writeString(sessionModel.youtubeLink);
        parcel$$0.writeInt(sessionModel.id);
        parcel$$0.writeString(sessionModel.creationDate);
        parcel$$0.writeString(sessionModel.audioFileId);
        parcel$$0.writeInt(sessionModel.downloadCount);
        // Same list encoding as the playlist items: -1 for a null list, otherwise the size
        // followed by a flagged entry per element.
        if (sessionModel.sessionsArtists == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(sessionModel.sessionsArtists.size());
            for (com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionArtist : sessionModel.sessionsArtists) {
                if (sessionArtist == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(sessionArtist, parcel$$0, flags);
                }
            }
        }
    }

    /**
     * Writes the artist's photo id, nickname and id, then its sessions, each through the full
     * session writer; the artist reader must keep this order.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(com.ixnonix.soutalkhaleej.data.models.ArtistModel artistModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeString(artistModel.photoFileId);
        parcel$$0.writeString(artistModel.nickName);
        parcel$$0.writeInt(artistModel.id);
        if (artistModel.sessionModels == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(artistModel.sessionModels.size());
            for (com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel : artistModel.sessionModels) {
                if (sessionModel == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_SessionModel(sessionModel, parcel$$0, flags);
                }
            }
        }
    }

    /**
     * SessionsArtist carries only two strings and an int, so unlike ArtistModel it writes no
     * nested list and ends the recursion at this point.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist, Parcel parcel$$0, int flags) {
        parcel$$0.writeString(sessionsArtist.photoFileId);
        parcel$$0.writeString(sessionsArtist.nickName);
        parcel$$0.writeInt(sessionsArtist.artistId);
    }

    /**
     * Field order is int, two strings, int, the flagged program, int, two strings, and the episode
     * reader reads exactly this sequence; a present program is written in full with its own
     * episode list.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeInt(episodeModel.sortRank);
        parcel$$0.writeString(episodeModel.Title);
        parcel$$0.writeString(episodeModel.youtubeLink);
        parcel$$0.writeInt(episodeModel.id);
        if (episodeModel.program == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(episodeModel.program, parcel$$0, flags);
        }
        parcel$$0.writeInt(episodeModel.ProgramId);
        parcel$$0.writeString(episodeModel.creationDate);
        parcel$$0.writeString(episodeModel.audioFileId);
    }

    /**
     * The program's four booleans become 1 or 0, and its two lists, program days right after
     * preparation and episodes at the very end, use the -1 or size encoding; the program reader
     * keeps this exact sequence.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeInt(programModel.isDailyOrWeekly ? 1 : 0);
        parcel$$0.writeString(programModel.description);
        parcel$$0.writeString(programModel.title);
        parcel$$0.writeString(programModel.preparation);
        if (programModel.programDays == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(programModel.programDays.size());
            for (com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays : programModel.programDays) {
                if (programDays == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(programDays, parcel$$0, flags);
                }
            }
        }
        parcel$$0.writeInt(programModel.isHidden ? 1 : 0);
        parcel$$0.writeString(programModel.photoFileId);
        parcel$$0.writeInt(programModel.isLive ? 1 : 0);
        parcel$$0.writeString(programModel.presenters);
        parcel$$0.writeString(programModel.radioEngineering);
        parcel$$0.writeInt(programModel.id);
        parcel$$0.writeInt(programModel.isFavourite ? 1 : 0);
        if (programModel.episodes == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(programModel.episodes.size());
            for (com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel : programModel.episodes) {
                if (episodeModel == null) {
                    parcel$$0.writeInt(-1);
                } else {
                    parcel$$0.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(episodeModel, parcel$$0, flags);
                }
            }
        }
    }

    /**
     * Each day entry is a fixed block of an int, a boolean as int and two strings, with no nested
     * objects.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays, Parcel parcel$$0, int flags) {
        parcel$$0.writeInt(programDays.dayOfWeek);
        parcel$$0.writeInt(programDays.isLive ? 1 : 0);
        parcel$$0.writeString(programDays.startTime);
        parcel$$0.writeString(programDays.endTime);
    }

    /**
     * Writes seventeen user values in one fixed sequence, five booleans as 1 or 0, eleven strings
     * and the playlist count as the final int, which the user reader must follow value for value.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_UserModel(com.ixnonix.soutalkhaleej.data.models.UserModel userModel, Parcel parcel$$0, int flags) {
        parcel$$0.writeInt(userModel.interestedInNewPublicEventAdded ? 1 : 0);
        parcel$$0.writeInt(userModel.gender ? 1 : 0);
        parcel$$0.writeString(userModel.fullName);
        parcel$$0.writeInt(userModel.interestedInNewNewsAdded ? 1 : 0);
        parcel$$0.writeString(userModel.accessToken);
        parcel$$0.writeString(userModel.imageFileId);
        parcel$$0.writeString(userModel.countryId);
        parcel$$0.writeString(userModel.emailAddress);
        parcel$$0.writeString(userModel.providerAccessToken);
        parcel$$0.writeString(userModel.phoneNumber);
        parcel$$0.writeInt(userModel.interestedInNewProgramAdded ? 1 : 0);
        parcel$$0.writeString(userModel.localImageFilePath);
        parcel$$0.writeString(userModel.provider);
        parcel$$0.writeString(userModel.providerId);
        parcel$$0.writeInt(userModel.interestedInNewSongAdded ? 1 : 0);
        parcel$$0.writeString(userModel.tokenType);
        parcel$$0.writeInt(userModel.playlistCount);
    }

    /**
     * Android looks up this public static field by name to rebuild the wrapper from a Parcel.
     */
    public static final PlaylistModel$$Parcelable.Creator$$7 CREATOR = new PlaylistModel$$Parcelable.Creator$$7();

    /**
     * Creates the model with the no-argument constructor, whose empty item list is then replaced
     * by whatever the parcel holds, including null, and fills each field through the helper
     * setters in writer order.
     */
    private com.ixnonix.soutalkhaleej.data.models.PlaylistModel readcom_ixnonix_soutalkhaleej_data_models_PlaylistModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.PlaylistModel playlistModel = new com.ixnonix.soutalkhaleej.data.models.PlaylistModel();
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$adminApproval(playlistModel, parcel$$0.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$playlistItemsCount(playlistModel, parcel$$0.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$listenCount(playlistModel, parcel$$0.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$photoFileId(playlistModel, parcel$$0.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$createdAt(playlistModel, parcel$$0.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$localImageFilePath(playlistModel, parcel$$0.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$parentListId(playlistModel, parcel$$0.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$name(playlistModel, parcel$$0.readString());
        int int0 = parcel$$0.readInt();
        ArrayList arrayList$$0;
        // Any negative count, not just -1, yields a null list, while a count of 0 yields an empty
        // ArrayList.
        if (int0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList();
            for (int int1 = 0; int1 < int0; int1++) {
                com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel;
                // Element flag: -1 means the writer saw a null entry; any other value means a full
                // item follows.
                if (parcel$$0.readInt() == -1) {
                    playlistItemModel = null;
                } else {
                    playlistItemModel = readcom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(parcel$$0);
                }
                // Null entries are kept in place, so the list's size and positions match the
                // written list.
                arrayList$$0.add(playlistItemModel);
            }
        }
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$playlistItems(playlistModel, arrayList$$0);
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$viewType(playlistModel, parcel$$0.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$id(playlistModel, parcel$$0.readInt());
        com.ixnonix.soutalkhaleej.data.models.UserModel userModel;
        if (parcel$$0.readInt() == -1) {
            userModel = null;
        } else {
            userModel = readcom_ixnonix_soutalkhaleej_data_models_UserModel(parcel$$0);
        }
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$user(playlistModel, userModel);
        // Only a written 1 restores true; any other int, including 0, gives false.
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$isFavourite(playlistModel, parcel$$0.readInt() == 1);
        // The saved timestamp is restored as is rather than taken from the clock.
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$downloadedDateInMillis(playlistModel, parcel$$0.readLong());
        return playlistModel;
    }

    private com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel readcom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel = new com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel();
        com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel;
        // The session flag and body come before the episode's, in the writer's order.
        if (parcel$$0.readInt() == -1) {
            sessionModel = null;
        } else {
            sessionModel = readcom_ixnonix_soutalkhaleej_data_models_SessionModel(parcel$$0);
        }
        playlistItemModel.session = sessionModel;
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel;
        if (parcel$$0.readInt() == -1) {
            episodeModel = null;
        } else {
            episodeModel = readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel$$0);
        }
        playlistItemModel.episode = episodeModel;
        // readParcelable returns null when a null was written, and looks up the recorded class
        // through this wrapper's class loader before the cast to SubmissionModel.
        playlistItemModel.submissionModel = (com.ixnonix.soutalkhaleej.data.models.SubmissionModel) parcel$$0.readParcelable(PlaylistModel$$Parcelable.class.getClassLoader());
        return playlistItemModel;
    }

    /**
     * Mirrors the session writer: two strings, the flagged artist, then the remaining fields and
     * the SessionsArtist list; each call builds new objects, so sessions that were shared before
     * writing come back as separate instances.
     */
    private com.ixnonix.soutalkhaleej.data.models.SessionModel readcom_ixnonix_soutalkhaleej_data_models_SessionModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel = new com.ixnonix.soutalkhaleej.data.models.SessionModel();
        sessionModel.displayName = parcel$$0.readString();
        sessionModel.genre = parcel$$0.readString();
        com.ixnonix.soutalkhaleej.data.models.ArtistModel artistModel;
        if (parcel$$0.readInt() == -1) {
            artistModel = null;
        } else {
            // Descends into the artist, which reads its own sessions with this same method, so the
            // read goes exactly as deep as the written nesting.
            artistModel = readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(parcel$$0);
        }
        sessionModel.sessionArtistModel = artistModel;
        sessionModel.youtubeLink = parcel$$0.readString();
        sessionModel.id = parcel$$0.readInt();
        sessionModel.creationDate = parcel$$0.readString();
        sessionModel.audioFileId = parcel$$0.readString();
        sessionModel.downloadCount = parcel$$0.readInt();
        int int0 = parcel$$0.readInt();
        ArrayList arrayList$$0;
        if (int0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList();
            for (int int1 = 0; int1 < int0; int1++) {
                com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist;
                if (parcel$$0.readInt() == -1) {
                    sessionsArtist = null;
                } else {
                    sessionsArtist = readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(parcel$$0);
                }
                arrayList$$0.add(sessionsArtist);
            }
        }
        sessionModel.sessionsArtists = arrayList$$0;
        return sessionModel;
    }

    private com.ixnonix.soutalkhaleej.data.models.ArtistModel readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.ArtistModel artistModel = new com.ixnonix.soutalkhaleej.data.models.ArtistModel();
        artistModel.photoFileId = parcel$$0.readString();
        artistModel.nickName = parcel$$0.readString();
        artistModel.id = parcel$$0.readInt();
        // Count decoding as elsewhere: negative for null, else that many flagged sessions.
        int int0 = parcel$$0.readInt();
        ArrayList arrayList$$0;
        if (int0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList();
            for (int int1 = 0; int1 < int0; int1++) {
                com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel;
                if (parcel$$0.readInt() == -1) {
                    sessionModel = null;
                } else {
                    sessionModel = readcom_ixnonix_soutalkhaleej_data_models_SessionModel(parcel$$0);
                }
                arrayList$$0.add(sessionModel);
            }
        }
        artistModel.sessionModels = arrayList$$0;
        return artistModel;
    }

    private com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist = new com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist();
        // Reads the three SessionsArtist values with no flags or lists.
        sessionsArtist.photoFileId = parcel$$0.readString();
        sessionsArtist.nickName = parcel$$0.readString();
        sessionsArtist.artistId = parcel$$0.readInt();
        return sessionsArtist;
    }

    /**
     * Reads the episode in writer order; a present program is read in full, which reads its own
     * episodes through this method again.
     */
    private com.ixnonix.soutalkhaleej.data.models.EpisodeModel readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel = new com.ixnonix.soutalkhaleej.data.models.EpisodeModel();
        episodeModel.sortRank = parcel$$0.readInt();
        episodeModel.Title = parcel$$0.readString();
        episodeModel.youtubeLink = parcel$$0.readString();
        episodeModel.id = parcel$$0.readInt();
        com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel;
        if (parcel$$0.readInt() == -1) {
            programModel = null;
        } else {
            programModel = readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(parcel$$0);
        }
        episodeModel.program = programModel;
        // ProgramId is read after the nested program, so the program's whole subtree must be
        // consumed first; stopping early would shift this int and the two strings after it.
        episodeModel.ProgramId = parcel$$0.readInt();
        episodeModel.creationDate = parcel$$0.readString();
        episodeModel.audioFileId = parcel$$0.readString();
        return episodeModel;
    }

    /**
     * Reads the program in writer order, decoding the days list after preparation and the episodes
     * list last, each by the same negative-for-null rule.
     */
    private com.ixnonix.soutalkhaleej.data.models.ProgramModel readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel = new com.ixnonix.soutalkhaleej.data.models.ProgramModel();
        programModel.isDailyOrWeekly = parcel$$0.readInt() == 1;
        programModel.description = parcel$$0.readString();
        programModel.title = parcel$$0.readString();
        programModel.preparation = parcel$$0.readString();
        int int0 = parcel$$0.readInt();
        ArrayList arrayList$$1;
        if (int0 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new ArrayList();
            for (int int1 = 0; int1 < int0; int1++) {
                com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays;
                if (parcel$$0.readInt() == -1) {
                    programDays = null;
                } else {
                    programDays = readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(parcel$$0);
                }
                arrayList$$1.add(programDays);
            }
        }
        programModel.programDays = arrayList$$1;
        programModel.isHidden = parcel$$0.readInt() == 1;
        programModel.photoFileId = parcel$$0.readString();
        programModel.isLive = parcel$$0.readInt() == 1;
        programModel.presenters = parcel$$0.readString();
        programModel.radioEngineering = parcel$$0.readString();
        programModel.id = parcel$$0.readInt();
        programModel.isFavourite = parcel$$0.readInt() == 1;
        int int2 = parcel$$0.readInt();
        ArrayList arrayList$$2;
        if (int2 < 0) {
            arrayList$$2 = null;
        } else {
            arrayList$$2 = new ArrayList();
            // Each episode read here may again hold a program with its own episodes, so decoding
            // follows the written nesting to its end.
            for (int int3 = 0; int3 < int2; int3++) {
                com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel;
                if (parcel$$0.readInt() == -1) {
                    episodeModel = null;
                } else {
                    episodeModel = readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel$$0);
                }
                arrayList$$2.add(episodeModel);
            }
        }
        programModel.episodes = arrayList$$2;
        return programModel;
    }

    /**
     * Reads back the fixed four-value day block written by the day writer.
     */
    private com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays = new com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays();
        programDays.dayOfWeek = parcel$$0.readInt();
        programDays.isLive = parcel$$0.readInt() == 1;
        programDays.startTime = parcel$$0.readString();
        programDays.endTime = parcel$$0.readString();
        return programDays;
    }

    /**
     * Restores the seventeen user values in writer order; for the five flags only 1 is read as
     * true.
     */
    private com.ixnonix.soutalkhaleej.data.models.UserModel readcom_ixnonix_soutalkhaleej_data_models_UserModel(Parcel parcel$$0) {
        com.ixnonix.soutalkhaleej.data.models.UserModel userModel = new com.ixnonix.soutalkhaleej.data.models.UserModel();
        userModel.interestedInNewPublicEventAdded = parcel$$0.readInt() == 1;
        userModel.gender = parcel$$0.readInt() == 1;
        userModel.fullName = parcel$$0.readString();
        userModel.interestedInNewNewsAdded = parcel$$0.readInt() == 1;
        userModel.accessToken = parcel$$0.readString();
        userModel.imageFileId = parcel$$0.readString();
        userModel.countryId = parcel$$0.readString();
        userModel.emailAddress = parcel$$0.readString();
        userModel.providerAccessToken = parcel$$0.readString();
        userModel.phoneNumber = parcel$$0.readString();
        userModel.interestedInNewProgramAdded = parcel$$0.readInt() == 1;
        userModel.localImageFilePath = parcel$$0.readString();
        userModel.provider = parcel$$0.readString();
        userModel.providerId = parcel$$0.readString();
        userModel.interestedInNewSongAdded = parcel$$0.readInt() == 1;
        userModel.tokenType = parcel$$0.readString();
        userModel.playlistCount = parcel$$0.readInt();
        return userModel;
    }

    /**
     * createFromParcel hands the parcel to the wrapper's reading constructor, and newArray
     * supplies a typed array of the requested size with each slot null.
     */
    public static final class Creator$$7 implements Parcelable.Creator<PlaylistModel$$Parcelable> {

        @Override
        public PlaylistModel$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new PlaylistModel$$Parcelable(parcel$$1);
        }

        @Override
        public PlaylistModel$$Parcelable[] newArray(int size) {
            return new PlaylistModel$$Parcelable[size];
        }
    }

}
