/*
 * Flattens a PlayerItem, together with its nested playlist, session, artist, episode and program
 * models, into an Android Parcel and rebuilds it from one. A Parcel stores bare values in sequence
 * with no field names, so each read method must consume values in exactly the order its matching
 * write method produced them. Nested objects are prefixed with an int marker, -1 for null and 1
 * for present. Lists are prefixed with their size, or -1 for null, and each element then carries
 * its own marker. Writing starts at writeToParcel, reading at the Parcel constructor, and both
 * walk the models recursively.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for {@link PlayerItem} and its nested models.
 * A -1 written before a nested object or list marks it as null.
 */
public class PlayerItem$$Parcelable implements Parcelable, ParcelWrapper<PlayerItem>
{

    /**
     * Android looks up a public static field named CREATOR to rebuild this wrapper from a Parcel,
     * so the field must keep that name.
     */
    public static final PlayerItem$$Parcelable.Creator$$19 CREATOR = new PlayerItem$$Parcelable.Creator$$19();
    /**
     * The wrapped item. It may be null, and that case is carried across by the leading marker.
     */
    private PlayerItem playerItem$$0;

    /**
     * Reads the leading marker that writeToParcel put down. On -1 the wrapped item stays null and
     * nothing more is read.
     */
    public PlayerItem$$Parcelable(android.os.Parcel parcel) {
        this.playerItem$$0 = parcel.readInt() == -1 ? null : readcom_ixnonix_soutalkhaleej_helpers_player_PlayerItem(parcel);
    }

    /**
     * Wraps an existing item without copying it, so later changes to the item show up in what
     * writeToParcel writes.
     */
    public PlayerItem$$Parcelable(PlayerItem playerItem) {
        this.playerItem$$0 = playerItem;
    }

    /**
     * Writes the top-level null marker first, then the item's fields in the order the reader
     * expects.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        if (this.playerItem$$0 == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_helpers_player_PlayerItem(playerItem$$0, parcel, flags);
        }
    }

    /**
     * The no-argument constructor sets itemPlaylistId to -1, and that default is replaced further
     * down by the value read from the parcel. Fields are assigned directly here rather than
     * through the package helper. The read order is streamUrl, itemId, itemType, subTitle,
     * imageUrl, youtubeLink, disableButtons, id, tag, title, itemPlaylistId,
     * downloadedDateInMillis, and it must match the write method exactly.
     */
    private PlayerItem readcom_ixnonix_soutalkhaleej_helpers_player_PlayerItem(android.os.Parcel parcel) {
        PlayerItem playerItem = new PlayerItem();
        playerItem.streamUrl = parcel.readString();
        playerItem.itemId = parcel.readInt();
        playerItem.itemType = parcel.readInt();
        playerItem.subTitle = parcel.readString();
        playerItem.imageUrl = parcel.readString();
        playerItem.youtubeLink = parcel.readString();
        // Up to two ints are read. A negative first int means null, and no second int follows.
        // Otherwise the second int gives the value, where 1 means true and any other value means
        // false. For example, TRUE was written as 1, 1 and reads back as true, while null was
        // written as -1 alone.
        playerItem.disableButtons = (parcel.readInt() < 0)
                ? null
                : (Boolean) ((parcel.readInt() == 1) ? true : false);
        playerItem.id = parcel.readString();
        // The marker must be read before the nested model. If it is skipped, the marker int would
        // be taken as the model's first field and every later value would shift.
        playerItem.tag = (-1 == parcel.readInt())
                ? null
                : readcom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(parcel);
        playerItem.title = parcel.readString();
        playerItem.itemPlaylistId = parcel.readInt();
        // Read as a long because it was written with writeLong. Reading it as an int would consume
        // only part of the stored value and misalign what follows.
        playerItem.downloadedDateInMillis = parcel.readLong();
        return playerItem;
    }

    /**
     * Each PlaylistItemModel is rebuilt as a new instance. Fields are set through its package
     * helper, in the order session, episode, submissionModel, which mirrors the write method.
     */
    private com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel readcom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel = new com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel();
        com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$session(playlistItemModel, (-1 == parcel.readInt())
                ? null
                : readcom_ixnonix_soutalkhaleej_data_models_SessionModel(parcel));
        com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$episode(playlistItemModel, (-1 == parcel.readInt())
                ? null
                : readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel));
        // Unlike the other nested fields, submissionModel goes through the Parcel's own Parcelable
        // handling, which records null itself, so there is no -1 marker here. This wrapper's class
        // loader is used to find the stored class, and the result is cast to SubmissionModel.
        com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$submissionModel(playlistItemModel, (com.ixnonix.soutalkhaleej.data.models.SubmissionModel) parcel.readParcelable(PlayerItem$$Parcelable.class.getClassLoader()));
        return playlistItemModel;
    }

    /**
     * Order: displayName, genre, artist marker and ArtistModel, youtubeLink, id, creationDate,
     * audioFileId, downloadCount, then the sessionsArtists list.
     */
    private com.ixnonix.soutalkhaleej.data.models.SessionModel readcom_ixnonix_soutalkhaleej_data_models_SessionModel(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel = new com.ixnonix.soutalkhaleej.data.models.SessionModel();
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$displayName(sessionModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$genre(sessionModel, parcel.readString());
        // This may recurse into the ArtistModel reader, which in turn reads a list of
        // SessionModels through this same method.
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$sessionArtistModel(sessionModel, (-1 == parcel.readInt())
                ? null
                : readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(parcel));
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$youtubeLink(sessionModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$id(sessionModel, parcel.readInt());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$creationDate(sessionModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$audioFileId(sessionModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$downloadCount(sessionModel, parcel.readInt());
        // The list header is the size, or a negative number for null. For example, the sequence 2,
        // 1, <artist fields>, -1 produces a two-element list whose second entry is null.
        int artistsCount = parcel.readInt();
        java.util.ArrayList sessionsArtists;
        if (artistsCount < 0) {
            sessionsArtists = null;
        } else {
            sessionsArtists = new java.util.ArrayList();
            for (int index = 0; index < artistsCount; index++) {
                // Each element has its own marker, so a list can hold null entries and they
                // survive the round trip.
                sessionsArtists.add((-1 == parcel.readInt())
                        ? null
                        : readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(parcel));
            }
        }
        com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FS$sessionsArtists(sessionModel, sessionsArtists);
        return sessionModel;
    }

    /**
     * Reads photoFileId, nickName and id, then a list of SessionModels encoded with the same size
     * and per-element marker scheme.
     */
    private com.ixnonix.soutalkhaleej.data.models.ArtistModel readcom_ixnonix_soutalkhaleej_data_models_ArtistModel(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.ArtistModel artistModel = new com.ixnonix.soutalkhaleej.data.models.ArtistModel();
        com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FS$photoFileId(artistModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FS$nickName(artistModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FS$id(artistModel, parcel.readInt());
        // A negative count restores a null list. A count of 0 gives an empty, non-null list,
        // because the write side writes size() for an empty list.
        int sessionsCount = parcel.readInt();
        java.util.ArrayList sessionModels;
        if (sessionsCount < 0) {
            sessionModels = null;
        } else {
            sessionModels = new java.util.ArrayList();
            for (int index = 0; index < sessionsCount; index++) {
                sessionModels.add((-1 == parcel.readInt())
                        ? null
                        : readcom_ixnonix_soutalkhaleej_data_models_SessionModel(parcel));
            }
        }
        com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FS$sessionModels(artistModel, sessionModels);
        return artistModel;
    }

    /**
     * Flat record of three values with no nested markers: photoFileId, nickName, artistId.
     */
    private com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist readcom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist = new com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist();
        com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$photoFileId(sessionsArtist, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$nickName(sessionsArtist, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$artistId(sessionsArtist, parcel.readInt());
        return sessionsArtist;
    }

    /**
     * The optional ProgramModel sits between id and ProgramId in the stream, so its marker and
     * fields must be consumed at exactly that point.
     */
    private com.ixnonix.soutalkhaleej.data.models.EpisodeModel readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel = new com.ixnonix.soutalkhaleej.data.models.EpisodeModel();
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$sortRank(episodeModel, parcel.readInt());
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$Title(episodeModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$youtubeLink(episodeModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$id(episodeModel, parcel.readInt());
        // This may recurse into the ProgramModel reader, whose episodes list calls back into this
        // method.
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$program(episodeModel, (-1 == parcel.readInt())
                ? null
                : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(parcel));
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$ProgramId(episodeModel, parcel.readInt());
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$creationDate(episodeModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FS$audioFileId(episodeModel, parcel.readString());
        return episodeModel;
    }

    /**
     * Booleans in this model are plain ints, 1 for true and 0 for false. The order alternates
     * between scalars and two lists, programDays and episodes, and both sides must follow it.
     */
    private com.ixnonix.soutalkhaleej.data.models.ProgramModel readcom_ixnonix_soutalkhaleej_data_models_ProgramModel(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel = new com.ixnonix.soutalkhaleej.data.models.ProgramModel();
        // Only 1 gives true. Any other int, including -1, gives false.
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$isDailyOrWeekly(programModel, (parcel.readInt() == 1) ? true : false);
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$description(programModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$title(programModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$preparation(programModel, parcel.readString());
        // Same scheme as the other lists: the size or -1, then a marker and the fields for each
        // day.
        int daysCount = parcel.readInt();
        java.util.ArrayList programDays;
        if (daysCount < 0) {
            programDays = null;
        } else {
            programDays = new java.util.ArrayList();
            for (int index = 0; index < daysCount; index++) {
                programDays.add((-1 == parcel.readInt())
                        ? null
                        : readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(parcel));
            }
        }
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$programDays(programModel, programDays);
        // isHidden comes after the whole programDays list, so the list has to be read completely
        // first.
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$isHidden(programModel, (parcel.readInt() == 1) ? true : false);
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$photoFileId(programModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$isLive(programModel, (parcel.readInt() == 1) ? true : false);
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$presenters(programModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$radioEngineering(programModel, parcel.readString());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$id(programModel, parcel.readInt());
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$isFavourite(programModel, (parcel.readInt() == 1) ? true : false);
        // The episodes list is read last. Each non-null element goes back into the EpisodeModel
        // reader.
        int episodesCount = parcel.readInt();
        java.util.ArrayList episodes;
        if (episodesCount < 0) {
            episodes = null;
        } else {
            episodes = new java.util.ArrayList();
            for (int index = 0; index < episodesCount; index++) {
                episodes.add((-1 == parcel.readInt())
                        ? null
                        : readcom_ixnonix_soutalkhaleej_data_models_EpisodeModel(parcel));
            }
        }
        com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FS$episodes(programModel, episodes);
        return programModel;
    }

    /**
     * The fields are set directly here rather than through a package helper. isLive is stored as 1
     * for true and 0 for false, like the ProgramModel booleans.
     */
    private com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays readcom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(android.os.Parcel parcel) {
        com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays = new com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays();
        programDays.dayOfWeek = parcel.readInt();
        programDays.isLive = (parcel.readInt() == 1) ? true : false;
        programDays.startTime = parcel.readString();
        programDays.endTime = parcel.readString();
        return programDays;
    }

    /**
     * Writes the PlayerItem fields in the same order the reader consumes them. Adding a field
     * means adding it at the same position on both sides.
     */
    private void writecom_ixnonix_soutalkhaleej_helpers_player_PlayerItem(PlayerItem playerItem, android.os.Parcel parcel, int flags) {
        parcel.writeString(playerItem.streamUrl);
        parcel.writeInt(playerItem.itemId);
        parcel.writeInt(playerItem.itemType);
        parcel.writeString(playerItem.subTitle);
        parcel.writeString(playerItem.imageUrl);
        parcel.writeString(playerItem.youtubeLink);
        // Writes -1 for null. Otherwise it writes 1 followed by 1 or 0, which is the two-int form
        // the reader checks with a negative test.
        if (playerItem.disableButtons == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((playerItem.disableButtons) ? 1 : 0);
        }
        parcel.writeString(playerItem.id);
        // Marker 1 is followed by the full PlaylistItemModel. Marker -1 stands alone.
        if (playerItem.tag == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(playerItem.tag, parcel, flags);
        }
        parcel.writeString(playerItem.title);
        parcel.writeInt(playerItem.itemPlaylistId);
        // The download time is kept at full long precision, so dateComparator orders rebuilt items
        // the same way as the originals.
        parcel.writeLong(playerItem.downloadedDateInMillis);
    }

    /**
     * Writes session and episode, each behind a null marker, then submissionModel. The incoming
     * flags are passed on only to writeParcelable.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_PlaylistItemModel(com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel playlistItemModel, android.os.Parcel parcel, int flags) {
        if (com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$session(playlistItemModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_SessionModel(com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$session(playlistItemModel), parcel, flags);
        }
        if (com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$episode(playlistItemModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$episode(playlistItemModel), parcel, flags);
        }
        // Null is handled inside writeParcelable, which keeps this in step with readParcelable on
        // the read side.
        parcel.writeParcelable(com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$submissionModel(playlistItemModel), flags);
    }

    /**
     * Field order here is the reverse-image of the SessionModel reader. Moving one write without
     * moving its read shifts every later value.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel(com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel, android.os.Parcel parcel, int flags) {
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$displayName(sessionModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$genre(sessionModel));
        if (com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$sessionArtistModel(sessionModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$sessionArtistModel(sessionModel), parcel, flags);
        }
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$youtubeLink(sessionModel));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$id(sessionModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$creationDate(sessionModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$audioFileId(sessionModel));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$downloadCount(sessionModel));
        // A null list becomes -1. Otherwise the size is written, and the reader uses it as its
        // loop bound.
        if (com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel).size());
            // The list comes back without a declared element type and is cast here. Iteration
            // order becomes element order on the read side, so list order is preserved.
            for (com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist : (java.util.List<com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist>) com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel)) {
                if (sessionsArtist == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(sessionsArtist, parcel, flags);
                }
            }
        }
    }

    /**
     * Every referenced SessionModel is written out in full. If the same object appears twice, it
     * is stored twice and comes back as two separate instances.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ArtistModel(com.ixnonix.soutalkhaleej.data.models.ArtistModel artistModel, android.os.Parcel parcel, int flags) {
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$photoFileId(artistModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$nickName(artistModel));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$id(artistModel));
        // An empty list writes 0 and no elements, and reads back as an empty list, not null.
        if (com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel).size());
            for (com.ixnonix.soutalkhaleej.data.models.SessionModel sessionModel : (java.util.List<com.ixnonix.soutalkhaleej.data.models.SessionModel>) com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel)) {
                if (sessionModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_SessionModel(sessionModel, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes three values with no markers, matching the flat reader.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_SessionModel$SessionsArtist(com.ixnonix.soutalkhaleej.data.models.SessionModel.SessionsArtist sessionsArtist, android.os.Parcel parcel, int flags) {
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$photoFileId(sessionsArtist));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$nickName(sessionsArtist));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$artistId(sessionsArtist));
    }

    /**
     * Writes sortRank, Title, youtubeLink and id, then the optional program, then ProgramId,
     * creationDate and audioFileId.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel, android.os.Parcel parcel, int flags) {
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$sortRank(episodeModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$Title(episodeModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$youtubeLink(episodeModel));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$id(episodeModel));
        // The nested program is written in full here, including its episodes list, which calls
        // back into this method.
        if (com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$program(episodeModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$program(episodeModel), parcel, flags);
        }
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$ProgramId(episodeModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$creationDate(episodeModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper.accessEpisodeModel$FG$audioFileId(episodeModel));
    }

    /**
     * Primitive booleans are stored as ints, 1 for true and 0 for false, because the reader
     * compares against 1.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel(com.ixnonix.soutalkhaleej.data.models.ProgramModel programModel, android.os.Parcel parcel, int flags) {
        // isDailyOrWeekly is the first value for a program, ahead of description and title.
        parcel.writeInt((com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$isDailyOrWeekly(programModel)) ? 1 : 0);
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$description(programModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$title(programModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$preparation(programModel));
        // Each day is written as a 1 marker followed by four fields, or as -1 alone for a null
        // entry.
        if (com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel).size());
            for (com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays : (java.util.List<com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays>) com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel)) {
                if (programDays == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(programDays, parcel, flags);
                }
            }
        }
        parcel.writeInt((com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$isHidden(programModel)) ? 1 : 0);
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$photoFileId(programModel));
        parcel.writeInt((com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$isLive(programModel)) ? 1 : 0);
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$presenters(programModel));
        parcel.writeString(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$radioEngineering(programModel));
        parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$id(programModel));
        parcel.writeInt((com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$isFavourite(programModel)) ? 1 : 0);
        // The episodes list is written last, matching the reader, which finishes each ProgramModel
        // with it.
        if (com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel).size());
            for (com.ixnonix.soutalkhaleej.data.models.EpisodeModel episodeModel : (java.util.List<com.ixnonix.soutalkhaleej.data.models.EpisodeModel>) com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel)) {
                if (episodeModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writecom_ixnonix_soutalkhaleej_data_models_EpisodeModel(episodeModel, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes dayOfWeek, isLive as 1 or 0, startTime and endTime, in the order the ProgramDays
     * reader takes them.
     */
    private void writecom_ixnonix_soutalkhaleej_data_models_ProgramModel$ProgramDays(com.ixnonix.soutalkhaleej.data.models.ProgramModel.ProgramDays programDays, android.os.Parcel parcel, int flags) {
        parcel.writeInt(programDays.dayOfWeek);
        parcel.writeInt((programDays.isLive) ? 1 : 0);
        parcel.writeString(programDays.startTime);
        parcel.writeString(programDays.endTime);
    }

    /**
     * Always returns 0, so no special content flags are reported for this parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped item, which is null when null was wrapped or when the marker read back
     * as -1.
     */
    @Override
    public PlayerItem getParcel() {
        return playerItem$$0;
    }

    /**
     * The factory Android calls through CREATOR to rebuild single wrappers and to allocate typed
     * arrays of them.
     */
    public static final class Creator$$19 implements Parcelable.Creator<PlayerItem$$Parcelable> {


        /**
         * Delegates to the Parcel constructor, which reads the leading null marker before anything
         * else.
         */
        @Override
        public PlayerItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new PlayerItem$$Parcelable(parcel);
        }

        /**
         * Every slot in the returned array starts out null. Android fills the slots itself.
         */
        @Override
        public PlayerItem$$Parcelable[] newArray(int size) {
            return new PlayerItem$$Parcelable[size];
        }
    }
}
