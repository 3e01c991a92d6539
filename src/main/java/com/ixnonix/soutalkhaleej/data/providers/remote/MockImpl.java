/*
 * Serves the app's API calls from canned data instead of a network, so screens can run without a
 * server. Each call built with Observable.create sleeps RESPONSE_DELAY milliseconds on a new
 * thread, emits one value on the Android main thread and completes. Most list calls read a JSON
 * file from the app's assets through loadAssetTextAsString and parse it with the shared Gson
 * instance. Paged lists give the whole file for page 1 and an empty list for any other page, and
 * the poll question is built in code. A few calls emit an empty string or a fixed value at once,
 * with no delay.
 */
package com.ixnonix.soutalkhaleej.data.providers.remote;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.MyApplication;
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
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asset reads go through MyApplication.getAppContext(), so that context must be ready before any
 * list, login or artist observable is subscribed. All request arguments beyond page index,
 * activeType and day are ignored by the bodies here.
 */
public class MockImpl implements ApiService {

    /**
     * Milliseconds passed to Thread.sleep. The sleep runs inside the subscribe body, so it blocks
     * the new worker thread from subscribeOn rather than the main thread. Raising it lengthens
     * every mocked request by the same amount.
     */
    public static final int RESPONSE_DELAY = 1000; //1 sec

    /**
     * Asset names opened with AssetManager.open, relative to the root of the assets folder. A name
     * that matches no packaged file makes loadAssetTextAsString return null, and the call then
     * emits null.
     */
    public static final String FILE_LIST_USER_PLAYLISTS = "listUserPlaylist.json";
    public static final String FILE_LIST_PUBLIC_PLAYLISTS = "listPublicPlaylist.json";
    public static final String FILE_LIST_PROGRAMS_ACTIVE = "listProgramsActive.json";
    public static final String FILE_LIST_PROGRAMS_INACTIVE = "listProgramsInActive.json";
    public static final String FILE_LIST_NEWS = "listNews.json";
    public static final String FILE_LIST_RELATED_NEWS = "listRelatedNews.json";
    public static final String FILE_LIST_ARTISTS = "listArtists.json";
    public static final String FILE_LIST_PROGRAMS_SCHEDULE = "listProgramsSchedule.json";
    public static final String FILE_GET_ARTIST_DETAILS = "getArtistDetails.json";
    public static final String FILE_LOGIN_USING_EMAIL = "loginUsingEmail.json";
    public static final String FILE_LIST_SESSIONS_BY_DATE = "listSessionsByDate.json";
    public static final String FILE_LIST_SESSIONS_BY_LISTENS = "listSessionsByListens.json";
    /**
     * One Gson instance serves every call, including calls running at once on separate worker
     * threads. Gson keeps no per-call state, so it can be shared.
     */
    private Gson gson = new Gson();

    //region polls
    @Override
    public Observable<Question> getPollQuestion() {
        // Observable.create runs the body once per subscription, so each subscriber gets a new
        // Question after its own one-second wait. subscribeOn(Schedulers.newThread()) starts a
        // fresh thread for that wait and work, and observeOn(AndroidSchedulers.mainThread()) hands
        // onNext and onCompleted to the UI thread.
        return Observable
                .create(new Observable.OnSubscribe<Question>() {
                    @Override
                    public void call(Subscriber<? super Question> subscriber) {
                        //preparing mock delay
                        try {
                            // If the sleep is interrupted, the stack trace is printed and the body
                            // goes on, so the subscriber still gets the question, only sooner.
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Answer ids run 1 to 4 in list order, and the question id is 1. These are
                        // the ids a caller would pass back to answerPollQuestion.
                        List<Question.Answer> answers = new ArrayList<>();
                        answers.add(new Question.Answer(1, "برشلونة"));
                        answers.add(new Question.Answer(2, "أرسنال"));
                        answers.add(new Question.Answer(3, "بايرن"));
                        answers.add(new Question.Answer(4, "تشيلسي"));

                        Question question = new Question(1, "ما هو ناديك المفضل؟", answers);
                        // onNext comes before onCompleted, as the Rx contract requires. The
                        // observer sees exactly one item and then completion, with no error path.
                        subscriber.onNext(question);
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<String> answerPollQuestion(Question question, Question.Answer answer) {
        // Both arguments are ignored. After the delay the observable emits an empty string, so a
        // caller only learns that the answer call finished.
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        subscriber.onNext("");
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    //region listArtists
    @Override
    public Observable<List<ArtistModel>> listArtists(final int pageIndex) {
        // pageIndex is final because the anonymous OnSubscribe captures it. Pages count from 1:
        // pageIndex 1 emits every artist in the asset file, while 0, 2 or any other value emits an
        // empty list.
        return Observable
                .create(new Observable.OnSubscribe<List<ArtistModel>>() {
                    @Override
                    public void call(Subscriber<? super List<ArtistModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (pageIndex == 1) {
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<ArtistModel>, which erasure would otherwise drop. With that
                            // type, Gson builds ArtistModel elements rather than generic maps.
                            Type type = new TypeToken<List<ArtistModel>>(){}.getType();
                            // If the asset cannot be read, json is null. Gson returns null for a
                            // null string, so the subscriber then receives a null list rather than
                            // an error.
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_ARTISTS);
                            subscriber.onNext(gson.<List<ArtistModel>>fromJson(json, type));
                        } else {
                            // A new empty list is created for each later page, so the caller may
                            // change it freely.
                            subscriber.onNext(new ArrayList<ArtistModel>());
                        }
                        subscriber.onCompleted();

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    @Override
    public void RegisterDeviceId(String registrationId) {

    }

    @Override
    public void RemoveDeviceId(String id, String deviceId) {

    }

    @Override
    public Observable<String> updateOrNormalRegister(boolean isUpdate, RegisterUserOrUpdateModel userModel) {
        // Both arguments are ignored. Observable.just emits the empty string as soon as it is
        // subscribed, with no sleep and no scheduler, so it runs on the subscribing thread.
        return Observable.just("");
    }

    @Override
    public Observable<String> registerProvider(RegisterUserOrUpdateModel userModel) {
        return null;
    }

    @Override
    public Observable<UserModel> loginUsingEmail(String email, String password) {
        // The email and password are never checked. Every login succeeds with the same UserModel
        // from the asset file after the delay.
        return Observable
                .create(new Observable.OnSubscribe<UserModel>() {
                    @Override
                    public void call(Subscriber<? super UserModel> subscriber) {

                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LOGIN_USING_EMAIL);
                        // UserModel is not generic, so the Class overload of fromJson is enough
                        // here and no TypeToken is needed.
                        subscriber.onNext(gson.fromJson(json, UserModel.class));
                        subscriber.onCompleted();

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<String> changePassword(String userId, String newPassword) {
        return null;
    }

    @Override
    public Observable<String> obtainUserToken(String email, String password, String grantType) {
        return null;
    }

    @Override
    public Observable<String> forgetPassword(String email) {
        return null;
    }

    @Override
    public Observable<ArtistModel> getArtistDetails(int artistId) {

        // artistId is ignored, so every id gets the same ArtistModel from the details asset.
        return Observable
                .create(new Observable.OnSubscribe<ArtistModel>() {
                    @Override
                    public void call(Subscriber<? super ArtistModel> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The TypeToken here wraps a plain class, so it acts the same as
                        // ArtistModel.class. The cast on the next line sets the generic return
                        // type of the Type overload.
                        Type type = new TypeToken<ArtistModel>(){}.getType();
                        String json = loadAssetTextAsString(MyApplication.getAppContext(),  FILE_GET_ARTIST_DETAILS);
                        subscriber.onNext((ArtistModel) gson.fromJson(json, type));
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    //region listNews
    @Override
    public Observable<List<NewsModel>> listNews(final int pageIndex, int... categoryId) {
        // categoryId is ignored. Paging follows the same rule as listArtists: page 1 gets the full
        // news file and any other page gets an empty list.
        return Observable
                .create(new Observable.OnSubscribe<List<NewsModel>>() {
                    @Override
                    public void call(Subscriber<? super List<NewsModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (pageIndex == 1) {
                            Type type = new TypeToken<List<NewsModel>>() {
                            }.getType();
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_NEWS);
                            subscriber.onNext((List<NewsModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<NewsModel>());
                        }
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    //region listRelatedNews
    @Override
    public Observable<List<NewsModel>> listRelatedNews(int newsId) {
        // newsId is ignored and there is no paging. Every call emits the full related-news file.
        return Observable
                .create(new Observable.OnSubscribe<List<NewsModel>>() {
                    @Override
                    public void call(Subscriber<? super List<NewsModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Type type = new TypeToken<List<NewsModel>>(){}.getType();
                        String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_RELATED_NEWS);
                        subscriber.onNext(gson.<List<NewsModel>>fromJson(json, type));
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    //region listFeaturedNews
    @Override
    public Observable<List<NewsModel>> listFeaturedNews() {
        return null;
    }
    //endregion

    @Override
    public Observable<String> getGreetingsFileId() {
        return null;
    }

    @Override
    public Observable<List<ProgramScheduleModel>> listProgramsSchedule(final int day, int dummy1, int dummy2) {

        // dummy1 and dummy2 are ignored. Only day decides whether the schedule file or an empty
        // list is emitted.
        return Observable
                .create(new Observable.OnSubscribe<List<ProgramScheduleModel>>() {
                    @Override
                    public void call(Subscriber<? super List<ProgramScheduleModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Calendar.DATE is the day of the month, from 1 to 31, read in the default
                        // time zone once the sleep has ended. On the 14th, day 14 emits the
                        // schedule and day 13 or day 3 emits an empty list, so day must be a day
                        // of the month, not a day of the week.
                        int currentDayNumber = Calendar.getInstance().get(Calendar.DATE);
                        //return content only for today
                        if (day == currentDayNumber) {
                            Type type = new TypeToken<List<ProgramScheduleModel>>() {
                            }.getType();
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_PROGRAMS_SCHEDULE);
                            subscriber.onNext((List<ProgramScheduleModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<ProgramScheduleModel>());
                        }
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }

    //region listPrograms
    @Override
    public Observable<List<ProgramModel>> listPrograms(final int activeType, final int pageIndex, int... categoryId) {
        // categoryId is ignored. pageIndex follows the same rule as the other paged lists, and
        // activeType picks which programs file is read.
        return Observable
                .create(new Observable.OnSubscribe<List<ProgramModel>>() {
                    @Override
                    public void call(Subscriber<? super List<ProgramModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (pageIndex == 1) {
                            Type type = new TypeToken<List<ProgramModel>>() {
                            }.getType();
                            // Only activeType 1 selects the active file. Any other value, such as
                            // 0, 2 or -1, selects the inactive file.
                            String fileName = activeType == 1 ? FILE_LIST_PROGRAMS_ACTIVE : FILE_LIST_PROGRAMS_INACTIVE;
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), fileName);
                            subscriber.onNext((List<ProgramModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<ProgramModel>());
                        }
                        subscriber.onCompleted();

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    @Override
    public Observable<List<CountryModel>> listCountries() {
        return null;
    }

    //region listPublicPlaylists
    @Override
    public Observable<List<PlaylistModel>> listPublicPlaylists(final int pageIndex, final int pageSize, int... categoryId) {
        // pageSize and categoryId are ignored. Page 1 emits the whole public playlists file
        // whatever size was requested, and other pages emit an empty list.
        return Observable
                .create(new Observable.OnSubscribe<List<PlaylistModel>>() {
                    @Override
                    public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (pageIndex == 1) {
                            Type type = new TypeToken<List<PlaylistModel>>() {
                            }.getType();
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_PUBLIC_PLAYLISTS);
                            subscriber.onNext((List<PlaylistModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<PlaylistModel>());
                        }
                        subscriber.onCompleted();

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    //region listUserPlaylists
    @Override
    public Observable<List<PlaylistModel>> listUserPlaylists(final int pageIndex, int... categoryId) {

        // No user identity is used. Every caller gets the same playlists file for page 1 and an
        // empty list for other pages.
        return Observable
                .create(new Observable.OnSubscribe<List<PlaylistModel>>() {
                    @Override
                    public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (pageIndex == 1) {
                            Type type = new TypeToken<List<PlaylistModel>>() {
                            }.getType();
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_USER_PLAYLISTS);
                            subscriber.onNext((List<PlaylistModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<PlaylistModel>());
                        }
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    //region listFavouritePlaylists
    @Override
    public Observable<List<PlaylistModel>> listFavouritePlaylists(int pageIndex, int... categoryId) {
        return null;
    }
    //endregion

    @Override
    public Observable<String> addOrRemovePlaylistItem(PlaylistModel model, PlayerItem item, boolean isAdd) {
        return null;
    }

    @Override
    public Observable<String> addPlaylist(PlaylistModel model) {
        return null;
    }

    @Override
    public Observable<String> updatePlaylist(PlaylistModel model) {
        return null;
    }

    @Override
    public Observable<String> deletePlaylist(PlaylistModel model) {
        return null;
    }

    @Override
    public Observable<String> incrementPlaylistPlaybackCount(int playlistId) {
        return null;
    }

    @Override
    public Observable<String> incrementSessionPlayCount(int sessionId) {
        return null;
    }

    @Override
    public Observable<String> favouriteOrUnFavouriteAPlaylist(boolean isMakeFavourite, int playlistId) {
        // Both arguments are ignored, and the empty string is emitted at once on subscribe, with
        // no delay.
        return Observable.just("");
    }

    @Override
    public Observable<String> favouriteOrUnFavouriteAProgram(boolean isMakeFavourite, int programId) {
        return null;
    }

    //region listSessions
    @Override
    public Observable<List<SessionModel>> listSessions(final int pageIndex, final int pageSize, int... range) {
        // pageSize and range are ignored. Page 1 always reads the by-date sessions file, and any
        // other page emits an empty list.
        return Observable
                .create(new Observable.OnSubscribe<List<SessionModel>>() {
                    @Override
                    public void call(Subscriber<? super List<SessionModel>> subscriber) {
                        //preparing mock delay
                        try {
                            Thread.sleep(RESPONSE_DELAY);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (pageIndex == 1) {
                            Type type = new TypeToken<List<SessionModel>>() {
                            }.getType();
                            String json = loadAssetTextAsString(MyApplication.getAppContext(), FILE_LIST_SESSIONS_BY_DATE);
                            subscriber.onNext((List<SessionModel>) gson.fromJson(json, type));
                        } else {
                            subscriber.onNext(new ArrayList<SessionModel>());
                        }
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }
    //endregion

    @Override
    public Observable<List<SessionModel>> listFeaturedSessions() {
        return null;
    }

    @Override
    public Observable<SessionModel> getSessionById(int sessionId) {
        return null;
    }

    @Override
    public Observable<NewsModel> getNewsById(int newsId) {
        return null;
    }

    @Override
    public Observable<ProgramModel> getProgramById(int programId) {
        return null;
    }

    @Override
    public Observable<EpisodeModel> getEpisodeById(int episodeId) {
        return null;
    }

    @Override
    public Observable<ImageUploadResponse> uploadImage(String filePath) {
        return null;
    }

    @Override
    public Observable<String> incrementSessionDownloadCount(int sessionId) {
        return null;
    }

    @Override
    public String getAudioFileStorageUrl(String audioFileName) {
        // audioFileName is ignored. Every file name resolves to the same fixed address, so every
        // track plays the same audio.
        String testUrl = "http://ringtones.mob.org/ringtone/ecqx7mMig5O-XxnyCAtblg/1449711031/3c6e4f983f32335cab9f37dcc7a4bd9c/linkin_park-rolling_in_the_deep_adele_cover.mp3";
        return testUrl;
    }

    @Override
    public String getImageFileStorageUrl(String imageFileName) {
        // The name is returned unchanged, with no base path added. Image fields in the mock data
        // must therefore already hold complete addresses.
        return imageFileName;
    }

    @Override
    public String getSubmissionFileStorageUrl(String submissionFileName) {
        return null;
    }

    @Override
    public Observable<String> addSubmission(TalentSubmissionModel model) {
        return null;
    }

    @Override
    public Observable<String> checkDownloadSettings() {
        return null;
    }

    @Override
    public Observable<ImageUploadResponse> uploadFile(String uri) {
        return null;
    }

    @Override
    public Observable<ContactUsModel> contactUs() {
        return null;
    }

    @Override
    public Observable<List<Notification>> getNotificationsHistory(int pageIndex, int... pageSize) {
        return null;
    }

    @Override
    public Observable<UserModel> getUpdatedUser(UserModel userModel) {
        return null;
    }

    @Override
    public Observable<List<PlaylistItemModel>> getPlaylistItems(int playlistId) {
        return null;
    }

    @Override
    public Observable<String> publishPlaylist(PlaylistModel playlistModel) {
        return null;
    }

    @Override
    public Observable<String> goPublic(String pageLink) {
        return null;
    }

    @Override
    public Observable<List<SearchResponseModel>> search(String searchKey) {
        return null;
    }

    @Override
    public void GetBanners(Response.Listener<String> listener, Response.ErrorListener errorListener) {

    }

    @Override
    public void GetNotificationHistory(int pageIndex, int pageSize, Response.Listener<String> listener, Response.ErrorListener errorListener) {

    }

    @Override
    public void GetListOfPublicUploads(int pageIndex, int pageSize, Response.Listener<String> listener, Response.ErrorListener errorListener) {

    }

    /**
     * The whole asset is read line by line and joined with a single '\n' between lines, with no
     * newline after the last. For example, a file holding "a\r\nb\n" becomes "a\nb", because
     * readLine strips both "\r\n" and "\n" endings. It returns null if opening or reading fails.
     */
    private String loadAssetTextAsString(Context context, String accessCodesJsonFilePath) {
        BufferedReader reader = null;
        try {
            StringBuilder buf = new StringBuilder();
            // InputStreamReader is built without a charset, so it uses the platform default, which
            // is UTF-8 on Android. The asset files must be saved in that encoding for Arabic or
            // other non-ASCII text to come through intact.
            InputStream json = context.getAssets().open(accessCodesJsonFilePath);
            // Closing the BufferedReader also closes the InputStreamReader and the asset stream it
            // wraps, so one close in the finally block releases everything.
            reader = new BufferedReader(new InputStreamReader(json));

            String str;
            // The flag makes the separator go only between lines. Without it, the text would start
            // with an extra newline.
            boolean isFirst = true;
            while ((str = reader.readLine()) != null) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    buf.append('\n');
                }
                buf.append(str);
            }

            // The finally block still runs after this return, so the reader is closed before the
            // text reaches the caller.
            return buf.toString();
        } catch (IOException e) {
            // Failures from open and from readLine both land here. The error is only logged and
            // control falls through to the null return below.
            GeneralUtils.log("Error opening asset " + accessCodesJsonFilePath);
        } finally {
            // reader stays null when open failed, so there is nothing to close. A failure while
            // closing is only logged, so it never replaces a text that was already read.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    GeneralUtils.log("Error closing asset " + accessCodesJsonFilePath);
                }
            }
        }

        // Reached only after an IOException. The caller passes this null to Gson, which returns
        // null, so the observable emits null.
        return null;
    }
}
