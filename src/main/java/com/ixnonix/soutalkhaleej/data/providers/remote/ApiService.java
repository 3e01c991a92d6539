/*
 * Declares the remote data contract for accounts, programs, sessions, news, artists, playlists,
 * polls, uploads and notifications. Most calls return an RxJava 1 Observable of a parsed model, a
 * list, or a String whose content the implementation decides. A few methods take Volley listeners
 * instead, two device-id methods return nothing, and the storage URL methods return their result
 * directly. Api.getDefaultDataSource supplies the instance that callers use.
 */
package com.ixnonix.soutalkhaleej.data.providers.remote;

import com.android.volley.Response;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.ContactUsModel;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.Notification;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.data.models.Question;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.TalentSubmissionModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.network.ImageUploadResponse;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.models.network.SearchResponseModel;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

import java.util.List;

import rx.Observable;

public interface ApiService {
    Observable<ContactUsModel> contactUs();

    Observable<List<CountryModel>> listCountries();

    /**
     * Returns a String straight away rather than an Observable; this method and the two below each
     * turn a file id into a URL for a different storage area.
     */
    String getImageFileStorageUrl(String fileId);

    String getSubmissionFileStorageUrl(String fileId);

    String getAudioFileStorageUrl(String fileId);

    Observable<UserModel> loginUsingEmail(String email, String password);

    Observable<String> forgetPassword(String email);

    Observable<UserModel> getUpdatedUser(UserModel userModel);



    Observable<String> obtainUserToken(String username, String password, String clientId);

    Observable<String> changePassword(String oldPass, String newPass);




    /**
     * The flag picks registration or profile update; both paths send the same
     * RegisterUserOrUpdateModel and yield a String.
     */
    Observable<String> updateOrNormalRegister(boolean isRegistration, RegisterUserOrUpdateModel registerUserOrUpdateModel);

    Observable<String> registerProvider(RegisterUserOrUpdateModel registerUserOrUpdateModel);

    /**
     * Get Featured Sessions, returns a list of all featured sessions.
     */
    Observable<List<SessionModel>> listFeaturedSessions();

    Observable<List<NewsModel>> listFeaturedNews();

    /**
     * searchTerms is varargs, so callers may leave it out entirely; nextPage and pageSize choose
     * the page.
     */
    Observable<List<ProgramModel>> listPrograms(int nextPage, int pageSize, int... searchTerms);
    Observable<ProgramModel> getProgramById(int programId);

    /**
     * Favourite/Unfavourite a specified program
     *
     * @param isFavouriteProgram Favourite or Unfavourite
     * @param tarannomId         program id
     */
    Observable<String> favouriteOrUnFavouriteAProgram(boolean isFavouriteProgram, int tarannomId);

    /**
     * Get Sessions, returns a list of all sessions.
     */
    Observable<List<SessionModel>> listSessions(int nextPage, int pageSize, int... searchTerms);

    Observable<SessionModel> getSessionById(int sessionId);


    /**
     * These counter updates yield only a String, not an updated model.
     */
    Observable<String> incrementSessionDownloadCount(int sessionId);

    Observable<String> incrementSessionPlayCount(int sessionId);

    Observable<String> incrementPlaylistPlaybackCount(int playlistId);

    /**
     * Unlike listPrograms, this takes no page size, so the page length is up to the
     * implementation.
     */
    Observable<List<NewsModel>> listNews(int nextPage, int... searchTerms);
    Observable<NewsModel> getNewsById(int newsId);
    Observable<List<NewsModel>> listRelatedNews(int newsId);

    Observable<List<ArtistModel>> listArtists(int nextPage);
    Observable<ArtistModel> getArtistDetails(int artistId);

    Observable<EpisodeModel> getEpisodeById(int episodeId);

    /**
     * Both uploads resolve to ImageUploadResponse; the image variant takes a file path, and
     * uploadFile takes a URI in String form.
     */
    Observable<ImageUploadResponse> uploadImage(String imageFilePath);

    Observable<ImageUploadResponse> uploadFile(String uriInUri);

    Observable<String> addSubmission(TalentSubmissionModel talentSubmissionModel);

    Observable<List<ProgramScheduleModel>> listProgramsSchedule(int year, int month, int day);

    Observable<List<PlaylistModel>> listPublicPlaylists(int nextPage, int pageSize, int... searchTerms);

    /**
     * Uses the same true-or-false switch as favouriteOrUnFavouriteAProgram, applied to a playlist
     * id.
     */
    Observable<String> favouriteOrUnFavouriteAPlaylist(boolean favouriteOrUnFavourite, int id);

    Observable<List<PlaylistItemModel>> getPlaylistItems(int id);

    /**
     * Get Poll Question,returns a question object.
     */
    Observable<Question> getPollQuestion();

    /**
     * Answer a Poll question and get the new data of the question/answer votes.
     *
     * @param questionId the question
     * @param answer     the selected answer
     */
    Observable<String> answerPollQuestion(Question questionId, Question.Answer answer);

    /**
     * publishPlaylist and deletePlaylist take the whole PlaylistModel, whereas goPublic takes only
     * a String id.
     */
    Observable<String> publishPlaylist(PlaylistModel id);

    Observable<String> goPublic(String id);

    Observable<String> deletePlaylist(PlaylistModel id);

    Observable<List<PlaylistModel>> listFavouritePlaylists(int nextPage, int... searchTerms);
    Observable<List<PlaylistModel>> listUserPlaylists(int nextPage, int... searchTerms);

    Observable<String> updatePlaylist(PlaylistModel p);

    Observable<String> addPlaylist(PlaylistModel p);

    Observable<String> getGreetingsFileId();

    /**
     * Volley-style calls: the listener receives the raw response String for the caller to parse,
     * and failures go to the ErrorListener rather than to an Observable error.
     */
    void GetBanners(Response.Listener<String> listener, Response.ErrorListener errorListener);
    void GetNotificationHistory(int nextPage, int pageSize, Response.Listener<String> listener, Response.ErrorListener errorListener);

    Observable<List<Notification>> getNotificationsHistory(int nextPage, int... searchTerms);

    /**
     * Device-id registration returns void, so these two calls give the caller no signal of success
     * or failure.
     */
    void RegisterDeviceId(String currentDeviceToken);

    void RemoveDeviceId(String currentDeviceToken, String idToken);

    /**
     * newState says whether the item should end up in the playlist, so this one call serves for
     * both adding and removing.
     */
    Observable<String> addOrRemovePlaylistItem(PlaylistModel playlistModel, PlayerItem playerItem, boolean newState);

    Observable<String> checkDownloadSettings();

    /**
     * Callback-based like GetNotificationHistory, and paged by nextPage and downloadsPerPage.
     */
    void GetListOfPublicUploads(int nextPage, int downloadsPerPage, Response.Listener<String> listener, Response.ErrorListener errorListener);

    /**
     * Each result element has artist, session, news and program slots, and a given element may
     * fill only some of them.
     */
    Observable<List<SearchResponseModel>> search(String query);
}
