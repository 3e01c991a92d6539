/*
 * Builds and sends HTTP calls to the app's backend API for accounts, sessions, artists, programs,
 * news, playlists, polls, notifications and user submissions. Most methods start from one of the
 * private builder factories at the end of the class. These add the Culture parameter and, in the
 * auth variants, an Authorization header for the logged-in user; each method then sets URL, tag,
 * HTTP method, params or a JSON body and a Gson result type before build() returns an Observable.
 * Results that carry sessions are enriched in a flatMap: on a new thread, each session's first
 * listed artist is fetched with a blocking request and attached, and the result is emitted on the
 * Android main thread. A few device, notification, banner and upload-list methods skip Observables
 * and enqueue plain Volley StringRequests on the shared queue, handing results to listeners or
 * only logging them.
 */
package com.ixnonix.soutalkhaleej.data.providers.remote;

import android.support.annotation.Nullable;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestTickle;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.VolleyTickle;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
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
import com.ixnonix.soutalkhaleej.data.models.network.AddOrRemovePlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.network.ImageUploadResponse;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.models.network.SearchResponseModel;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.MultipartObservableRequest;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleyObservableRequest;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no instance state of its own. Every request reads the shared VolleySingleton queue and the
 * current user from UserModelManager at call time, so a login or logout between calls changes the
 * headers that later requests carry.
 */
public class WebserviceImpl implements ApiService {
    /**
     * Page size sent whenever a caller passes no pageSize vararg. With listNews(2) the request
     * carries pageIndex=2 and pageSize=30; with listNews(2, 10) it carries pageSize=10.
     */
    public static final int VALUE_DEFAULT_PAGE_SIZE = 30;

    /**
     * Request tags passed to the builder. Most per-item methods append an id or page index, so
     * listArtists(3) is tagged "listArtists3" and getArtistDetails(7) is tagged
     * "getArtistDetails7". Different ids therefore give different tags.
     */
    private static final String TAG_LOGIN_USING_EMAIL = "loginUsingEmail";
    private static final String TAG_OBTAIN_USER_TOKEN = "obtainUserToken";
    private static final String TAG_REGISTER_PROVIDER = "registerProvider";

    private static final String TAG_REGISTER = "register";
    private static final String TAG_FORGET_PASSWORD = "forgetPassword";
    private static final String TAG_CHANGE_PASSWORD = "changePassword";
    private static final String TAG_GET_UPDATED_USER = "getUpdatedUser";

    private static final String TAG_LIST_COUNTRIES = "listCountries";
    private static final String TAG_CONTACT_US = "contactUs";
    private static final String TAG_SEARCH = "search";

    private static final String TAG_LIST_SESSIONS = "listLatestSessions";
    private static final String TAG_LIST_FEATURED_SESSIONS = "listFeaturedSessions";
    private static final String TAG_GET_SESSION_BY_ID = "getSessionById";
    private static final String TAG_INCREMENT_SESSION_PLAY_COUNT = "incrementSessionPlayCount";
    private static final String TAG_INCREMENT_SESSION_DOWNLOAD_COUNT = "incrementSessionDownloadCount";


    private static final String TAG_LIST_ARTISTS = "listArtists";
    private static final String TAG_GET_ARTIST_DETAILS = "getArtistDetails";

    private static final String TAG_GET_PROGRAM_BY_ID = "getProgramById";
    private static final String TAG_LIST_PROGRAMS = "listPrograms";
    private static final String TAG_FAVOURITE_OR_UN_FAVOURITE_APROGRAM = "favouriteOrUnFavouriteAProgram";

    private static final String TAG_LIST_FEATURED_NEWS = "listFeaturedNews";
    private static final String TAG_LIST_NEWS = "listNews";
    private static final String TAG_GET_NEWS_BY_ID = "getNewsById";
    private static final String TAG_LIST_RELATED_NEWS = "listRelatedNews";

    private static final String TAG_PUBLISH_PLAYLIST = "publishPlaylist";
    private static final String TAG_GET_PLAYLIST_ITEMS = "getPlaylistItems";
    private static final String TAG_ADD_REMOVE_PLAYLIST_ITEM = "addOrRemovePlaylistItem";
    private static final String TAG_LIST_USER_PLAYLISTS = "listUserPlaylists";
    private static final String TAG_LIST_PUBLIC_PLAYLISTS = "listPublicPlaylists";
    private static final String TAG_LIST_FAVOURITE_PLAYLISTS = "listFavouritePlaylists";
    private static final String TAG_NOTIFICATIONS = "getNotificationHistory";
    private static final String TAG_FAVOURITE_OR_UNFAVOURABLE_A_PLAYLIST = "favouriteOrUnFavouriteAPlaylist";
    private static final String TAG_ADD_PLAYLIST = "addPlaylist";
    private static final String TAG_UPDATE_PLAYLIST = "updatePlaylist";
    private static final String TAG_INCREMENT_PLAYLIST_COUNT = "incrementPlaylistPlaybackCount";

    private static final String TAG_GET_EPISODE_ID = "getEpisodeId";

    private static final String TAG_LIST_PROGRAMS_SCHEDULE = "listProgramsSchedule";

    private static final String TAG_GET_GREETINGS_FILE_ID = "getGreetingsFileId";
    private static final String TAG_GET_POLL_QUESTION = "getPollQuestion";
    private static final String TAG_GET_ANSWER_POLL_QUESTION = "answerPollQuestion";
    private static final String TAG_REGISTERDEVICE = "RegisterDeviceId";

    /**
     * Parameter and JSON key names the server expects. Their spelling and case must match the
     * backend exactly. For example, "deviceID" is also written literally into the device URLs
     * further down, and "grant_type" and "password" form the form-style token request in
     * loginUsingEmail.
     */
    private static final String PARAM_CULTURE = "Culture";
    private static final String PARAM_GRANT_TYPE = "grant_type";
    private static final String PARAM_PROVIDER_NAME = "provider";
    private static final String PARAM_PROVIDER_ID = "externalUserId";
    private static final String PARAM_PROVIDER_ACCESS_TOKEN = "externalAccessToken";
    private static final String PARAM_QUERY = "query";
    private static final String PARAM_ID = "id";
    private static final String PARAM_SORT_RANK = "sortRank";
    private static final String PARAM_IMAGE_GUID = "imageGuid";
    private static final String PARAM_PLAYLIST_ID = "playlistId";
    private static final String PARAM_PAGE_INDEX = "pageIndex";
    private static final String PARAM_PAGE_SIZE = "pageSize";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_PASSWORD = "password";
    /**
     * Value sent as grant_type, which is distinct from PARAM_PASSWORD, the key that carries the
     * user's actual password.
     */
    private static final String VALUE_PASSWORD = "password";
    private static final String PARAM_OLD_PASSWORD = "oldPassword";
    private static final String PARAM_CURRENT_PASSWORD = "currentPassword";

    /**
     * Header name given the full token string from UserModelUtils.getUserFullAuthToken. That
     * helper builds the whole value, so this class never adds its own scheme prefix.
     */
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String PARAM_PROGRAM_ID = "programId";
    private static final String PARAM_NEWS_ID = "newsId";
    private static final String PARAM_DAY = "day";
    private static final String PARAM_MONTH = "month";
    private static final String PARAM_YEAR = "year";
    private static final String PARAM_POLL_ID = "pollId";
    private static final String PARAM_ANSWER_ID = "answerId";
    private static final String PARAM_DEVICE_ID = "deviceID";


    public static final String BASE_URL = System.getProperty("app.base.url", "https://203.0.113.10");
    public static final String BASE_API_URL_WITHOUT_API = BASE_URL + "/SOG";
    private static final String BASE_API_URL = BASE_API_URL_WITHOUT_API + "/api";
    private static final String URL_IMAGE_UPLOAD = BASE_API_URL + "/Images/UploadImage";
    private static final String URL_TALENT_UPLOAD = BASE_API_URL + "/useruploads/UploadFile";
    private static final String URL_GO_PUBLIC = BASE_API_URL + "/UserVoices/GoPublic/";
    private static final String URL_ADD_SUBMISSION = BASE_API_URL + "/UserVoices/AddSubmission/";
    /**
     * Storage URLs end with "=" so that a file id can be appended directly, with no encoding. An
     * image id "abc" gives ".../Images/DownloadImage/?imageId=abc".
     */
    private static final String URL_IMAGE_FILE_STORAGE = BASE_API_URL + "/Images/DownloadImage/?imageId=";
    private static final String URL_AUDIO_FILE_STORAGE = BASE_API_URL + "/Audios/Play/?audioId=";
    public static final String URL_PLAY_SUBMISSIONS = BASE_API_URL + "/useruploads/Play?fileId=";

    private static final String URL_LIST_COUNTRIES = BASE_API_URL + "/Country/ListCountries/";
    private static final String URL_VIEW_USER_PROFILE = BASE_API_URL + "/Profile/View/";
    private static final String URL_REGISTER = BASE_API_URL + "/Account/Register/";
    private static final String URL_UPDATE = BASE_API_URL + "/Account/Update/";
    private static final String URL_REGISTER_EXTERNAL = BASE_API_URL + "/Account/RegisterExternal/";
    private static final String URL_CHANGE_PASSWORD = BASE_API_URL + "/Account/ChangePassword/";
    private static final String URL_FORGET_PASSWORD = BASE_API_URL + "/Account/ForgotPassword/";
    private static final String URL_OBTAIN_ACCESS_TOKEN = BASE_API_URL + "/Account/ObtainLocalAccessToken/";
    /**
     * The token endpoint sits directly under /SOG rather than under /SOG/api, which is why it uses
     * BASE_API_URL_WITHOUT_API.
     */
    private static final String URL_EMAIL_LOGIN = BASE_API_URL_WITHOUT_API + "/token";

    private static final String URL_CONTACT_US = BASE_API_URL + "/Contact/";
    private static final String URL_SEARCH = BASE_API_URL + "/Search/Search/";
    private static final String URL_SESSIONS_GET_SESSION_DETAILS = BASE_API_URL + "/Sessions/GetSessionDetails/";
    private static final String URL_SESSION_INCREMENT_PLAY_COUNT = BASE_API_URL + "/Sessions/IncrementPlayCount/";
    private static final String URL_SESSION_INCREMENT_DOWNLOAD_COUNT = BASE_API_URL + "/Sessions/IncrementDownloads/";
    private static final String URL_LIST_SESSIONS = BASE_API_URL + "/Sessions/ListSessions/";
    private static final String URL_LIST_ARTISTS = BASE_API_URL + "/Artists/ListArtists/";
    private static final String URL_ARTIST_DETAILS = BASE_API_URL + "/Artists/GetArtistDetailsWithSession/";
    private static final String URL_ARTIST_DETAILS_WITHOUT_SESSIONS = BASE_API_URL + "/Artists/GetArtistById/";
    private static final String URL_GET_PROGRAM_BY_ID = BASE_API_URL + "/Programs/GetProgram/";
    private static final String URL_LIST_ACTIVE_PROGRAMS = BASE_API_URL + "/Programs/ListActivePrograms/";
    private static final String URL_LIST_INACTIVE_PROGRAMS = BASE_API_URL + "/Programs/ListInactivePrograms/";
    private static final String URL_LIST_FAVOURITE_PROGRAMS = BASE_API_URL + "/Programs/GetMyFavoritePrograms/";
    private static final String URL_FAVOURITE_A_PROGRAM = BASE_API_URL + "/Programs/FavoriteProgram/";
    private static final String URL_UN_FAVOURITE_A_PROGRAM = BASE_API_URL + "/Programs/UnFavoriteProgram/";

    private static final String URL_FEATURED_SESSIONS = BASE_API_URL + "/Sessions/GetFeaturedSessions/";
    private static final String URL_FEATURED_NEWS = BASE_API_URL + "/News/ListFeatured/";
    private static final String URL_LIST_PROGRAMS_SCHEDULE = BASE_API_URL + "/ProgramsSchedule/GetProgramsSchedule/";
    private static final String URL_SETTINGS_POLL_QUESTION = BASE_API_URL + "/Poll/GetPoll/";
    private static final String URL_SETTINGS_ANSWER_POLL_QUESTION = BASE_API_URL + "/Poll/AnswerPoll/";
    private static final String URL_SETTINGS_GREETINGS = BASE_API_URL + "/Settings/getGreeting/";
    private static final String URL_CHECK_DOWNLOAD_SETTINGS = BASE_API_URL + "/Settings/CanDownloadSessions/";
    private static final String URL_NEWS_GET_NEWS_BY_ID = BASE_API_URL + "/News/GetNewsById/";
    private static final String URL_NEWS_GET_RELATED_NEWS = BASE_API_URL + "/News/GetRelatedNews/";
    private static final String URL_LIST_NEWS = BASE_API_URL + "/News/ListNews/";
    private static final String URL_PLAYLIST_ITEMS = BASE_API_URL + "/Playlist/GetPlaylistDetails/";
    private static final String URL_LIST_USER_PLAYLISTS = BASE_API_URL + "/Playlist/GetUserPlaylists/";
    private static final String URL_LIST_PUBLIC_PLAYLISTS = BASE_API_URL + "/Playlist/GetPublicPlaylists";
    private static final String URL_LIST_FAVOURITE_PLAYLISTS = BASE_API_URL + "/Playlist/GetMyFavoritePlaylist";
    private static final String URL_NOTIFICATION_HISTORY = BASE_API_URL + "/Notifications/GetNotificationHistory";
    private static final String URL_FAVOURITE_A_PLAYLIST = BASE_API_URL + "/Playlist/FavoritePlaylist/";
    private static final String URL_UN_FAVOURITE_A_PLAYLIST = BASE_API_URL + "/Playlist/UnFavoritePlaylist/";
    private static final String URL_ADD_PLAYLIST = BASE_API_URL + "/Playlist/AddNewPlaylist/";
    private static final String URL_DELETE_PLAYLIST = BASE_API_URL + "/Playlist/DeletePlaylist/";
    private static final String URL_PUBLISH_PLAYLIST = BASE_API_URL + "/Playlist/GoPublic/";
    private static final String URL_UPDATE_PLAYLIST = BASE_API_URL + "/Playlist/UpdatePlaylistImage/";
    private static final String URL_PLAYLIST_INCREMENT_PLAYBACK = BASE_API_URL + "/Playlist/PlaylistIncrementPlayback/";
    private static final String URL_ADD_PLAYLIST_ITEM = BASE_API_URL + "/Playlist/AddPlaylistItem/";
    private static final String URL_REMOVE_PLAYLIST_ITEM = BASE_API_URL + "/Playlist/RemovePlaylistItem/";
    private static final String URL_EPISODE_GET_EPISODE_BY_ID = BASE_API_URL + "/Episode/GetEpisodeById/";
    private static final String URL_REGISTERDEVICE = BASE_API_URL + "/Notifications/RegisterDeviceId";
    private static final String URL_REMOVEDEVICE = BASE_API_URL + "/Notifications/RemoveDeviceId";
    private static final String URL_LIST_SUBMISSIONS = BASE_API_URL + "/UserVoices/listSubmissions";
    private static final String URL_GET_BANNERS = BASE_API_URL + "/banners/GetBanners";

    @Override
    public String getImageFileStorageUrl(String imageFileId) {
        return URL_IMAGE_FILE_STORAGE + imageFileId;
    }

    @Override
    public String getAudioFileStorageUrl(String audioFileId) {
        return URL_AUDIO_FILE_STORAGE + audioFileId;
    }

    @Override
    public String getSubmissionFileStorageUrl(String submissionFileId) {
        return URL_PLAY_SUBMISSIONS + submissionFileId;
    }


    @Override
    public Observable<String> checkDownloadSettings() {
        return getAuthRestBuilder()
                .url(URL_CHECK_DOWNLOAD_SETTINGS)
                .build();
    }

    @Override
    public Observable<String> getGreetingsFileId() {
        return getRestBuilder()
                .tag(TAG_GET_GREETINGS_FILE_ID)
                .url(URL_SETTINGS_GREETINGS)
                .build();
    }

    @Override
    public Observable<Question> getPollQuestion() {
        return getAuthRestBuilder()
                .tag(TAG_GET_POLL_QUESTION)
                .url(URL_SETTINGS_POLL_QUESTION)
                .type(Question.class)
                .build();
    }

    @Override
    public Observable<String> answerPollQuestion(Question question, Question.Answer answer) {
        return getAuthRestBuilder()
                .tag(TAG_GET_ANSWER_POLL_QUESTION)
                .url(URL_SETTINGS_ANSWER_POLL_QUESTION)
                .addParam(PARAM_POLL_ID, String.valueOf(question.getId()))
                .addParam(PARAM_ANSWER_ID, String.valueOf(answer.getId()))
                .build();
    }

    @Override
    public Observable<List<SearchResponseModel>> search(String query) {
        return getRestBuilder()
                .tag(TAG_SEARCH)
                .url(URL_SEARCH)
                .addParam(PARAM_QUERY, query)
                .type(new TypeToken<List<SearchResponseModel>>()
                {
                }.getType())
                .<List<SearchResponseModel>>build()
                .flatMap(new Func1<List<SearchResponseModel>, Observable<List<SearchResponseModel>>>() {
                    @Override
                    public Observable<List<SearchResponseModel>> call(final List<SearchResponseModel> searchResponseModels) {
                        // Return a new observable that either notifies completion when loading the
                        // related objects finish, or it notifies an error

                        return Observable.create(new Observable.OnSubscribe<List<SearchResponseModel>>() {
                            @Override
                            public void call(Subscriber<? super List<SearchResponseModel>> subscriber) {

                                // Results whose sessionModel is null are passed through untouched,
                                // as are sessions with a null or empty artist list. Only the first
                                // artist of each session is looked up, with one blocking request
                                // per qualifying result, one after another.
                                for (SearchResponseModel searchResponseModel : searchResponseModels) {
                                    SessionModel sessionsModel = searchResponseModel.sessionModel;

                                    if (sessionsModel != null) {
                                        if (sessionsModel.getSessionsArtists() != null && !sessionsModel.getSessionsArtists().isEmpty()) {
                                            SessionModel.SessionsArtist sessionArtistModel = sessionsModel.getSessionsArtists().get(0);
                                            ArtistModel artistModel = getArtistModelById(sessionArtistModel.getArtistId());

                                            // A failed lookup returns null and leaves the session
                                            // without an artist model rather than failing the
                                            // whole search.
                                            if (artistModel != null) {
                                                sessionsModel.setSessionArtistModel(artistModel);
                                            }
                                        }
                                    }
                                }

                                // The same list instance is emitted after being mutated in place,
                                // so callers see the attached artist models on the objects they
                                // receive.
                                subscriber.onNext(searchResponseModels);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread());
                    }
                });
    }

    @Override
    public Observable<ContactUsModel> contactUs() {
        return getRestBuilder()
                .tag(TAG_CONTACT_US)
                .url(URL_CONTACT_US)
                .type(ContactUsModel.class)
                .build();
    }

    @Override
    public Observable<ImageUploadResponse> uploadImage(String fileNameAndPath) {
        return getMultipartBuilder()
                .url(URL_IMAGE_UPLOAD)
                .type(ImageUploadResponse.class)
                .addFile(fileNameAndPath)
                .build();
    }


    @Override
    public Observable<List<CountryModel>> listCountries() {
        return getRestBuilder()
                .tag(TAG_LIST_COUNTRIES)
                .url(URL_LIST_COUNTRIES)
                .type(new TypeToken<List<CountryModel>>()
                {
                }.getType())
                .build();
    }

    @Override
    public Observable<UserModel> getUpdatedUser(final UserModel userModel) {
        return getRestBuilder()
                .setCancelOnUnSubscribe(false)
                .addHeader(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(userModel))
                .tag(TAG_GET_UPDATED_USER)
                .url(URL_VIEW_USER_PROFILE)
                .type(UserModel.class)
                .build();
    }

    @Override
    public Observable<String> updateOrNormalRegister(boolean isUpdate, RegisterUserOrUpdateModel registerModel) {
        // An update needs the current user's token, so it uses the authenticated builder. A new
        // registration uses the plain one. Both paths share TAG_REGISTER.
        VolleyObservableRequest.Builder builder = isUpdate ? getAuthRestBuilder() : getRestBuilder();

        if (isUpdate) {
            builder.setCancelOnUnSubscribe(false);
        }
        // Chooses the endpoint from the same flag: true goes to /Account/Update/, false goes to
        // /Account/Register/.
        final String registrationUrl = isUpdate ? URL_UPDATE : URL_REGISTER;
        builder.tag(TAG_REGISTER)
                .url(registrationUrl)
                .POST()
                .addBody(new Gson().toJson(registerModel));

        return builder.build();
    }

    @Override
    public Observable<String> registerProvider(RegisterUserOrUpdateModel registerProviderModel) {
        VolleyObservableRequest.Builder builder = getRestBuilder();
        // The provider id is placed in the query string as well as in the JSON body. A provider id
        // of "123" gives ".../Account/RegisterExternal/?externalUserId=123", and it is inserted
        // without URL encoding.
        final String externalRegistrationUrl = String.format(URL_REGISTER_EXTERNAL + "?%s=%s", PARAM_PROVIDER_ID, registerProviderModel.getProviderId());
        builder.tag(TAG_REGISTER_PROVIDER)
                .url(externalRegistrationUrl);
        builder.addBody(new Gson().toJson(registerProviderModel));

        // POST() is applied after the body is added. build() is the last call, so the order of the
        // earlier builder calls does not change the request.
        return builder.POST().build();
    }

    @Override
    public Observable<String> changePassword(String currentPassword, String newPassword) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_CHANGE_PASSWORD)
                .url(URL_CHANGE_PASSWORD)
                .POST();

        // The JSON body is built by hand. The current password goes under "oldPassword" and the
        // new one under "currentPassword", so it reads
        // {"oldPassword":current,"currentPassword":new}.
        JsonObject body = new JsonObject();
        body.addProperty(PARAM_OLD_PASSWORD, currentPassword);
        body.addProperty(PARAM_CURRENT_PASSWORD, newPassword);
        builder.addBody(body.toString());

        return builder.build();
    }

    @Override
    public Observable<String> forgetPassword(String email) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_FORGET_PASSWORD)
                .url(URL_FORGET_PASSWORD)
                .POST();

        JsonObject body = new JsonObject();
        body.addProperty(PARAM_EMAIL, email);
        builder.addBody(body.toString());

        return builder.build();
    }

    @Override
    public Observable<String> obtainUserToken(String userId, String providerName, String externalAccessToken) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_OBTAIN_USER_TOKEN)
                .url(URL_OBTAIN_ACCESS_TOKEN);
        // The external user id is optional and is left out entirely when null. Provider name and
        // access token are always added, even when they are null.
        if (userId != null) {
            builder.addParam(PARAM_PROVIDER_ID, userId);
        }
        builder.addParam(PARAM_PROVIDER_NAME, providerName);
        builder.addParam(PARAM_PROVIDER_ACCESS_TOKEN, externalAccessToken);

        return builder.build();
    }

    @Override
    public Observable<UserModel> loginUsingEmail(String username, String password) {
        // POST to the token endpoint, with the response parsed into a UserModel.
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LOGIN_USING_EMAIL)
                .url(URL_EMAIL_LOGIN)
                .POST();
        builder.type(UserModel.class);
        builder.addParam(PARAM_GRANT_TYPE, VALUE_PASSWORD);
        builder.addParam(PARAM_USERNAME, username);
        // The same username value is sent under both the username and email keys.
        builder.addParam(PARAM_EMAIL, username);
        builder.addParam(PARAM_PASSWORD, password);
        return builder.build();
    }

    // Blocking request, runs on the calling thread
    @Nullable
    private ArtistModel getArtistModelById(final int artistId) {
        // Stays null unless the server answers with status 200 and Gson can parse the body. Any
        // exception, including a network error or a JSON error, is logged and swallowed. Callers
        // must handle a null return and simply leave the artist unset.
        ArtistModel artistModel = null;
        try {
            // Uses the singleton's RequestTickle rather than the async queue, so start() returns
            // the NetworkResponse to this thread directly.
            RequestTickle requestTickle = VolleySingleton.getInstance()
                                                    .getRequestTickle();
            requestTickle.add(new StringRequest(Request.Method.GET, URL_ARTIST_DETAILS_WITHOUT_SESSIONS, null, null) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put(PARAM_ID, String.valueOf(artistId));
                    return params;
                }
            });
            NetworkResponse response = requestTickle.start();
            // Only an exact 200 is parsed; any other status, including another 2xx code, returns
            // null.
            if (response.statusCode == 200) {
                artistModel = new Gson().fromJson(VolleyTickle.parseResponse(response), ArtistModel.class);
            }
        } catch (Exception e) {
            GeneralUtils.logError(e, true);
        }

        return artistModel;

    }

    @Override
    public Observable<List<ArtistModel>> listArtists(int pageIndex) {
        // A public paged list that always sends the default page size of 30, since this method has
        // no pageSize vararg.
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_ARTISTS + pageIndex)
                .url(URL_LIST_ARTISTS);
        builder.type(new TypeToken<List<ArtistModel>>()
        {
        }.getType());

        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(VALUE_DEFAULT_PAGE_SIZE));
        return builder.build();
    }

    @Override
    public Observable<ArtistModel> getArtistDetails(int artistId) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_GET_ARTIST_DETAILS + artistId)
                .url(URL_ARTIST_DETAILS);
        builder.type(ArtistModel.class);
        builder.addParam(PARAM_ID, String.valueOf(artistId));
        return builder.build();
    }

    @Override
    public Observable<SessionModel> getSessionById(int sessionId) {
        Observable<SessionModel> observable = getRestBuilder()
                .tag(TAG_GET_SESSION_BY_ID + sessionId)
                .type(SessionModel.class)
                .url(URL_SESSIONS_GET_SESSION_DETAILS)
                .addParam(PARAM_ID, String.valueOf(sessionId))
                .build();

        // Adds the first artist to the single session in the same way as the list methods:
        // blocking lookup on a new thread, emission on the main thread.
        return observable.flatMap(new Func1<SessionModel, Observable<SessionModel>>() {
            @Override
            public Observable<SessionModel> call(final SessionModel sessionModel) {
                return Observable.create(new Observable.OnSubscribe<SessionModel>() {
                    @Override
                    public void call(Subscriber<? super SessionModel> subscriber) {


                        // A null or empty artist list skips the lookup, and the session is emitted
                        // unchanged.
                        if (sessionModel.getSessionsArtists() != null && !sessionModel.getSessionsArtists()
                                                                                 .isEmpty()) {
                            SessionModel.SessionsArtist artistModel = sessionModel.getSessionsArtists()
                                    .get(0);
                            ArtistModel artistModel1 = getArtistModelById(artistModel.getArtistId());
                            if (artistModel1 != null) {
                                sessionModel.setSessionArtistModel(artistModel1);
                            }
                        }

                        subscriber.onNext(sessionModel);
                        subscriber.onCompleted();
                    }
                })
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeOn(Schedulers.newThread());
            }
        });
    }

    @Override
    public Observable<String> incrementSessionPlayCount(int sessionId) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_INCREMENT_SESSION_PLAY_COUNT + sessionId)
                .url(URL_SESSION_INCREMENT_PLAY_COUNT);

        builder.addParam(PARAM_ID, String.valueOf(sessionId));
        return builder.build();
    }

    @Override
    public Observable<String> incrementSessionDownloadCount(int sessionId) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_INCREMENT_SESSION_DOWNLOAD_COUNT + sessionId)
                .url(URL_SESSION_INCREMENT_DOWNLOAD_COUNT);

        builder.addParam(PARAM_ID, String.valueOf(sessionId));
        return builder.build();
    }

    @Override
    public Observable<List<SessionModel>> listSessions(int pageIndex, int sortRank, int... pageSize) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_SESSIONS + " " + pageIndex + " " + sortRank)
                .url(URL_LIST_SESSIONS);
        builder.type(new TypeToken<List<SessionModel>>()
        {
        }.getType());

        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_SORT_RANK, String.valueOf(sortRank));
        // Only the first vararg is used and any extra values are ignored. An explicit null array
        // also falls back to 30.
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));

        return builder.<List<SessionModel>>build()
                .flatMap(new Func1<List<SessionModel>, Observable<List<SessionModel>>>() {
                    @Override
                    public Observable<List<SessionModel>> call(final List<SessionModel> sessionModels) {


                        // Return a new observable that either notifies completion when loading the
                        // related objects finish, or it notifies an error
                        return Observable.create(new Observable.OnSubscribe<List<SessionModel>>() {
                            @Override
                            public void call(Subscriber<? super List<SessionModel>> subscriber) {

                                // Artist lookups run one after another, one per session that has
                                // artists. With a full default page, that can mean up to 30
                                // blocking requests before anything is emitted.
                                for (SessionModel sessionModel : sessionModels) {
                                    if (sessionModel.getSessionsArtists() != null && !sessionModel.getSessionsArtists()
                                                                                             .isEmpty()) {
                                        SessionModel.SessionsArtist artistModel = sessionModel.getSessionsArtists()
                                                .get(0);
                                        ArtistModel artistModel1 = getArtistModelById(artistModel.getArtistId());
                                        if (artistModel1 != null) {
                                            sessionModel.setSessionArtistModel(artistModel1);
                                        }
                                    }

                                }

                                subscriber.onNext(sessionModels);
                                subscriber.onCompleted();
                            }
                        })
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeOn(Schedulers.newThread());
                    }
                });
    }

    @Override
    public Observable<List<SessionModel>> listFeaturedSessions() {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_FEATURED_SESSIONS)
                .url(URL_FEATURED_SESSIONS);
        builder.type(new TypeToken<List<SessionModel>>()
        {
        }.getType());


        // The featured list goes through the same per-session artist enrichment as listSessions,
        // without paging parameters.
        return builder.<List<SessionModel>>build()
                .flatMap(new Func1<List<SessionModel>, Observable<List<SessionModel>>>() {
                    @Override
                    public Observable<List<SessionModel>> call(final List<SessionModel> sessionModels) {


                        // Return a new observable that either notifies completion when loading the
                        // related objects finish, or it notifies an error
                        return Observable.create(new Observable.OnSubscribe<List<SessionModel>>() {
                            @Override
                            public void call(Subscriber<? super List<SessionModel>> subscriber) {

                                for (SessionModel sessionModel : sessionModels) {
                                    if (sessionModel.getSessionsArtists() != null && !sessionModel.getSessionsArtists()
                                                                                             .isEmpty()) {
                                        SessionModel.SessionsArtist artistModel = sessionModel.getSessionsArtists()
                                                .get(0);
                                        ArtistModel artistModel1 = getArtistModelById(artistModel.getArtistId());
                                        if (artistModel1 != null) {
                                            sessionModel.setSessionArtistModel(artistModel1);
                                        }
                                    }

                                }

                                subscriber.onNext(sessionModels);
                                subscriber.onCompleted();
                            }
                        })
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeOn(Schedulers.newThread());
                    }
                });
    }

    @Override
    public Observable<List<ProgramModel>> listPrograms(int programsType, int pageIndex, int... pageSize) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder();
        // The type and page are concatenated with no separator: type 1 on page 3 gives
        // "listPrograms13".
        builder.tag(TAG_LIST_PROGRAMS + programsType + pageIndex);
        // 0: favourite programs, 2: inactive programs, anything else: active programs
        if (programsType != 0) {
            if (programsType != 2) {
                builder.url(URL_LIST_ACTIVE_PROGRAMS);
            } else {
                builder.url(URL_LIST_INACTIVE_PROGRAMS);
            }
        } else {
            builder.url(URL_LIST_FAVOURITE_PROGRAMS);
        }

        builder.type(new TypeToken<List<ProgramModel>>()
        {
        }.getType());

        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));

        return builder.build();
    }

    @Override
    public Observable<ProgramModel> getProgramById(int programId) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_GET_PROGRAM_BY_ID + programId)
                .url(URL_GET_PROGRAM_BY_ID);
        builder.type(ProgramModel.class);
        builder.addParam(PARAM_ID, String.valueOf(programId));
        return builder.build();
    }

    @Override
    public Observable<List<ProgramScheduleModel>> listProgramsSchedule(int day, int month, int year) {
        // The tag does not include the date, so every schedule request shares the same tag.
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_PROGRAMS_SCHEDULE)
                .url(URL_LIST_PROGRAMS_SCHEDULE);
        builder.type(new TypeToken<List<ProgramScheduleModel>>()
        {
        }.getType());

        // The date is sent as three separate integer parameters, with no check for a valid
        // calendar date.
        builder.addParam(PARAM_DAY, String.valueOf(day));
        builder.addParam(PARAM_MONTH, String.valueOf(month));
        builder.addParam(PARAM_YEAR, String.valueOf(year));
        return builder.build();
    }

    @Override
    public Observable<String> favouriteOrUnFavouriteAProgram(boolean isFavourite, int programId) {
        // One method serves both actions: the boolean only chooses the endpoint, and the programId
        // parameter is the same for both.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_FAVOURITE_OR_UN_FAVOURITE_APROGRAM + programId);
        builder.url(isFavourite ? URL_FAVOURITE_A_PROGRAM : URL_UN_FAVOURITE_A_PROGRAM)
                .setCancelOnUnSubscribe(false);
        builder.addParam(PARAM_PROGRAM_ID, String.valueOf(programId));
        return builder.build();
    }

    @Override
    public Observable<EpisodeModel> getEpisodeById(int episodeId) {
        return getRestBuilder()
                .tag(TAG_GET_EPISODE_ID + episodeId)
                .type(EpisodeModel.class)
                .url(URL_EPISODE_GET_EPISODE_BY_ID)
                .addParam(PARAM_ID, String.valueOf(episodeId))
                .build();
    }

    @Override
    public Observable<NewsModel> getNewsById(int newsId) {
        return getRestBuilder()
                .tag(TAG_GET_NEWS_BY_ID + newsId)
                .type(NewsModel.class)
                .url(URL_NEWS_GET_NEWS_BY_ID)
                .addParam(PARAM_ID, String.valueOf(newsId))
                .build();
    }

    @Override
    public Observable<List<NewsModel>> listNews(int pageIndex, int... pageSize) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_NEWS + pageIndex)
                .url(URL_LIST_NEWS);
        builder.type(new TypeToken<List<NewsModel>>()
        {
        }.getType());

        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));
        return builder.build();
    }

    /**
     * No paging parameters are sent, so the server decides how many featured items to return.
     */
    @Override
    public Observable<List<NewsModel>> listFeaturedNews() {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_FEATURED_NEWS)
                .url(URL_FEATURED_NEWS);
        builder.type(new TypeToken<List<NewsModel>>()
        {
        }.getType());
        return builder.build();
    }

    @Override
    public Observable<List<NewsModel>> listRelatedNews(int newsId) {
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_LIST_RELATED_NEWS + newsId)
                .url(URL_NEWS_GET_RELATED_NEWS);
        builder.type(new TypeToken<List<NewsModel>>()
        {
        }.getType());

        builder.addParam(PARAM_NEWS_ID, String.valueOf(newsId));
        return builder.build();
    }

    @Override
    public Observable<String> addPlaylist(PlaylistModel playlistModel) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .url(URL_ADD_PLAYLIST)
                .POST();
        builder.addBody(new Gson().toJson(playlistModel));
        return builder.build();
    }

    @Override
    public Observable<String> deletePlaylist(PlaylistModel playlistModel) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .url(URL_DELETE_PLAYLIST);

        builder.addParam(PARAM_ID, String.valueOf(playlistModel.getId()));
        return builder.build();
    }

    @Override
    public Observable<String> publishPlaylist(PlaylistModel playlistModel) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_PUBLISH_PLAYLIST + playlistModel.getId())
                .url(URL_PUBLISH_PLAYLIST);
        builder.addParam(PARAM_PLAYLIST_ID, String.valueOf(playlistModel.getId()));
        return builder.build();
    }

    @Override
    public Observable<String> updatePlaylist(PlaylistModel playlistModel) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_UPDATE_PLAYLIST + playlistModel.getId())
                .url(URL_UPDATE_PLAYLIST);
        builder.addParam(PARAM_PLAYLIST_ID, String.valueOf(playlistModel.getId()));
        builder.addParam(PARAM_IMAGE_GUID, playlistModel.getPhotoFileId());
        return builder.build();
    }

    @Override
    public Observable<String> addOrRemovePlaylistItem(PlaylistModel playlistModel, PlayerItem playlistItem, boolean isAdding) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_ADD_REMOVE_PLAYLIST_ITEM + String.format("%s %s", playlistModel.getId(), playlistItem.getId()))
                .url(isAdding ? URL_ADD_PLAYLIST_ITEM : URL_REMOVE_PLAYLIST_ITEM)
                .POST();
        AddOrRemovePlaylistItemModel addOrRemovePlaylistItemModel = new AddOrRemovePlaylistItemModel();
        addOrRemovePlaylistItemModel.setPlaylistId(playlistModel.getId());
        // The same item id is routed to the session or the episode field according to the item
        // type. For any other type, neither is set, and the body carries only playlistId.
        switch (playlistItem.getItemType()) {
            case 1: // session
                addOrRemovePlaylistItemModel.setSessionId(playlistItem.getItemId());
                break;
            case 2: // episode
                addOrRemovePlaylistItemModel.setEpisodeId(playlistItem.getItemId());
                break;
            default:
                break;
        }

        // The same JSON shape is posted to either the add or the remove endpoint, chosen by
        // isAdding.
        builder.addBody(new Gson().toJson(addOrRemovePlaylistItemModel));
        return builder.build();
    }

    @Override
    public Observable<List<PlaylistItemModel>> getPlaylistItems(int playlistId) {
        // A public request. Items that hold a session are enriched with that session's first
        // artist before emission.
        VolleyObservableRequest.Builder builder = getRestBuilder()
                .tag(TAG_GET_PLAYLIST_ITEMS + playlistId)
                .url(URL_PLAYLIST_ITEMS);
        builder.type(new TypeToken<List<PlaylistItemModel>>()
        {
        }.getType());

        builder.addParam(PARAM_PLAYLIST_ID, String.valueOf(playlistId));
        return builder.<List<PlaylistItemModel>>build()
                .flatMap(new Func1<List<PlaylistItemModel>, Observable<List<PlaylistItemModel>>>() {
                    @Override
                    public Observable<List<PlaylistItemModel>> call(final List<PlaylistItemModel> playlistItemModels) {


                        // Return a new observable that either notifies completion when loading the
                        // related objects finish, or it notifies an error

                        return Observable.create(new Observable.OnSubscribe<List<PlaylistItemModel>>() {
                            @Override
                            public void call(Subscriber<? super List<PlaylistItemModel>> subscriber) {

                                for (PlaylistItemModel playlistItemModel : playlistItemModels) {
                                    // Items without a session, such as episode items, are passed
                                    // through unchanged.
                                    SessionModel sessionsModel = playlistItemModel.getSession();

                                    if (sessionsModel != null) {
                                        if (sessionsModel.getSessionsArtists() != null && !sessionsModel.getSessionsArtists()
                                                                                                 .isEmpty()) {
                                            SessionModel.SessionsArtist sessionArtistModel = sessionsModel.getSessionsArtists()
                                                    .get(0);
                                            ArtistModel artistModel = getArtistModelById(sessionArtistModel.getArtistId());

                                            if (artistModel != null) {
                                                sessionsModel.setSessionArtistModel(artistModel);
                                            }
                                        }
                                    }
                                }


                                subscriber.onNext(playlistItemModels);
                                subscriber.onCompleted();
                            }
                        })
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeOn(Schedulers.newThread());
                    }
                });
    }

    @Override
    public Observable<List<PlaylistModel>> listPublicPlaylists(int pageIndex, int sortRank, int... pageSize) {
        // Paged and sorted. The tag includes only the page index, so the same page requested under
        // two sort ranks gets the same tag.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_LIST_PUBLIC_PLAYLISTS + pageIndex)
                .url(URL_LIST_PUBLIC_PLAYLISTS);
        builder.type(new TypeToken<List<PlaylistModel>>()
        {
        }.getType());
        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));
        builder.addParam(PARAM_SORT_RANK, String.valueOf(sortRank));
        return builder.build();
    }

    @Override
    public Observable<List<PlaylistModel>> listUserPlaylists(int pageIndex, int... pageSize) {
        // Authenticated: the server identifies the user from the Authorization header, since no
        // user id is sent.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_LIST_USER_PLAYLISTS + pageIndex)
                .url(URL_LIST_USER_PLAYLISTS);
        builder.type(new TypeToken<List<PlaylistModel>>()
        {
        }.getType());
        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));
        return builder.build();
    }

    @Override
    public Observable<List<PlaylistModel>> listFavouritePlaylists(int pageIndex, int... pageSize) {
        // Same paging scheme as listUserPlaylists, with the favourites endpoint.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_LIST_FAVOURITE_PLAYLISTS + pageIndex)
                .url(URL_LIST_FAVOURITE_PLAYLISTS);
        builder.type(new TypeToken<List<PlaylistModel>>()
        {
        }.getType());
        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));
        return builder.build();
    }

    @Override
    public Observable<List<Notification>> getNotificationsHistory(int pageIndex, int... pageSize) {
        // Observable variant of the notification history. GetNotificationHistory below reaches the
        // same URL through a raw Volley request with listeners.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_NOTIFICATIONS + pageIndex)
                .url(URL_NOTIFICATION_HISTORY);
        builder.type(new TypeToken<List<Notification>>()
        {
        }.getType());
        builder.addParam(PARAM_PAGE_INDEX, String.valueOf(pageIndex));
        builder.addParam(PARAM_PAGE_SIZE, String.valueOf(pageSize != null && pageSize.length > 0 ? pageSize[0] : VALUE_DEFAULT_PAGE_SIZE));
        return builder.build();
    }

    @Override
    public Observable<String> favouriteOrUnFavouriteAPlaylist(boolean isFavourite, int playlistId) {
        // The boolean chooses the endpoint and playlistId is sent in both cases. This matches the
        // program favourite method.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_FAVOURITE_OR_UNFAVOURABLE_A_PLAYLIST + playlistId);
        builder.url(isFavourite ? URL_FAVOURITE_A_PLAYLIST : URL_UN_FAVOURITE_A_PLAYLIST)
                .setCancelOnUnSubscribe(false);
        builder.addParam(PARAM_PLAYLIST_ID, String.valueOf(playlistId));
        return builder.build();
    }

    @Override
    public Observable<String> incrementPlaylistPlaybackCount(int playlistId) {
        // Authenticated playback counter with cancel-on-unsubscribe turned off.
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .tag(TAG_INCREMENT_PLAYLIST_COUNT + playlistId);
        builder.url(URL_PLAYLIST_INCREMENT_PLAYBACK)
                .setCancelOnUnSubscribe(false);
        builder.addParam(PARAM_PLAYLIST_ID, String.valueOf(playlistId));
        return builder.build();
    }
    @Override
    public void RegisterDeviceId(final String deviceId) {
        try {
            final Response.Listener<String> topicsSubscriptionSuccessListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    GeneralUtils.log(response);
                }
            };
            final Response.ErrorListener topicsSubscriptionErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error.networkResponse != null) {
                        String responseBody = new String(error.networkResponse.data);
                    }
                    GeneralUtils.logError(error, true);

                }
            };
            // The device id is appended to the query string without URL encoding. The request is a
            // POST with no body.
            StringRequest topicSubscribeRequest = new StringRequest(Request.Method.POST, URL_REGISTERDEVICE + "?deviceID=" + deviceId, topicsSubscriptionSuccessListener, topicsSubscriptionErrorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()));
                    return params;
                }
            };

            VolleySingleton.getInstance()
                           .getRequestQueue()
                           .add(topicSubscribeRequest);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }

    }


    @Override
    public void RemoveDeviceId(final String deviceId, final String accessToken) {
        try
        {
            final Response.Listener<String> topicsSubscriptionSuccessListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    GeneralUtils.log(response);
                }
            };
            final Response.ErrorListener topicsSubscriptionErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error.networkResponse != null) {
                        String responseBody = new String(error.networkResponse.data);
                    }
                    GeneralUtils.logError(error, true);

                }
            };
            // POST to the remove endpoint, with the device id in the query string.
            StringRequest topicSubscribeRequest = new StringRequest(Request.Method.POST, URL_REMOVEDEVICE + "?deviceID=" + deviceId, topicsSubscriptionSuccessListener, topicsSubscriptionErrorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put(HEADER_AUTHORIZATION, accessToken);
                    return params;
                }
            };

            VolleySingleton.getInstance()
                           .getRequestQueue()
                           .add(topicSubscribeRequest);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }
    }


    @Override
    public void GetNotificationHistory(int pageIndex, int pageSize, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        try
        {
            final Response.Listener<String> topicsSubscriptionSuccessListener = listener;
                    final Response.ErrorListener topicsSubscriptionErrorListener = errorListener;

            // Paging goes in the query string: pageIndex 0 and pageSize 20 give
            // "?pageSize=20&pageIndex=0".
            StringRequest topicSubscribeRequest = new StringRequest(Request.Method.POST, URL_NOTIFICATION_HISTORY + "?pageSize=" + pageSize + "&pageIndex=" + pageIndex, topicsSubscriptionSuccessListener, topicsSubscriptionErrorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    // The header is added only when both a user model and its token exist, so an
                    // anonymous user still gets a request, just without Authorization.
                    if (null != UserModelManager.getUserModel() && null != UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()))
                        params.put(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()));
                    return params;
                }
            };

            VolleySingleton.getInstance()
                    .getRequestQueue()
                    .add(topicSubscribeRequest);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }
    }

    @Override
    public void GetBanners(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        try
        {
            StringRequest topicSubscribeRequest = new StringRequest(Request.Method.POST, URL_GET_BANNERS, listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    if (null != UserModelManager.getUserModel() && null != UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()))
                        params.put(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()));
                    return params;
                }
            };

            VolleySingleton.getInstance()
                    .getRequestQueue()
                    .add(topicSubscribeRequest);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }
    }

    @Override
    public Observable<ImageUploadResponse> uploadFile(String fileNameAndPath) {
        return getMultipartBuilder()
                .url(URL_TALENT_UPLOAD)
                .addHeader(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()))
                .type(ImageUploadResponse.class)
                .addFile(fileNameAndPath)
                .build();
    }

    @Override
    public Observable<String> addSubmission(TalentSubmissionModel talentSubmission) {
        VolleyObservableRequest.Builder builder = getAuthRestBuilder()
                .url(URL_ADD_SUBMISSION)
                .POST();
        builder.addBody(new Gson().toJson(talentSubmission));
        return builder.build();
    }


    @Override
    public Observable<String> goPublic(String submissionId) {
        // The only method that omits the Culture parameter. The id is concatenated into the URL
        // without encoding.
        return getAuthRestBuilderWithoutCulture()
                .url(URL_GO_PUBLIC + "?id=" + submissionId)
                .GET()
                .build();

    }

    @Override
    public void GetListOfPublicUploads(final int pageIndex, final int pageSize, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        try
        {
            RequestQueue volleyQueue = VolleySingleton.getInstance()
                                                  .getRequestQueue();
            // Clears the entire cache of the shared request queue, not only entries for this URL.
            // Cached responses for every other request are dropped too.
            volleyQueue.getCache()
                       .clear();

            StringRequest request = new StringRequest(Request.Method.GET, URL_LIST_SUBMISSIONS + "?pageSize=" + pageSize + "&pageIndex=" + pageIndex, listener, errorListener) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    if (null != UserModelManager.getUserModel() && null != UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()))
                        params.put(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel()));
                    return params;
                }
            };
            // Together with the cache clear, this makes each call go to the network, and its
            // response is not stored for later calls.
            request.setShouldCache(false);
            volleyQueue.add(request);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }
    }

    private VolleyObservableRequest.Builder getRestBuilder() {
        // Adds Culture=en-us to every request built from here, so all responses are requested in
        // that culture.
        VolleyObservableRequest.Builder builder = VolleyObservableRequest.getDefaultBuilder();
        builder.addParam(PARAM_CULTURE, "en-us");
        return builder;
    }

    private VolleyObservableRequest.Builder getRestBuilderWithoutCulture() {
        // A bare default builder, used only through getAuthRestBuilderWithoutCulture.
        return VolleyObservableRequest.getDefaultBuilder();
    }

    private VolleyObservableRequest.Builder getAuthRestBuilder() {
        VolleyObservableRequest.Builder builder = getRestBuilder();
        // When nobody is logged in, the builder is returned without Authorization, and the request
        // goes out anonymously rather than failing here.
        return UserModelManager.isUserLoggedIn() ? builder.addHeader(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel())) : builder;
    }

    private VolleyObservableRequest.Builder getAuthRestBuilderWithoutCulture() {
        VolleyObservableRequest.Builder builder = getRestBuilderWithoutCulture();
        // Same login check as getAuthRestBuilder, on top of the builder that has no Culture
        // parameter.
        return UserModelManager.isUserLoggedIn() ? builder.addHeader(HEADER_AUTHORIZATION, UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel())) : builder;
    }

    private MultipartObservableRequest.Builder getMultipartBuilder() {
        // A default multipart builder with no Culture parameter and no headers added; callers add
        // any headers they need.
        MultipartObservableRequest.Builder builder = MultipartObservableRequest.getDefaultBuilder();
        return builder;
    }


}
