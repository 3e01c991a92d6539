/*
 * Converts the app's content models (playlist entries, episodes, sessions, submissions and the two
 * live radio channels) into PlayerItem objects for the player. Each item receives a complex string
 * id, a type, a playlist id (-1 when not built from a playlist), an item id, a title, a subtitle,
 * audio and image sources and a YouTube link. Most converters also tag the item with a
 * PlaylistItemModel that wraps the source. Playlist conversion goes through getPlayerItem(int,
 * PlaylistItemModel), which dispatches to the episode or session overload. The program and artist
 * overloads first attach a trimmed clone of the parent to the child. The class also styles the
 * second live channel's title and opens an item's YouTube link.
 */
package com.ixnonix.soutalkhaleej.data.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.SubmissionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.FontsManager;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class PlayerItemUtils {
    public static final int ID_RADIO_SOUT = 1;
    public static final int ID_RADIO_88 = 2;
    /**
     * This field is not final and is read on every call to getLiveStreamingPlaylist, so a
     * reassignment takes effect the next time the live list is built.
     */
    public static String RADIO_CHANNEL_1 = "https://live.wostreaming.net/direct/ihorizonsradio-sakfmaac-ibc1";
    public static final String RADIO_CHANNEL_2 = "http://ruby.streamguys.com:8120/sar-qatar-2";

    public static List<PlayerItem> getPlayerItems(PlaylistModel playlistModel) {
        List<PlayerItem> playerItems = new ArrayList<>();

        // Returns an empty list, never null, when the playlist or its item list is null or empty.
        if (playlistModel == null || playlistModel.getPlaylistItems() == null || playlistModel.getPlaylistItems().isEmpty())
            return playerItems;

        for (PlaylistItemModel playlistItemModel : playlistModel.getPlaylistItems()) {
            PlayerItem playerItem = getPlayerItem(playlistModel.getId(), playlistItemModel);

            // An entry with neither an episode nor a session converts to null and is skipped here,
            // so the result can be shorter than the playlist.
            if (playerItem != null)
                playerItems.add(playerItem);
        }

        return playerItems;
    }

    /**
     * When an entry has both an episode and a session, the episode is used. The tag set by the
     * inner overload is replaced with the original playlist entry, so the item points back to that
     * entry. The entry itself must be non-null, because it is dereferenced at once.
     */
    public static PlayerItem getPlayerItem(int playlistId, PlaylistItemModel playlistItemModel) {
        //init
        EpisodeModel episodeModel = playlistItemModel.getEpisode();
        SessionModel sessionModel = playlistItemModel.getSession();
        PlayerItem playerItem = null;

        if (episodeModel != null)
            playerItem = getPlayerItem(playlistId, episodeModel);
        else if (sessionModel != null)
            playerItem = getPlayerItem(playlistId, sessionModel);

        if (playerItem != null)
            playerItem.setTag(playlistItemModel);

        return playerItem;
    }

    /**
     * Unlike getPlayerItems(PlaylistModel), this method adds null results as they are, so the
     * output has exactly one element per input entry. Null data gives an empty list.
     */
    public static List<PlayerItem> getPlayerItem(int playlistId, List<PlaylistItemModel> data) {
        List<PlayerItem> result = new ArrayList<>();

        if (data == null)
            return result;

        for (PlaylistItemModel playlistItemModel : data) {
            result.add(getPlayerItem(playlistId, playlistItemModel));
        }

        return result;
    }

    public static boolean hasValidPlaylistId(PlayerItem playerItem) {
        // The single-argument converters pass -1 as the playlist id, so this returns true only for
        // items built with a real playlist id.
        return playerItem != null && playerItem.getItemPlaylistId() != -1;
    }


    @NonNull
    public static String getEpisodeComplexId(EpisodeModel episodeModel) {
        // Joins the title and id with a dash; for example, "Intro" with id 7 gives "Intro-7". This
        // string becomes the PlayerItem id.
        return episodeModel.getTitle() + "-" + episodeModel.getId();
    }

    public static PlayerItem getPlayerItem(EpisodeModel episodeModel) {
        return getPlayerItem(-1, episodeModel);
    }

    /**
     * The subtitle is the program title and the image is the program photo. Without a program,
     * both become empty strings. The tag wraps the episode in a new PlaylistItemModel, which the
     * playlist path later overwrites.
     */
    public static PlayerItem getPlayerItem(int playlistId, EpisodeModel episodeModel) {
        //init
        ProgramModel programModel = episodeModel.getProgram();
        String programTitle = programModel != null ? ProgramModelUtils.getProgramTitle(programModel) : "";
        String programImageFilePath = programModel != null ? DataProvider.getImageFilePathById(programModel.getPhotoFileId()) : "";
        String audioFilePath = DataProvider.getAudioFilePathById(episodeModel.getAudioFileId());

        PlayerItem playerItem = new PlayerItem(getEpisodeComplexId(episodeModel),
                PlayerItem.TYPE_EPISODE, playlistId, episodeModel.getId(), episodeModel.getTitle(), programTitle,

                audioFilePath, programImageFilePath, episodeModel.getYoutubeLink());

        playerItem.setTag(new PlaylistItemModel(episodeModel));

        return playerItem;
    }

    /**
     * Mutates the episode that is passed in: its program is set to a clone of the given program
     * whose episode list has been cleared. Returns null if either argument is null. The item is
     * built with playlist id -1.
     */
    public static PlayerItem getPlayerItem(ProgramModel selectedProgramModel,
                                           EpisodeModel selectedEpisodeModel) {
        if (selectedProgramModel == null || selectedEpisodeModel == null)
            return null;

        //prepare episode
        ProgramModel programModelCopy = selectedProgramModel.clone();
        programModelCopy.getEpisodes().clear();

        selectedEpisodeModel.setProgram(programModelCopy);

        return getPlayerItem(selectedEpisodeModel);
    }


    /**
     * Produces one entry per episode, each linked to the same program. A null program yields null
     * entries, and a null episode list throws.
     */
    public static List<PlayerItem> getPlayerItems(ProgramModel programModel,
                                                  List<EpisodeModel> episodeModels) {

        List<PlayerItem> playerItems = new ArrayList<>();
        for (EpisodeModel episodeModel : episodeModels) {
            playerItems.add(getPlayerItem(programModel, episodeModel));
        }

        return playerItems;
    }

    @NonNull
    public static String getSessionComplexId(SessionModel sessionModel) {
        return sessionModel.getDisplayName() + "-" + sessionModel.getId();
    }

    public static PlayerItem getPlayerItem(SessionModel sessionModel) {
        return getPlayerItem(-1, sessionModel);
    }

    /**
     * The subtitle is the artist's nickname and the image is the artist photo. Unlike the episode
     * path, a missing artist gives null for both, not empty strings.
     */
    public static PlayerItem getPlayerItem(int playlistId, SessionModel sessionModel) {
        //init
        String audioFilePath = DataProvider.getAudioFilePathById(sessionModel.getAudioFileId());
        String artistName = getArtistName(sessionModel);
        String artistImageUrl = getArtistImageUrl(sessionModel);

        PlayerItem playerItem = new PlayerItem(getSessionComplexId(sessionModel),
                PlayerItem.TYPE_SESSION, playlistId, sessionModel.getId(), sessionModel.getDisplayName(), artistName,
                /*dataSource*/audioFilePath, /*imageDataSource*/artistImageUrl, sessionModel.getYoutubeLink());

        playerItem.setTag(new PlaylistItemModel(sessionModel));

        return playerItem;
    }

    /**
     * Mutates the session that is passed in, setting its artist to a clone of the given artist
     * whose session list has been cleared. Returns null if either argument is null.
     */
    public static PlayerItem getPlayerItem(ArtistModel selectedArtistModel,
                                           SessionModel selectedSessionModel) {
        if (selectedArtistModel == null || selectedSessionModel == null)
            return null;

        //prepare session
        ArtistModel artistModelCopy = selectedArtistModel.clone();
        artistModelCopy.getSessionModels().clear();

        selectedSessionModel.setSessionArtistModel(artistModelCopy);

        return getPlayerItem(selectedSessionModel);
    }


    /**
     * Produces one entry per session with the same artist. A null artist yields null entries, and
     * a null list throws.
     */
    public static List<PlayerItem> getPlayerItems(ArtistModel artistModel,
                                                  List<SessionModel> data) {

        List<PlayerItem> playerItems = new ArrayList<>();
        for (SessionModel sessionModel : data) {
            playerItems.add(getPlayerItem(artistModel, sessionModel));
        }

        return playerItems;
    }

    private static String getArtistName(SessionModel sessionModel) {
        ArtistModel artistModel = sessionModel.getSessionArtistModel();
        return artistModel != null ? artistModel.getNickName() : null;
    }

    private static String getArtistImageUrl(SessionModel sessionModel) {
        ArtistModel artistModel = sessionModel.getSessionArtistModel();
        return artistModel != null ? DataProvider.getImageFilePathById(artistModel.getPhotoFileId()) : null;
    }

    /**
     * Builds a fresh two-item list on every call. Both items use playlist id -1, item ids 1 and 2,
     * the same localized subtitle, a drawable image resolved by ImageLoaderManager, and no YouTube
     * link. Their ids come from getLiveStreamingComplexId with those same numbers.
     */
    public static List<PlayerItem> getLiveStreamingPlaylist() {
        List<PlayerItem> playerItems = new ArrayList<>();


        Uri radio1FileUri = Uri.parse(RADIO_CHANNEL_1);
        playerItems.add(new PlayerItem(getLiveStreamingComplexId(1), PlayerItem.TYPE_LIVE_STREAMING, -1, 1, "صوت الخليج FM",
                MyApplication.getAppContext().getString(R.string.txt_radio),
                radio1FileUri.toString(), ImageLoaderManager.getDrawableUrl(R.drawable.live_streaming_sout), null));

        Uri radio2FileUri = Uri.parse(RADIO_CHANNEL_2);
        playerItems.add(new PlayerItem(getLiveStreamingComplexId(2), PlayerItem.TYPE_LIVE_STREAMING, -1, 2, "اذاعة 88.0",
                MyApplication.getAppContext().getString(R.string.txt_radio),
                radio2FileUri.toString(), ImageLoaderManager.getDrawableUrl(R.drawable.live_streaming_88radio), null));

        return playerItems;
    }

    /**
     * For example, 2 gives "LiveStreaming2". getTitle compares against this value to recognize the
     * second channel.
     */
    public static String getLiveStreamingComplexId(int radioId) {
        return "LiveStreaming" + radioId;
    }

    /**
     * Submissions use TYPE_SESSION and playlist id -1, with the username as the title and an empty
     * subtitle and YouTube link. The string id is parsed with Integer.parseInt, which throws
     * NumberFormatException when it is not a whole number. The trailing true is passed to the
     * extra constructor parameter.
     */
    public static PlayerItem getPlayerItem(SubmissionModel submissionModel) {
        //init
        String audioFilePath = DataProvider.getSubmissionFilePathById(submissionModel.fileId);

        String artistName = submissionModel.username;
        String artistImageUrl = DataProvider.getImageFilePathById(submissionModel.userImage);

        PlayerItem playerItem = new PlayerItem(getSubmissionComplexId(submissionModel),
                PlayerItem.TYPE_SESSION, -1, Integer.parseInt(submissionModel.id), submissionModel.username, "",
                /*dataSource*/audioFilePath, /*imageDataSource*/artistImageUrl, "", true);

        playerItem.setTag(new PlaylistItemModel(submissionModel));

        return playerItem;
    }

    @NonNull
    public static String getSubmissionComplexId(SubmissionModel submissionModel) {
        // Joins the username and the string id with a dash, for example "sam-12".
        return submissionModel.username + "-" + submissionModel.id;
    }

    /**
     * Changes the title only for the live item whose id equals getLiveStreamingComplexId(2). It
     * splits the title on single spaces, sets the first token plus a space in DEFAULT_FONT and the
     * second token in SYSTEM_FONT, and drops any later tokens. For example, "A B C" becomes "A " +
     * "B". Any exception, such as a title without a space, is logged and the plain title is
     * returned.
     */
    public static CharSequence getTitle(PlayerItem playerItem) {
        CharSequence title = playerItem.getTitle();

        try {
            if (playerItem.getItemType() == PlayerItem.TYPE_LIVE_STREAMING && playerItem.getId().equals(getLiveStreamingComplexId(2))) {

                String[] titleSplit = playerItem.getTitle().split(" ");

                SpannableStringBuilder spannableStringBuilderNumber = new SpannableStringBuilder();
                spannableStringBuilderNumber.append(titleSplit[0]).append(" ");
                spannableStringBuilderNumber.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(MyApplication.getAppContext().getAssets(), FontsManager.DEFAULT_FONT)), 0, titleSplit[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder spannableStringBuilderText = new SpannableStringBuilder();
                spannableStringBuilderText.append(titleSplit[1]);
                spannableStringBuilderText.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(MyApplication.getAppContext().getAssets(), FontsManager.SYSTEM_FONT)), 0, titleSplit[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                title = TextUtils.concat(spannableStringBuilderNumber, spannableStringBuilderText);
            }
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }

        return title;
    }

    /**
     * Null arguments do nothing. An empty or null link shows a "no content" toast instead of
     * opening the browser.
     */
    public static void openPlayerItemOnYoutube(Context context, PlayerItem selectedPlayerItem) {
        if (context == null || selectedPlayerItem == null)
            return;

        if (!ValidationUtils.isStringEmpty(selectedPlayerItem.getYoutubeLink())) {
            GeneralUtils.browseTo(context, selectedPlayerItem.getYoutubeLink());
        } else {
            GeneralUtils.showToast(context, R.string.txt_no_content);
        }
    }
}
