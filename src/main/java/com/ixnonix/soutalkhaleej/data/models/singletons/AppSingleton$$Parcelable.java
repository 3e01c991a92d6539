/*
 * Flattens an AppSingleton, with its downloaded tracks, user model and local playlists, into an
 * Android Parcel and rebuilds it from one. The public constructors and writeToParcel are the entry
 * points. Each model type has a private write method and a matching read method. The write methods
 * call one another down through playlists, items, sessions, artists, episodes and programs, and
 * the read methods mirror that walk. The Parcel is a positional stream with no field names, so
 * every reader must consume exactly the values its writer produced, in the same order and with the
 * same types. Nullable references and lists are prefixed with an int: -1 for null, otherwise 1 for
 * an object or the element count for a list.
 */
package com.ixnonix.soutalkhaleej.data.models.singletons;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.SessionModel$SessionsArtist$$PackageHelper;
import com.ixnonix.soutalkhaleej.data.models.SubmissionModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel$$PackageHelper;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem$$PackageHelper;

import java.util.ArrayList;
import java.util.List;

import org.parceler.ParcelWrapper;

/**
 * Wraps one AppSingleton reference. As a ParcelWrapper it lets callers get the rebuilt object back
 * through getParcel after Android recreates the wrapper from CREATOR.
 */
public class AppSingleton$$Parcelable implements Parcelable, ParcelWrapper<AppSingleton> {

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so
     * unmarshalling the wrapper fails at runtime without it.
     */
    public static final Creator$$14 CREATOR = new Creator$$14();
    /**
     * This is null when the wrapper was built with null or when the Parcel held the -1 marker, and
     * getParcel returns it unchanged.
     */
    private AppSingleton appSingleton;

    /**
     * Reads the leading presence marker written by writeToParcel. -1 gives a null singleton; any
     * other value means the singleton's fields follow immediately.
     */
    public AppSingleton$$Parcelable(Parcel parcel) {
        appSingleton = parcel.readInt() == -1 ? null : readAppSingleton(parcel);
    }

    /**
     * Keeps the given reference as is, and nothing is written until writeToParcel runs, so changes
     * made to the singleton before then are included in the Parcel.
     */
    public AppSingleton$$Parcelable(AppSingleton singleton) {
        appSingleton = singleton;
    }

    /**
     * Writes a 1 or -1 presence marker and then, for a non-null singleton, the full graph. The
     * Parcel constructor must read these in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (appSingleton == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeAppSingleton(appSingleton, parcel, flags);
        }
    }

    /**
     * Reads the three singleton fields in the order writeAppSingleton wrote them: tracks, user,
     * playlists. For each list a negative count means null and zero gives an empty list, so null
     * and empty survive the trip as different values. Example: a count of 2 followed by markers 1
     * and -1 yields a two-element list whose second entry is null.
     */
    private AppSingleton readAppSingleton(Parcel parcel) {
        // The field initializers run here and are then overwritten, including with null when a
        // list was written as -1.
        AppSingleton singleton = new AppSingleton();
        int tracksSize = parcel.readInt();
        ArrayList<PlayerItem> tracks = null;
        if (tracksSize >= 0) {
            tracks = new ArrayList<PlayerItem>();
            for (int i = 0; i < tracksSize; i++) {
                // Each element carries its own marker, read before the element body. A -1 consumes
                // only that int and stores null.
                tracks.add(parcel.readInt() == -1 ? null : readPlayerItem(parcel));
            }
        }
        singleton.downloadedTracks = tracks;
        // The user marker comes right after the whole tracks section, so any miscount in the
        // tracks would make this read a track's value instead.
        singleton.userModel = parcel.readInt() == -1 ? null : readUserModel(parcel);
        int playlistsSize = parcel.readInt();
        ArrayList<PlaylistModel> playlists = null;
        if (playlistsSize >= 0) {
            playlists = new ArrayList<PlaylistModel>();
            for (int i = 0; i < playlistsSize; i++) {
                playlists.add(parcel.readInt() == -1 ? null : readPlaylistModel(parcel));
            }
        }
        singleton.userLocalPlaylists = playlists;
        return singleton;
    }

    /**
     * Fields are read in the same order writePlayerItem writes them, and reordering either method
     * shifts every later value and misreads the stream.
     */
    private PlayerItem readPlayerItem(Parcel parcel) {
        PlayerItem playerItem = new PlayerItem();
        PlayerItem$$PackageHelper.accessPlayerItem$FS$streamUrl(playerItem, parcel.readString());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$itemId(playerItem, parcel.readInt());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$itemType(playerItem, parcel.readInt());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$subTitle(playerItem, parcel.readString());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$imageUrl(playerItem, parcel.readString());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$youtubeLink(playerItem, parcel.readString());
        // Reads a three-state Boolean. The first int is the presence marker, and a second int is
        // read only when it is not negative, where 1 means true. Example: -1 gives null; 1 then 0
        // gives false; 1 then 1 gives true.
        PlayerItem$$PackageHelper.accessPlayerItem$FS$disableButtons(playerItem, parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        PlayerItem$$PackageHelper.accessPlayerItem$FS$id(playerItem, parcel.readString());
        // The nested playlist item is read only when the marker is not -1, matching the 1 or -1
        // written before it.
        PlayerItem$$PackageHelper.accessPlayerItem$FS$tag(playerItem, parcel.readInt() != -1 ? readPlaylistItemModel(parcel) : null);
        PlayerItem$$PackageHelper.accessPlayerItem$FS$title(playerItem, parcel.readString());
        PlayerItem$$PackageHelper.accessPlayerItem$FS$itemPlaylistId(playerItem, parcel.readInt());
        // This is read as a long because writePlayerItem writes a long, and an int read here would
        // throw off every later value.
        PlayerItem$$PackageHelper.accessPlayerItem$FS$downloadedDateInMillis(playerItem, parcel.readLong());
        return playerItem;
    }

    /**
     * The session and episode each sit behind a presence marker. The submission is handed to
     * Parcel.readParcelable, which handles its own null case and uses the given class loader to
     * find the concrete class's CREATOR.
     */
    private PlaylistItemModel readPlaylistItemModel(Parcel parcel) {
        PlaylistItemModel playlistItemModel = new PlaylistItemModel();
        // The two markers are compared differently here (== -1 and != -1) but mean the same: -1 is
        // null, and anything else means the object follows.
        PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$session(playlistItemModel, parcel.readInt() == -1 ? null : readSessionModel(parcel));
        PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$episode(playlistItemModel, parcel.readInt() != -1 ? readEpisodeModel(parcel) : null);
        PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FS$submissionModel(playlistItemModel, (SubmissionModel) parcel.readParcelable(AppSingleton$$Parcelable.class.getClassLoader()));
        return playlistItemModel;
    }

    /**
     * Reads a session and recurses into readArtistModel for its artist and into readSessionsArtist
     * for each entry of its artists list. An artist in turn holds a list of sessions, so the read
     * goes as many levels deep as the writer's nesting did.
     */
    private SessionModel readSessionModel(Parcel parcel) {
        SessionModel sessionModel = new SessionModel();
        SessionModel$$PackageHelper.accessSessionModel$FS$displayName(sessionModel, parcel.readString());
        SessionModel$$PackageHelper.accessSessionModel$FS$genre(sessionModel, parcel.readString());
        // Recursion point: readArtistModel may call back into readSessionModel for the artist's
        // own sessions.
        SessionModel$$PackageHelper.accessSessionModel$FS$sessionArtistModel(sessionModel, parcel.readInt() == -1 ? null : readArtistModel(parcel));
        SessionModel$$PackageHelper.accessSessionModel$FS$youtubeLink(sessionModel, parcel.readString());
        SessionModel$$PackageHelper.accessSessionModel$FS$id(sessionModel, parcel.readInt());
        SessionModel$$PackageHelper.accessSessionModel$FS$creationDate(sessionModel, parcel.readString());
        SessionModel$$PackageHelper.accessSessionModel$FS$audioFileId(sessionModel, parcel.readString());
        SessionModel$$PackageHelper.accessSessionModel$FS$downloadCount(sessionModel, parcel.readInt());
        ArrayList<SessionModel.SessionsArtist> artists = null;
        int artistsSize = parcel.readInt();
        if (artistsSize >= 0) {
            artists = new ArrayList<SessionModel.SessionsArtist>();
            for (int i = 0; i < artistsSize; i++) {
                artists.add(parcel.readInt() == -1 ? null : readSessionsArtist(parcel));
            }
        }
        SessionModel$$PackageHelper.accessSessionModel$FS$sessionsArtists(sessionModel, artists);
        return sessionModel;
    }

    /**
     * Reads an artist and its attached sessions, each rebuilt by readSessionModel. Every object
     * comes back as a fresh instance, even if the writer met the same object more than once.
     */
    private ArtistModel readArtistModel(Parcel parcel) {
        ArtistModel artistModel = new ArtistModel();
        ArtistModel$$PackageHelper.accessArtistModel$FS$photoFileId(artistModel, parcel.readString());
        ArtistModel$$PackageHelper.accessArtistModel$FS$nickName(artistModel, parcel.readString());
        ArtistModel$$PackageHelper.accessArtistModel$FS$id(artistModel, parcel.readInt());
        ArrayList<SessionModel> sessions = null;
        int sessionsSize = parcel.readInt();
        if (sessionsSize >= 0) {
            sessions = new ArrayList<SessionModel>();
            for (int i = 0; i < sessionsSize; i++) {
                sessions.add(parcel.readInt() == -1 ? null : readSessionModel(parcel));
            }
        }
        ArtistModel$$PackageHelper.accessArtistModel$FS$sessionModels(artistModel, sessions);
        return artistModel;
    }

    /**
     * Reads the small artist reference kept in a session: two strings and an int, with no nested
     * objects or markers.
     */
    private SessionModel.SessionsArtist readSessionsArtist(Parcel parcel) {
        SessionModel.SessionsArtist sessionsArtist = new SessionModel.SessionsArtist();
        SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$photoFileId(sessionsArtist, parcel.readString());
        SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$nickName(sessionsArtist, parcel.readString());
        SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FS$artistId(sessionsArtist, parcel.readInt());
        return sessionsArtist;
    }

    /**
     * Reads an episode, including its optional program behind a presence marker. The program holds
     * its own episode list, so readEpisodeModel and readProgramModel call each other for as many
     * levels as were written.
     */
    private EpisodeModel readEpisodeModel(Parcel parcel) {
        EpisodeModel episodeModel = new EpisodeModel();
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$sortRank(episodeModel, parcel.readInt());
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$Title(episodeModel, parcel.readString());
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$youtubeLink(episodeModel, parcel.readString());
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$id(episodeModel, parcel.readInt());
        ProgramModel program = parcel.readInt() == -1 ? null : readProgramModel(parcel);
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$program(episodeModel, program);
        // This int follows the program in the stream, so it is read only after the whole nested
        // program, however large, has been consumed.
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$ProgramId(episodeModel, parcel.readInt());
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$creationDate(episodeModel, parcel.readString());
        EpisodeModel$$PackageHelper.accessEpisodeModel$FS$audioFileId(episodeModel, parcel.readString());
        return episodeModel;
    }

    /**
     * Booleans are stored as ints and read back with == 1, so any value other than 1 becomes
     * false. The program-days and episodes lists use the same count and per-element marker
     * encoding as the other lists.
     */
    private ProgramModel readProgramModel(Parcel parcel) {
        ProgramModel programModel = new ProgramModel();
        ProgramModel$$PackageHelper.accessProgramModel$FS$isDailyOrWeekly(programModel, parcel.readInt() == 1);
        ProgramModel$$PackageHelper.accessProgramModel$FS$description(programModel, parcel.readString());
        ProgramModel$$PackageHelper.accessProgramModel$FS$title(programModel, parcel.readString());
        ProgramModel$$PackageHelper.accessProgramModel$FS$preparation(programModel, parcel.readString());
        // The days list sits between the preparation string and isHidden, so its count and each
        // day's marker must be consumed before those later fields.
        int daysSize = parcel.readInt();
        ArrayList<ProgramModel.ProgramDays> days = null;
        if (daysSize >= 0) {
            days = new ArrayList<ProgramModel.ProgramDays>();
            for (int i = 0; i < daysSize; i++) {
                days.add(parcel.readInt() == -1 ? null : readProgramDays(parcel));
            }
        }
        ProgramModel$$PackageHelper.accessProgramModel$FS$programDays(programModel, days);
        ProgramModel$$PackageHelper.accessProgramModel$FS$isHidden(programModel, parcel.readInt() == 1);
        ProgramModel$$PackageHelper.accessProgramModel$FS$photoFileId(programModel, parcel.readString());
        ProgramModel$$PackageHelper.accessProgramModel$FS$isLive(programModel, parcel.readInt() == 1);
        ProgramModel$$PackageHelper.accessProgramModel$FS$presenters(programModel, parcel.readString());
        ProgramModel$$PackageHelper.accessProgramModel$FS$radioEngineering(programModel, parcel.readString());
        ProgramModel$$PackageHelper.accessProgramModel$FS$id(programModel, parcel.readInt());
        ProgramModel$$PackageHelper.accessProgramModel$FS$isFavourite(programModel, parcel.readInt() == 1);
        int episodesSize = parcel.readInt();
        ArrayList<EpisodeModel> episodes = null;
        if (episodesSize >= 0) {
            episodes = new ArrayList<EpisodeModel>();
            for (int i = 0; i < episodesSize; i++) {
                episodes.add(parcel.readInt() == -1 ? null : readEpisodeModel(parcel));
            }
        }
        ProgramModel$$PackageHelper.accessProgramModel$FS$episodes(programModel, episodes);
        return programModel;
    }

    /**
     * Fields are set directly, in the order writeProgramDays writes them: day, live flag, start
     * time, end time.
     */
    private ProgramModel.ProgramDays readProgramDays(Parcel parcel) {
        ProgramModel.ProgramDays programDays = new ProgramModel.ProgramDays();
        programDays.dayOfWeek = parcel.readInt();
        programDays.isLive = parcel.readInt() == 1;
        programDays.startTime = parcel.readString();
        programDays.endTime = parcel.readString();
        return programDays;
    }

    /**
     * Five booleans are read from 1/0 ints, interleaved with the strings and ending with the
     * playlist count as an int, all in the exact sequence writeUserModel uses.
     */
    private UserModel readUserModel(Parcel parcel) {
        UserModel userModel = new UserModel();
        UserModel$$PackageHelper.accessUserModel$FS$interestedInNewPublicEventAdded(userModel, parcel.readInt() == 1);
        UserModel$$PackageHelper.accessUserModel$FS$gender(userModel, parcel.readInt() == 1);
        UserModel$$PackageHelper.accessUserModel$FS$fullName(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$interestedInNewNewsAdded(userModel, parcel.readInt() == 1);
        UserModel$$PackageHelper.accessUserModel$FS$accessToken(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$imageFileId(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$countryId(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$emailAddress(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$providerAccessToken(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$phoneNumber(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$interestedInNewProgramAdded(userModel, parcel.readInt() == 1);
        UserModel$$PackageHelper.accessUserModel$FS$localImageFilePath(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$provider(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$providerId(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$interestedInNewSongAdded(userModel, parcel.readInt() == 1);
        UserModel$$PackageHelper.accessUserModel$FS$tokenType(userModel, parcel.readString());
        UserModel$$PackageHelper.accessUserModel$FS$playlistCount(userModel, parcel.readInt());
        return userModel;
    }

    /**
     * Reads a playlist in this order: its scalar fields, the items list, view type and id, an
     * optional owner user, the favourite flag and the downloaded timestamp as a long. Each item
     * goes through readPlaylistItemModel, the same reader used for a player item's tag.
     */
    private PlaylistModel readPlaylistModel(Parcel parcel) {
        PlaylistModel playlistModel = new PlaylistModel();
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$adminApproval(playlistModel, parcel.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$playlistItemsCount(playlistModel, parcel.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$listenCount(playlistModel, parcel.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$photoFileId(playlistModel, parcel.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$createdAt(playlistModel, parcel.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$localImageFilePath(playlistModel, parcel.readString());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$parentListId(playlistModel, parcel.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$name(playlistModel, parcel.readString());
        ArrayList<PlaylistItemModel> items = null;
        int itemsSize = parcel.readInt();
        if (itemsSize >= 0) {
            items = new ArrayList<PlaylistItemModel>();
            for (int i = 0; i < itemsSize; i++) {
                items.add(parcel.readInt() == -1 ? null : readPlaylistItemModel(parcel));
            }
        }
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$playlistItems(playlistModel, items);
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$viewType(playlistModel, parcel.readInt());
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$id(playlistModel, parcel.readInt());
        // The owner is a full UserModel, read with the same method as the singleton's own user and
        // stored as a separate instance.
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$user(playlistModel, parcel.readInt() != -1 ? readUserModel(parcel) : null);
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$isFavourite(playlistModel, parcel.readInt() == 1);
        PlaylistModel$$PackageHelper.accessPlaylistModel$FS$downloadedDateInMillis(playlistModel, parcel.readLong());
        return playlistModel;
    }

    /**
     * Writes the three singleton fields in the order tracks, then user, then playlists, and
     * readAppSingleton depends on that order.
     */
    private void writeAppSingleton(AppSingleton singleton, Parcel parcel, int flags) {
        if (singleton.downloadedTracks == null) {
            parcel.writeInt(-1);
        } else {
            // A non-null list writes its size in place of the 1 marker, so a reader sees -1 for
            // null, 0 for empty, or a count followed by that many marked elements. Example: three
            // non-null playlists write 3, then 1 and a playlist body three times.
            parcel.writeInt(singleton.downloadedTracks.size());
            for (PlayerItem playerItem : singleton.downloadedTracks) {
                // A null element is kept as a -1 entry rather than skipped, so the list keeps its
                // size and positions after the round trip.
                if (playerItem == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writePlayerItem(playerItem, parcel, flags);
                }
            }
        }
        if (singleton.userModel == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeUserModel(singleton.userModel, parcel, flags);
        }
        // Written last, after the user block, to match the final list that readAppSingleton reads.
        if (singleton.userLocalPlaylists == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(singleton.userLocalPlaylists.size());
            for (PlaylistModel playlistModel : singleton.userLocalPlaylists) {
                if (playlistModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writePlaylistModel(playlistModel, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes a player item field by field. Strings go through writeString, which accepts null, and
     * primitives through writeInt or writeLong, in the order readPlayerItem expects.
     */
    private void writePlayerItem(PlayerItem playerItem, Parcel parcel, int flags) {
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$streamUrl(playerItem));
        parcel.writeInt(PlayerItem$$PackageHelper.accessPlayerItem$FG$itemId(playerItem));
        parcel.writeInt(PlayerItem$$PackageHelper.accessPlayerItem$FG$itemType(playerItem));
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$subTitle(playerItem));
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$imageUrl(playerItem));
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$youtubeLink(playerItem));
        // When present, the boxed Boolean takes two ints: a 1 marker and then 1 or 0. A null value
        // writes only -1, so the reader must not read a second int in that case.
        if (PlayerItem$$PackageHelper.accessPlayerItem$FG$disableButtons(playerItem) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(PlayerItem$$PackageHelper.accessPlayerItem$FG$disableButtons(playerItem) ? 1 : 0);
        }
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$id(playerItem));
        if (PlayerItem$$PackageHelper.accessPlayerItem$FG$tag(playerItem) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePlaylistItemModel(PlayerItem$$PackageHelper.accessPlayerItem$FG$tag(playerItem), parcel, flags);
        }
        parcel.writeString(PlayerItem$$PackageHelper.accessPlayerItem$FG$title(playerItem));
        parcel.writeInt(PlayerItem$$PackageHelper.accessPlayerItem$FG$itemPlaylistId(playerItem));
        parcel.writeLong(PlayerItem$$PackageHelper.accessPlayerItem$FG$downloadedDateInMillis(playerItem));
    }

    /**
     * flags is passed down so that writeParcelable for the submission receives it. The other write
     * methods here accept flags but do not use it.
     */
    private void writePlaylistItemModel(PlaylistItemModel playlistItemModel, Parcel parcel, int flags) {
        if (PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$session(playlistItemModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            SessionModel session = PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$session(playlistItemModel);
            writeSessionModel(session, parcel, flags);
        }
        if (PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$episode(playlistItemModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            EpisodeModel episode = PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$episode(playlistItemModel);
            writeEpisodeModel(episode, parcel, flags);
        }
        // The submission uses the Parcelable mechanism directly: Parcel writes the class name
        // before the contents and encodes a null submission itself.
        parcel.writeParcelable(PlaylistItemModel$$PackageHelper.accessPlaylistItemModel$FG$submissionModel(playlistItemModel), flags);
    }

    /**
     * Writes a session, with the artist model and the sessions-artists list each preceded by a
     * marker or count. writeArtistModel writes the artist in full, including the artist's own
     * sessions.
     */
    private void writeSessionModel(SessionModel sessionModel, Parcel parcel, int flags) {
        parcel.writeString(SessionModel$$PackageHelper.accessSessionModel$FG$displayName(sessionModel));
        parcel.writeString(SessionModel$$PackageHelper.accessSessionModel$FG$genre(sessionModel));
        if (SessionModel$$PackageHelper.accessSessionModel$FG$sessionArtistModel(sessionModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeArtistModel(SessionModel$$PackageHelper.accessSessionModel$FG$sessionArtistModel(sessionModel), parcel, flags);
        }
        parcel.writeString(SessionModel$$PackageHelper.accessSessionModel$FG$youtubeLink(sessionModel));
        parcel.writeInt(SessionModel$$PackageHelper.accessSessionModel$FG$id(sessionModel));
        parcel.writeString(SessionModel$$PackageHelper.accessSessionModel$FG$creationDate(sessionModel));
        parcel.writeString(SessionModel$$PackageHelper.accessSessionModel$FG$audioFileId(sessionModel));
        parcel.writeInt(SessionModel$$PackageHelper.accessSessionModel$FG$downloadCount(sessionModel));
        if (SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel).size());
            for (SessionModel.SessionsArtist sessionsArtist : (List<SessionModel.SessionsArtist>) SessionModel$$PackageHelper.accessSessionModel$FG$sessionsArtists(sessionModel)) {
                if (sessionsArtist == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeSessionsArtist(sessionsArtist, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes an artist and, through writeSessionModel, each of its sessions. Each reference is
     * written in full where it is met, with no record of objects already written, so one object
     * reachable from two places is stored twice.
     */
    private void writeArtistModel(ArtistModel artistModel, Parcel parcel, int flags) {
        parcel.writeString(ArtistModel$$PackageHelper.accessArtistModel$FG$photoFileId(artistModel));
        parcel.writeString(ArtistModel$$PackageHelper.accessArtistModel$FG$nickName(artistModel));
        parcel.writeInt(ArtistModel$$PackageHelper.accessArtistModel$FG$id(artistModel));
        if (ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel).size());
            for (SessionModel sessionModel : (List<SessionModel>) ArtistModel$$PackageHelper.accessArtistModel$FG$sessionModels(artistModel)) {
                if (sessionModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeSessionModel(sessionModel, parcel, flags);
                }
            }
        }
    }

    /**
     * Writes only the photo id, nickname and artist id, with no markers or nested objects, so
     * readSessionsArtist reads exactly two strings and one int.
     */
    private void writeSessionsArtist(SessionModel.SessionsArtist sessionsArtist, Parcel parcel, int flags) {
        parcel.writeString(SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$photoFileId(sessionsArtist));
        parcel.writeString(SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$nickName(sessionsArtist));
        parcel.writeInt(SessionModel$SessionsArtist$$PackageHelper.accessSessionModel$SessionsArtist$FG$artistId(sessionsArtist));
    }

    /**
     * Writes an episode with its program nested behind a marker. writeProgramModel in turn writes
     * the program's episodes through this method, so the nesting in the stream follows the nesting
     * of the object graph being written.
     */
    private void writeEpisodeModel(EpisodeModel episodeModel, Parcel parcel, int flags) {
        parcel.writeInt(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$sortRank(episodeModel));
        parcel.writeString(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$Title(episodeModel));
        parcel.writeString(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$youtubeLink(episodeModel));
        parcel.writeInt(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$id(episodeModel));
        if (EpisodeModel$$PackageHelper.accessEpisodeModel$FG$program(episodeModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            ProgramModel program = EpisodeModel$$PackageHelper.accessEpisodeModel$FG$program(episodeModel);
            writeProgramModel(program, parcel, flags);
        }
        parcel.writeInt(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$ProgramId(episodeModel));
        parcel.writeString(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$creationDate(episodeModel));
        parcel.writeString(EpisodeModel$$PackageHelper.accessEpisodeModel$FG$audioFileId(episodeModel));
    }

    /**
     * Program booleans are written as 1 or 0. The days list and the episodes list each take -1 or
     * a count, then a marker for each element.
     */
    private void writeProgramModel(ProgramModel programModel, Parcel parcel, int flags) {
        parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$isDailyOrWeekly(programModel) ? 1 : 0);
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$description(programModel));
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$title(programModel));
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$preparation(programModel));
        if (ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel).size());
            for (ProgramModel.ProgramDays programDays : (List<ProgramModel.ProgramDays>) ProgramModel$$PackageHelper.accessProgramModel$FG$programDays(programModel)) {
                if (programDays == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeProgramDays(programDays, parcel, flags);
                }
            }
        }
        parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$isHidden(programModel) ? 1 : 0);
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$photoFileId(programModel));
        parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$isLive(programModel) ? 1 : 0);
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$presenters(programModel));
        parcel.writeString(ProgramModel$$PackageHelper.accessProgramModel$FG$radioEngineering(programModel));
        parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$id(programModel));
        parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$isFavourite(programModel) ? 1 : 0);
        if (ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel).size());
            for (EpisodeModel episodeModel : (List<EpisodeModel>) ProgramModel$$PackageHelper.accessProgramModel$FG$episodes(programModel)) {
                if (episodeModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writeEpisodeModel(episodeModel, parcel, flags);
                }
            }
        }
    }

    /**
     * Day fields are written directly, not through a helper, and isLive becomes 1 or 0.
     */
    private void writeProgramDays(ProgramModel.ProgramDays programDays, Parcel parcel, int flags) {
        parcel.writeInt(programDays.dayOfWeek);
        parcel.writeInt(programDays.isLive ? 1 : 0);
        parcel.writeString(programDays.startTime);
        parcel.writeString(programDays.endTime);
    }

    /**
     * The sequence of ints and strings must stay in step with readUserModel. If two strings were
     * swapped, each would be read into the other's field without any error.
     */
    private void writeUserModel(UserModel userModel, Parcel parcel, int flags) {
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$interestedInNewPublicEventAdded(userModel) ? 1 : 0);
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$gender(userModel) ? 1 : 0);
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$fullName(userModel));
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$interestedInNewNewsAdded(userModel) ? 1 : 0);
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$accessToken(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$imageFileId(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$countryId(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$emailAddress(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$providerAccessToken(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$phoneNumber(userModel));
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$interestedInNewProgramAdded(userModel) ? 1 : 0);
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$localImageFilePath(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$provider(userModel));
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$providerId(userModel));
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$interestedInNewSongAdded(userModel) ? 1 : 0);
        parcel.writeString(UserModel$$PackageHelper.accessUserModel$FG$tokenType(userModel));
        parcel.writeInt(UserModel$$PackageHelper.accessUserModel$FG$playlistCount(userModel));
    }

    /**
     * Writes a playlist. Items reuse writePlaylistItemModel, and the owner user reuses
     * writeUserModel behind a presence marker.
     */
    private void writePlaylistModel(PlaylistModel playlistModel, Parcel parcel, int flags) {
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$adminApproval(playlistModel));
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItemsCount(playlistModel));
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$listenCount(playlistModel));
        parcel.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$photoFileId(playlistModel));
        parcel.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$createdAt(playlistModel));
        parcel.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$localImageFilePath(playlistModel));
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$parentListId(playlistModel));
        parcel.writeString(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$name(playlistModel));
        if (PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel).size());
            for (PlaylistItemModel playlistItemModel : (List<PlaylistItemModel>) PlaylistModel$$PackageHelper.accessPlaylistModel$FG$playlistItems(playlistModel)) {
                if (playlistItemModel == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(1);
                    writePlaylistItemModel(playlistItemModel, parcel, flags);
                }
            }
        }
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$viewType(playlistModel));
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$id(playlistModel));
        if (PlaylistModel$$PackageHelper.accessPlaylistModel$FG$user(playlistModel) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            UserModel user = PlaylistModel$$PackageHelper.accessPlaylistModel$FG$user(playlistModel);
            writeUserModel(user, parcel, flags);
        }
        parcel.writeInt(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$isFavourite(playlistModel) ? 1 : 0);
        // Written as a long to match readLong on the reading side. It is the last value of a
        // playlist, so the next int is the marker of the following playlist or the end of the
        // singleton's data.
        parcel.writeLong(PlaylistModel$$PackageHelper.accessPlaylistModel$FG$downloadedDateInMillis(playlistModel));
    }

    /**
     * Returns the wrapped singleton, which may be null. After unmarshalling it is a newly built
     * object, not the one that was written.
     */
    @Override
    public AppSingleton getParcel() {
        return appSingleton;
    }

    /**
     * Returning 0 tells Android the contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this factory to rebuild wrappers. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of null slots.
     */
    public static final class Creator$$14 implements Parcelable.Creator<AppSingleton$$Parcelable> {
        @Override
        public AppSingleton$$Parcelable createFromParcel(Parcel parcel) {
            return new AppSingleton$$Parcelable(parcel);
        }

        @Override
        public AppSingleton$$Parcelable[] newArray(int size) {
            return new AppSingleton$$Parcelable[size];
        }
    }
}
