/*
 * Gives screens one static entry point to the remote data source returned by
 * Api.getDefaultDataSource(), and most methods return RxJava 1 observables. Many methods pass
 * straight through, while others chain steps with flatMap, for example preparing an image,
 * uploading it, then sending the model that now holds the returned file id. Errors are translated
 * with onErrorResumeNext: bad-request failures become localized MessageError texts, or are
 * swallowed into empty or null items. Follow-up effects such as event bus refreshes, toasts and
 * updates to the stored user run in doOnNext and doOnError, so they happen only once someone
 * subscribes. Playlist methods choose between locally stored playlists and server playlists.
 */
package com.ixnonix.soutalkhaleej.data.providers;

import android.content.Context;

import com.android.volley.Response;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.ContactUsModel;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.Notification;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.data.models.Question;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.SubmissionResponseModel;
import com.ixnonix.soutalkhaleej.data.models.TalentSubmissionModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshPlaylistsEvent;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshProgramsEvent;
import com.ixnonix.soutalkhaleej.data.models.events.UserModelUpdatedEvent;
import com.ixnonix.soutalkhaleej.data.models.network.ImageUploadResponse;
import com.ixnonix.soutalkhaleej.data.models.network.RegisterUserOrUpdateModel;
import com.ixnonix.soutalkhaleej.data.models.network.SearchResponseModel;
import com.ixnonix.soutalkhaleej.data.providers.remote.Api;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.LoginSdksManager;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ScalingUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Turns off the inspection that flags separate catch blocks with identical bodies.
 */
@SuppressWarnings("TryWithIdenticalCatches")
public class DataProvider
{
    /**
     * Returns null for a null or empty file id instead of building a URL; otherwise the data
     * source maps the id to its image storage URL.
     */
    public static String getImageFilePathById(String fileId)
    {
        return ValidationUtils.isStringEmpty(fileId) ? null : Api.getDefaultDataSource().getImageFileStorageUrl(fileId);
    }

    /**
     * Same empty-id rule as the image variant, but resolved against the audio storage location.
     */
    public static String getAudioFilePathById(String fileId)
    {
        return ValidationUtils.isStringEmpty(fileId) ? null : Api.getDefaultDataSource().getAudioFileStorageUrl(fileId);
    }

    /**
     * Same empty-id rule, resolved against the storage location for talent submissions.
     */
    public static String getSubmissionFilePathById(String fileId)
    {
        return ValidationUtils.isStringEmpty(fileId) ? null : Api.getDefaultDataSource().getSubmissionFileStorageUrl(fileId);
    }

    /**
     * Emits the string "true" when downloading is allowed and an error otherwise. When
     * DownloadedTracksManager reports that the download condition is off, no request is made and
     * "true" is emitted at once; when it is on, the server's reply decides.
     */
    public static Observable<String> checkDownloadSettings()
    {
        if (DownloadedTracksManager.canDownloadConditionEnabled())
            return Api.getDefaultDataSource().checkDownloadSettings()
                    .flatMap(new Func1<String, Observable<String>>()
                    {
                        @Override
                        public Observable<String> call(String canDownload)
                        {
                            // Only a reply that ValidationUtils accepts as a boolean and that
                            // parses to true lets the chain go on. For example "false", an empty
                            // body or any non-boolean text all end in the localized error, so
                            // subscribers get onError rather than a false value.
                            if (ValidationUtils.isBoolean(canDownload) && Boolean.parseBoolean(canDownload))
                            {
                                return Observable.just(canDownload);
                            } else
                            {
                                return Observable.error(new MessageError(MyApplication.getAppContext(),
                                        R.string.error_you_cant_use_the_download_feature));
                            }
                        }
                    });
        else
            return Observable.just("true");
    }

    /**
     * Builds one HomeOneTimeData from the poll question and the greetings file id. zip waits for
     * an item from each source before calling the combiner. Both sources already turn their own
     * failures into null, and any error that is left turns the whole result into a single null
     * item instead of onError.
     */
    public static Observable<HomeOneTimeData> getHomeOneTimeData()
    {
        return Observable.zip(getPollQuestion(), getGreetingsFileId(), new Func2<Question, String, HomeOneTimeData>()
        {
            @Override
            public HomeOneTimeData call(Question question, String fileId)
            {
                return new HomeOneTimeData(question, fileId);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeOneTimeData>>()
        {
            @Override
            public Observable<? extends HomeOneTimeData> call(Throwable throwable)
            {
                // Emitting null means the subscriber gets onNext(null) followed by onCompleted, so
                // callers must check the item for null rather than rely on onError.
                return Observable.just(null);
            }
        });
    }

    /**
     * The chosen answer goes straight to the data source; no error mapping is added, so failures
     * reach the subscriber unchanged.
     */
    public static Observable<String> answerPollQuestion(Question question, Question.Answer selectedAnswer)
    {
        return Api.getDefaultDataSource().answerPollQuestion(question, selectedAnswer);
    }

    /**
     * Direct pass-through; threading and errors come from the data source's observable as they
     * are.
     */
    public static Observable<ContactUsModel> contactUs()
    {
        return Api.getDefaultDataSource().contactUs();
    }

    /**
     * The search text is forwarded unchanged, with no trimming or empty check done here.
     */
    public static Observable<List<SearchResponseModel>> search(String searchText)
    {
        return Api.getDefaultDataSource().search(searchText);
    }

    /**
     * Puts the "no country" entry from UserModelUtils at index 0, ahead of every country the
     * server returns.
     */
    public static Observable<List<CountryModel>> listCountries()
    {
        return Api.getDefaultDataSource().listCountries()
                .flatMap(new Func1<List<CountryModel>, Observable<List<CountryModel>>>()
                {
                    @Override
                    public Observable<List<CountryModel>> call(List<CountryModel> countryModels)
                    {
                        // add(0, ...) changes the list the data source emitted, so that list must
                        // be modifiable. An empty server list yields a one-item list holding only
                        // the no-country entry.
                        countryModels.add(0, UserModelUtils.getNoCountryModel());
                        return Observable.just(countryModels);
                    }
                });
    }

    /**
     * Resolves a URL, or a drawable URL, to a local file through the image loader at the given
     * width and height, then emits that file's path. Because of subscribeOn the lookup runs on a
     * new thread, and the path is delivered on the Android main thread.
     */
    private static Observable<String> downloadUrl(final String url, final int width, final int height)
    {
        return Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                Context appContext = MyApplication.getAppContext();
                String imagePath = ImageLoaderManager.getDefaultBuilder()
                        .path(appContext, url).widthAndHeight(width, height).getFile().getPath();
                subscriber.onNext(imagePath);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Uploads an image in three steps. First it gets a local path, downloading first when the
     * argument is a URL. Then it passes that path through ScalingUtils.prepareImageForUpload, and
     * finally it hands the prepared path to the data source's upload call. Each of the first two
     * steps runs on a fresh thread, and its result is handed over on the main thread.
     */
    public static Observable<ImageUploadResponse> uploadImage(String imageFilePath)
    {
        final String imgPath = imageFilePath;

        return Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                // A URL is first fetched into a local file at the cover-image size. getDimension
                // returns pixels as a float and the cast truncates, so 240.7 becomes a 240x240
                // request. A local path skips the download and goes straight to the next step.
                if (ValidationUtils.isUrl(imgPath))
                {
                    int imageDimension = (int) MyApplication.getAppContext().getResources()
                            .getDimension(R.dimen.spacing_cover_image);
                    // Subscribing the outer subscriber directly to downloadUrl forwards its path,
                    // completion or error into this chain.
                    downloadUrl(imgPath, imageDimension, imageDimension).subscribe(subscriber);

                } else
                {
                    subscriber.onNext(imgPath);
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(final String finalPath)
                    {
                        return Observable.create(new Observable.OnSubscribe<String>()
                        {
                            @Override
                            public void call(Subscriber<? super String> subscriber)
                            {
                                // The path returned by ScalingUtils, not the original one, is what
                                // the next step uploads.
                                subscriber.onNext(ScalingUtils.prepareImageForUpload(finalPath));
                                subscriber.onCompleted();
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
                    }
                })
                .flatMap(new Func1<String, Observable<ImageUploadResponse>>()
                {
                    @Override
                    public Observable<ImageUploadResponse> call(String filePath)
                    {
                        return Api.getDefaultDataSource().uploadImage(filePath);
                    }
                });
    }

    /**
     * Same pipeline as uploadImage without the URL download step. The given path is emitted as is,
     * passed through ScalingUtils.prepareImageForUpload, and sent with the data source's
     * uploadFile call.
     */
    public static Observable<ImageUploadResponse> uploadFile(String filePath)
    {
        final String imgPath = filePath;
        return Observable.create(new Observable.OnSubscribe<String>()
        {
            @Override
            public void call(Subscriber<? super String> subscriber)
            {
                subscriber.onNext(imgPath);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<String, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(final String finalPath)
                    {
                        return Observable.create(new Observable.OnSubscribe<String>()
                        {
                            @Override
                            public void call(Subscriber<? super String> subscriber)
                            {
                                subscriber.onNext(ScalingUtils.prepareImageForUpload(finalPath));
                                subscriber.onCompleted();
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
                    }
                })
                .flatMap(new Func1<String, Observable<ImageUploadResponse>>()
                {
                    @Override
                    public Observable<ImageUploadResponse> call(String filePath)
                    {
                        return Api.getDefaultDataSource().uploadFile(filePath);
                    }
                });
    }

    /**
     * Chooses between social-provider registration and the plain register or update call,
     * uploading a local profile image first when one is set. Both branches follow the same rule:
     * the plain call is used for every update and for every user without a provider access token.
     * Only a new registration that carries a provider token goes through registerProvider.
     */
    public static Observable<String> updateOrRegister(final boolean isUpdate, final RegisterUserOrUpdateModel userModel)
    {
        Observable<String> registration;

        // Both candidate observables are built before the choice is made; only the one that is
        // returned is handed to the caller to subscribe.
        if (ValidationUtils.isStringEmpty(userModel.getLocalImageFilePath()))
        {
            registration = registerProvider(userModel);
            Observable<String> updateNormalRegisterCall = updateOrNormalRegister(isUpdate, userModel);

            // For example, isUpdate=false with a provider token keeps registerProvider.
            // isUpdate=true always switches to the plain call, even when a token is present.
            if (!UserModelUtils.checkUserHasProviderAccessToken(userModel) || isUpdate)
            {
                registration = updateNormalRegisterCall;
            }
        } else
        {
            registration = uploadImage(userModel.getLocalImageFilePath())
                    .flatMap(new Func1<ImageUploadResponse, Observable<String>>()
                    {
                        @Override
                        public Observable<String> call(final ImageUploadResponse response)
                        {
                            // The uploaded file id is stored on the model before either call is
                            // built, so the register or update request carries the new image id. A
                            // null or unsuccessful upload response ends the chain with the image
                            // upload error message.
                            if (response != null && response.success)
                            {
                                // setImage changes the caller's model, so the new file id stays on
                                // it even if the later request fails.
                                userModel.setImage(response.fileId);
                                Observable<String> providerRegisterCall = registerProvider(userModel);
                                Observable<String> updateNormalRegisterCall = updateOrNormalRegister(isUpdate, userModel);


                                if (!UserModelUtils.checkUserHasProviderAccessToken(userModel) || isUpdate)
                                {
                                    return updateNormalRegisterCall;
                                }
                                return providerRegisterCall;
                            }
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_upload_image_error)));
                        }
                    });
        }

        return registration;
    }

    /**
     * Logs in, then fetches the server copy of the user to take its playlist count (server count
     * plus local playlists, see getUpdatedUser). It then stores the login user through
     * UserModelManager and registers the device id. A bad-request failure from any of these steps
     * is reported as the wrong username or password message; other errors pass through unchanged.
     */
    public static Observable<UserModel> loginUsingEmail(final String userEmail, final String userPassword,
                                                        final String deviceID)
    {
        return Api.getDefaultDataSource().loginUsingEmail(userEmail, userPassword)
                .flatMap(new Func1<UserModel, Observable<UserModel>>()
                {
                    @Override
                    public Observable<UserModel> call(final UserModel loginUserModel)
                    {
                        return getUpdatedUser(loginUserModel)
                                .flatMap(new Func1<UserModel, Observable<UserModel>>()
                                {
                                    @Override
                                    public Observable<UserModel> call(UserModel userModel)
                                    {
                                        // Only the playlist count is copied from the refreshed
                                        // user; every other field of the stored user comes from
                                        // the object the login call returned.
                                        loginUserModel.setPlaylistCount(userModel.getPlaylistCount());
                                        UserModelManager.loginOrUpdateUser(loginUserModel);
                                        // registerDeviceId returns nothing, so whatever it does
                                        // has no effect on the emitted user or on the chain's
                                        // errors.
                                        registerDeviceId(deviceID);
                                        return Observable.just(loginUserModel);
                                    }
                                });
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserModel>>()
                {
                    @Override
                    public Observable<? extends UserModel> call(Throwable throwable)
                    {
                        // This handler sits after the whole flatMap chain, so a bad request from
                        // getUpdatedUser is also shown as a wrong username or password.
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_wrong_username_password)));
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Exchanges the Facebook access token through obtainUserToken. A non-empty JSON reply is
     * parsed as the user, refreshed and stored. An empty or null reply (obtainUserToken turns a
     * bad request into null) falls back to LoginSdksManager.getUserModelFromFacebook with the
     * original login result.
     */
    public static Observable<UserModel> loginUsingFacebook(final LoginResult facebookLoginResult)
    {
        final String accessToken = facebookLoginResult.getAccessToken().getToken();
        // The provider is sent as the literal "Facebook"; the same string is later stamped on the
        // parsed user.
        return DataProvider.obtainUserToken(null, "Facebook", accessToken)
                .flatMap(new Func1<String, Observable<UserModel>>()
                {
                    @Override
                    public Observable<UserModel> call(String userInJson)
                    {
                        if (!ValidationUtils.isStringEmpty(userInJson))
                        {
                            return parseUserReceivedFromSocialProviderAndCompleteLoginProcess(userInJson, "Facebook",
                                    accessToken);
                        } else
                        {
                            return LoginSdksManager.getUserModelFromFacebook(facebookLoginResult);
                        }
                    }
                });
    }

    /**
     * Same flow as loginUsingFacebook, except that the Twitter user name is sent along with the
     * token and the fallback reads the user from the Twitter session result.
     */
    public static Observable<UserModel> loginUsingTwitter(final Result<TwitterSession> twitterLoginResult)
    {
        final String userName = twitterLoginResult.data.getUserName();
        // Both the user name and the auth token come from the session data, but only the token is
        // stored on the user when parsing.
        final String accessToken = twitterLoginResult.data.getAuthToken().token;
        return DataProvider.obtainUserToken(userName, "Twitter", accessToken)
                .flatMap(new Func1<String, Observable<UserModel>>()
                {
                    @Override
                    public Observable<UserModel> call(String userInJson)
                    {
                        if (!ValidationUtils.isStringEmpty(userInJson))
                        {
                            return parseUserReceivedFromSocialProviderAndCompleteLoginProcess(userInJson, "Twitter",
                                    accessToken);
                        } else
                        {
                            return LoginSdksManager.getUserModelFromTwitter(twitterLoginResult);
                        }
                    }
                });
    }

    /**
     * A bad request here is reported as the "wrong old password" message; any other failure passes
     * through unchanged.
     */
    public static Observable<String> changePassword(String oldPsw, String newPsw)
    {
        return Api.getDefaultDataSource().changePassword(oldPsw, newPsw)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_wrong_old_password)));
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Direct pass-through with no error mapping, unlike changePassword.
     */
    public static Observable<String> forgetPassword(String email)
    {
        return Api.getDefaultDataSource().forgetPassword(email);
    }

    /**
     * Parses the JSON into a UserModel and stamps the provider name and provider access token on
     * it. It then refreshes from the server to take the playlist count and saves the user with
     * UserModelManager. Unlike loginUsingEmail, no device id is registered here and no error
     * mapping is added.
     */
    private static Observable<UserModel> parseUserReceivedFromSocialProviderAndCompleteLoginProcess(
            final String userInJson, final String provider, final String providerAccessToken)
    {
        return Observable.create(new Observable.OnSubscribe<UserModel>()
        {
            @Override
            public void call(Subscriber<? super UserModel> subscriber)
            {
                // Provider and token are set after parsing because they come from the arguments,
                // not from the server JSON.
                UserModel userModelParsedFromJson = new Gson().fromJson(userInJson, UserModel.class);
                userModelParsedFromJson.setProvider(provider);
                userModelParsedFromJson.setProviderAccessToken(providerAccessToken);
                subscriber.onNext(userModelParsedFromJson);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<UserModel, Observable<UserModel>>()
        {
            @Override
            public Observable<UserModel> call(final UserModel loginUserModel)
            {
                return getUpdatedUser(loginUserModel)
                        .flatMap(new Func1<UserModel, Observable<UserModel>>()
                        {
                            @Override
                            public Observable<UserModel> call(UserModel userModel)
                            {
                                loginUserModel.setPlaylistCount(userModel.getPlaylistCount());
                                UserModelManager.loginOrUpdateUser(loginUserModel);
                                return Observable.just(loginUserModel);
                            }
                        });
            }
        });
    }

    /**
     * Sends the plain register or update request. During registration a bad request is reported as
     * "email already exists"; during an update a bad request passes through as it is. After a
     * successful update, the stored user is changed field by field and saved again.
     */
    private static Observable<String> updateOrNormalRegister(final boolean isUpdate,
                                                             final RegisterUserOrUpdateModel userModel)
    {
        Observable<String> registrationUpdateProfile = Api.getDefaultDataSource()
                .updateOrNormalRegister(isUpdate, userModel)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (!isUpdate && RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_email_already_exists)));
                        }
                        return Observable.error(throwable);
                    }
                }).doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        // Only updates touch the stored user; a new registration leaves
                        // UserModelManager alone here. The copied fields are gender, country,
                        // image file id, phone and the four notification interest flags. Fields
                        // not listed keep their stored values.
                        if (isUpdate)
                        {
                            // The update path relies on a user already being stored in
                            // UserModelManager, since it changes that object in place.
                            UserModel model = UserModelManager.getUserModel();
                            model.setGender(userModel.isGender());
                            model.setCountryId(userModel.getCountryId());
                            model.setImageFileId(userModel.getImage());
                            model.setPhoneNumber(userModel.getPhoneNumber());
                            model.setInterestedInNewProgramAdded(userModel.isInterestedInNewProgramAdded());
                            model.setInterestedInNewSongAdded(userModel.isInterestedInNewSongAdded());
                            model.setInterestedInNewNewsAdded(userModel.isInterestedInNewNewsAdded());
                            model.setInterestedInNewPublicEventAdded(userModel.isInterestedInNewPublicEventAdded());
                            UserModelManager.loginOrUpdateUser(model);
                        }
                    }
                });

        return registrationUpdateProfile;
    }

    /**
     * Registers through the social provider, parses the returned JSON as the user and completes
     * the login with it. It then emits the raw JSON string rather than the parsed user, so
     * updateOrRegister emits a string on both paths.
     */
    private static Observable<String> registerProvider(final RegisterUserOrUpdateModel userModel)
    {
        return Api.getDefaultDataSource().registerProvider(userModel)
                .flatMap(new Func1<String, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(final String s)
                    {
                        return parseUserReceivedFromSocialProviderAndCompleteLoginProcess(s, userModel.getProvider(),
                                userModel.getProviderAccessToken())
                                .flatMap(new Func1<UserModel, Observable<String>>()
                                {
                                    @Override
                                    public Observable<String> call(UserModel userModel)
                                    {
                                        // The parsed user is needed only for the storing done
                                        // upstream; the original response string s is what gets
                                        // emitted.
                                        return Observable.just(s);
                                    }
                                });

                    }
                });
    }

    /**
     * A bad request becomes a single null item rather than an error. The Facebook and Twitter
     * login methods read that null, through isStringEmpty, as the signal to fall back to the SDK
     * user. Any other error still fails the chain.
     */
    private static Observable<String> obtainUserToken(String userName, String provider, String accessToken)
    {
        return Api.getDefaultDataSource().obtainUserToken(userName, provider, accessToken)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.just(null);
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Fetches the server copy of the user and adds the number of local playlists held by the app
     * singleton to its playlist count. For example, 4 server playlists and 2 local ones give 6.
     * The emitted object is the server's user, changed in place.
     */
    public static Observable<UserModel> getUpdatedUser(final UserModel userModel)
    {
        return Api.getDefaultDataSource().getUpdatedUser(userModel)
                .map(new Func1<UserModel, UserModel>()
                {
                    @Override
                    public UserModel call(UserModel userModel)
                    {
                        int localPlaylist = MyApplication.getAppSingleton().getUserLocalPlaylists().size();
                        userModel.setPlaylistCount(userModel.getPlaylistCount() + localPlaylist);
                        return userModel;
                    }
                });
    }

    /**
     * The artist, session-detail and featured lookups below return the data source's observable
     * unchanged, so its threading and errors reach the caller as they are.
     */
    public static Observable<List<ArtistModel>> listArtists(int genderFilter)
    {
        return Api.getDefaultDataSource().listArtists(genderFilter);
    }

    public static Observable<ArtistModel> getArtistDetails(int artistId)
    {
        return Api.getDefaultDataSource().getArtistDetails(artistId);
    }

    public static Observable<SessionModel> getSessionById(int sessionId)
    {
        return Api.getDefaultDataSource().getSessionById(sessionId);
    }

    /**
     * Counting is best effort: any error, not only a bad request, is replaced by an empty string,
     * so callers never see a failure.
     */
    public static Observable<String> incrementSessionPlayCount(int sessionId)
    {
        return Api.getDefaultDataSource().incrementSessionPlayCount(sessionId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        return Observable.just("");
                    }
                });
    }

    /**
     * Same best-effort rule as the play count: every failure becomes an empty string.
     */
    public static Observable<String> incrementSessionDownloadCount(int sessionId)
    {
        return Api.getDefaultDataSource().incrementSessionDownloadCount(sessionId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        return Observable.just("");
                    }
                });
    }

    /**
     * Differs from listMostDownloadedSessions only in the second argument passed to listSessions:
     * 0 here, 1 there.
     */
    public static Observable<List<SessionModel>> listLatestSessions(int numberOfTracks)
    {
        return Api.getDefaultDataSource().listSessions(numberOfTracks, 0);
    }

    public static Observable<List<SessionModel>> listMostDownloadedSessions(int numberOfTracks)
    {
        return Api.getDefaultDataSource().listSessions(numberOfTracks, 1);
    }

    public static Observable<List<SessionModel>> listFeaturedSessions()
    {
        return Api.getDefaultDataSource().listFeaturedSessions();
    }

    /**
     * extraOptions is forwarded as the same int array, so a call with no extra options gives the
     * data source an empty array.
     */
    public static Observable<List<ProgramModel>> listPrograms(int searchType, int pageSize, int... extraOptions)
    {
        return Api.getDefaultDataSource().listPrograms(searchType, pageSize, extraOptions);
    }

    public static Observable<ProgramModel> getProgramById(int programId)
    {
        return Api.getDefaultDataSource().getProgramById(programId);
    }

    /**
     * Splits the timestamp into day, month and year in the device's default time zone and
     * calendar.
     */
    public static Observable<List<ProgramScheduleModel>> listProgramsSchedule(long dayInMillis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayInMillis);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so a timestamp in the third month reads 2 and is sent as
        // 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return Api.getDefaultDataSource().listProgramsSchedule(day, month, year);
    }

    /**
     * A bad request is treated as success (an empty string), so the refresh event and success
     * toast still fire. Other errors reach doOnError, which shows them through RequestErrorHandler
     * and still passes them on to the subscriber.
     */
    public static Observable<String> favouriteOrUnFavouriteAProgram(final boolean addToFavourites, int programId)
    {
        return Api.getDefaultDataSource().favouriteOrUnFavouriteAProgram(addToFavourites, programId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.just("");
                        }

                        return Observable.error(throwable);
                    }
                })
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        // The refresh event is sent before the context check, so it goes out even
                        // when no context is available for the toast.
                        MyEventBus.send(new RefreshProgramsEvent());
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        GeneralUtils.showToast(appContext, addToFavourites ?
                                R.string.txt_program_was_added_to_favourites_successfully :
                                R.string.txt_program_was_removed_from_favourites_successfully);
                    }
                }).doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        RequestErrorHandler.handleError(appContext, throwable);
                    }
                });
    }

    public static Observable<EpisodeModel> getEpisodeById(int episodeId)
    {
        return Api.getDefaultDataSource().getEpisodeById(episodeId);
    }

    public static Observable<NewsModel> getNewsById(int newsId)
    {
        return Api.getDefaultDataSource().getNewsById(newsId);
    }

    /**
     * Forwards the page size and the extra option array unchanged; no error mapping is added to
     * the news calls.
     */
    public static Observable<List<NewsModel>> listNews(int pageSize, int... extraOptions)
    {
        return Api.getDefaultDataSource().listNews(pageSize, extraOptions);
    }

    public static Observable<List<NewsModel>> listFeaturedNews()
    {
        return Api.getDefaultDataSource().listFeaturedNews();
    }

    public static Observable<List<NewsModel>> listRelatedNews(int newsId)
    {
        return Api.getDefaultDataSource().listRelatedNews(newsId);
    }

    /**
     * Creates a playlist either locally or on the server, then runs shared follow-up effects. With
     * no logged-in user and local playlists enabled, LocalUserPlaylistsManager stores it.
     * Otherwise it goes to the server, and when no local image path is set, the default
     * placeholder drawable is fetched as its cover. silentMode hides the success toast and the
     * error display, but not the refresh event or the count change.
     */
    public static Observable<String> addPlaylist(final PlaylistModel playlistModel, final boolean silentMode)
    {
        Observable<String> playlistObservable;
        final boolean canUpdateUserPlaylistsCount;

        if (!UserModelManager.isUserLoggedIn() &&
                LocalUserPlaylistsManager.isLocalPlaylistsEnabled())
        {
            playlistObservable = LocalUserPlaylistsManager.addLocalPlaylist(playlistModel);
            canUpdateUserPlaylistsCount = true;
        } else
        {
            // On the server path, the playlist count is raised only when LocalUserPlaylistsManager
            // does not report the model as local. A playlist being moved from local storage
            // therefore leaves the count as it is.
            canUpdateUserPlaylistsCount = !LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel);
            if (ValidationUtils.isStringEmpty(playlistModel.getLocalImageFilePath()))
            {
                // The placeholder drawable is turned into a loader URL and downloaded to a
                // cover-sized file, so this branch still has an image to upload.
                String drawablePath = ImageLoaderManager.getDrawableUrl(MyApplication.getDefaultPlaceholder());
                int imageDimension = (int) MyApplication.getAppContext().getResources()
                        .getDimension(R.dimen.spacing_cover_image);
                playlistObservable = downloadUrl(drawablePath, imageDimension, imageDimension)
                        .flatMap(new Func1<String, Observable<String>>()
                        {
                            @Override
                            public Observable<String> call(String path)
                            {
                                // The path is written into the caller's model before the private
                                // addPlaylist reads it for the upload.
                                playlistModel.setLocalImageFilePath(path);
                                // This resolves to the private one-argument overload, not a
                                // recursive call to this method.
                                return addPlaylist(playlistModel);
                            }
                        });
            } else
            {
                playlistObservable = addPlaylist(playlistModel);
            }
        }

        return playlistObservable.doOnNext(new Action1<String>()
        {
            @Override
            public void call(String s)
            {
                MyEventBus.send(new RefreshPlaylistsEvent());
                // The count is raised through UserModelUtils, and a UserModelUpdatedEvent tells
                // listeners to read the user again.
                if (canUpdateUserPlaylistsCount)
                {
                    UserModelUtils.incrementPlaylistCount();
                    MyEventBus.send(new UserModelUpdatedEvent());
                }

                if (!silentMode)
                {
                    Context appContext = MyApplication.getAppContext();
                    if (appContext == null) return;

                    GeneralUtils.showToast(appContext, R.string.txt_playlist_was_added_successfully);
                }
            }
        }).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                if (!silentMode)
                {
                    Context appContext = MyApplication.getAppContext();
                    if (appContext == null) return;

                    RequestErrorHandler.handleError(appContext, throwable);
                }
            }
        });
    }

    /**
     * Uploads the playlist's local image, stores the returned file id as its photo id, then
     * creates the playlist on the server. A null or failed upload response ends the chain with the
     * image upload error.
     */
    private static Observable<String> addPlaylist(final PlaylistModel playlistModel)
    {
        return uploadImage(playlistModel.getLocalImageFilePath())
                .flatMap(new Func1<ImageUploadResponse, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(final ImageUploadResponse response)
                    {
                        if (response != null && response.success)
                        {
                            playlistModel.setPhotoFileId(response.fileId);
                            return Api.getDefaultDataSource().addPlaylist(playlistModel);
                        }
                        return Observable.error(new MessageError(MyApplication.getAppContext()
                                .getString(R.string.error_upload_image_error)));
                    }
                });
    }

    /**
     * Deletes locally or on the server, depending on whether the model is a local playlist. In
     * both cases success refreshes playlists, lowers the user's playlist count and shows a toast.
     * There is no silent mode, so errors are shown whenever a context is available.
     */
    public static Observable<String> deletePlaylist(PlaylistModel playlistModel)
    {
        Observable<String> deletePlaylistCall;

        if (LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel))
        {
            deletePlaylistCall = LocalUserPlaylistsManager.deleteLocalPlaylist(playlistModel);
        } else
        {
            deletePlaylistCall = Api.getDefaultDataSource().deletePlaylist(playlistModel);
        }

        return deletePlaylistCall
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        MyEventBus.send(new RefreshPlaylistsEvent());
                        // The count is lowered for local and server deletions alike.
                        UserModelUtils.decrementPlaylistCount();
                        MyEventBus.send(new UserModelUpdatedEvent());
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        GeneralUtils.showToast(appContext, R.string.txt_playlist_was_deleted_successfully);
                    }
                }).doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        RequestErrorHandler.handleError(appContext, throwable);
                    }
                });
    }

    /**
     * Re-creates the playlist through addPlaylist and, after each success, removes the local copy.
     * This takes addPlaylist's server branch only when a user is logged in or local playlists are
     * disabled. The removal is subscribed on its own, so its result is not joined into this chain.
     */
    public static Observable<String> transferLocalPlaylist(final PlaylistModel playlistModel, final boolean silentMode)
    {
        return addPlaylist(playlistModel, silentMode)
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        LocalUserPlaylistsManager.removePlaylist(playlistModel).subscribe();
                    }
                });
    }

    public static Observable<String> transferLocalPlaylists(List<PlaylistModel> localPlaylists)
    {
        // Works on a copy of the given list, so later changes to the caller's list do not affect
        // the observables built here.
        List<PlaylistModel> playlistModelsCopy = new ArrayList<>(localPlaylists);
        List<Observable<String>> transferPlaylistObservables = new ArrayList<>();
        for (PlaylistModel playlistModel : playlistModelsCopy)
        {
            // Each transfer runs in silent mode, so no toasts or error displays appear for
            // individual playlists.
            transferPlaylistObservables.add(transferLocalPlaylist(playlistModel, true));
        }

        // mergeDelayError subscribes to every transfer and holds back errors until all have ended,
        // so one failed playlist does not stop the others. Several errors reach the subscriber as
        // one CompositeException. An empty list completes at once with no items.
        return Observable.mergeDelayError(Observable.from(transferPlaylistObservables))
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        GeneralUtils.log("transferLocalPlaylists doOnNext");
                    }
                })
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        GeneralUtils.log("transferLocalPlaylists doOnError");
                    }
                })
                .doOnCompleted(new Action0()
                {
                    @Override
                    public void call()
                    {
                        GeneralUtils.log("transferLocalPlaylists doOnCompleted");
                    }
                })
                .doOnTerminate(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // doOnTerminate runs after either completion or error, so this trace line
                        // appears in both cases.
                        GeneralUtils.log("transferLocalPlaylists doOnTerminate");
                    }
                });
    }

    /**
     * Adds or removes one player item, in a local playlist or on the server. On the server path a
     * bad request while adding is reported as "item already exists". A bad request while removing
     * is treated as success, so it still produces the "removed" toast.
     */
    public static Observable<String> addPlaylistItem(PlaylistModel playlistModel, PlayerItem playlistItem,
                                                     final boolean isAddElseRemove)
    {
        Observable<String> itemCall;
        if (LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel))
        {
            itemCall = LocalUserPlaylistsManager.addPlayerItemToLocalPlaylist(playlistModel, playlistItem,
                    isAddElseRemove);
        } else
        {
            itemCall = Api.getDefaultDataSource().addOrRemovePlaylistItem(playlistModel, playlistItem,
                    isAddElseRemove)
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                    {
                        @Override
                        public Observable<? extends String> call(Throwable throwable)
                        {
                            if (RequestErrorHandler.isBadRequestError(throwable))
                            {
                                if (isAddElseRemove)
                                {
                                    return Observable.error(new MessageError(MyApplication.getAppContext()
                                            .getString(R.string.error_item_is_already_exists)));
                                } else
                                {
                                    return Observable.just("");
                                }
                            }
                            return Observable.error(throwable);
                        }
                    });
        }

        return itemCall.doOnNext(new Action1<String>()
        {
            public void call(String s)
            {
                // With no application context, the refresh event is skipped too, unlike the
                // favourite methods, which send their event before the context check.
                if (MyApplication.getAppContext() == null) return;

                MyEventBus.send(new RefreshPlaylistsEvent());
                int stringResourceId = isAddElseRemove ?
                        R.string.txt_item_added_to_playlist :
                        R.string.txt_item_removed_from_playlist;
                GeneralUtils.showToast(MyApplication.getAppContext(),
                        MyApplication.getAppContext().getString(stringResourceId));
            }
        }).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                if (MyApplication.getAppContext() == null) return;

                RequestErrorHandler.handleError(MyApplication.getAppContext(), throwable);
            }
        });
    }

    /**
     * Local playlists update their image through LocalUserPlaylistsManager. Server playlists
     * upload the local image first and then send the playlist with the new photo id. Only the
     * refresh event follows success; there is no toast or error display here, so failures are left
     * to the caller.
     */
    public static Observable<String> updatePlaylistPhoto(final PlaylistModel playlistModel)
    {
        Observable<String> updatePlaylistImageCall;
        if (LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel))
        {
            updatePlaylistImageCall = LocalUserPlaylistsManager.updateLocalPlaylistImage(playlistModel);
        } else
        {
            updatePlaylistImageCall = uploadImage(playlistModel.getLocalImageFilePath())
                    .flatMap(new Func1<ImageUploadResponse, Observable<String>>()
                    {
                        @Override
                        public Observable<String> call(final ImageUploadResponse response)
                        {
                            if (response != null && response.success)
                            {
                                playlistModel.setPhotoFileId(response.fileId);
                                return Api.getDefaultDataSource().updatePlaylist(playlistModel);
                            }
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_upload_image_error)));
                        }
                    });
        }

        return updatePlaylistImageCall.doOnNext(new Action1<String>()
        {
            @Override
            public void call(String s)
            {
                MyEventBus.send(new RefreshPlaylistsEvent());
            }
        });
    }

    /**
     * When a user is logged in, fetches server playlists and, if asked, puts local playlists in
     * front of them. When no user is logged in, only local playlists are returned, whatever
     * includeLocalPlaylists says.
     */
    public static Observable<List<PlaylistModel>> listUserPlaylists(final int pageSize,
                                                                    final boolean includeLocalPlaylists)
    {
        Observable<List<PlaylistModel>> playlistItemCall;
        if (UserModelManager.isUserLoggedIn())
        {

            playlistItemCall = Api.getDefaultDataSource().listUserPlaylists(pageSize)
                    .flatMap(new Func1<List<PlaylistModel>, Observable<List<PlaylistModel>>>()
                    {
                        @Override
                        public Observable<List<PlaylistModel>> call(List<PlaylistModel> onlinePlaylists)
                        {
                            // A null server list becomes an empty list so local playlists can
                            // still be prepended. For example, no server playlists and 2 local
                            // ones give a list of 2.
                            if (onlinePlaylists == null) onlinePlaylists = new ArrayList<>();
                            if (includeLocalPlaylists)
                            {
                                // addAll at index 0 keeps the local playlists, in their own order,
                                // ahead of the online ones.
                                onlinePlaylists.addAll(0,
                                        LocalUserPlaylistsManager.getLocalPlaylistsByPageIndex(pageSize));
                            }
                            return Observable.just(onlinePlaylists);
                        }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends List<PlaylistModel>>>()
                    {
                        @Override
                        public Observable<? extends List<PlaylistModel>> call(Throwable throwable)
                        {
                            // Any server failure is hidden: the caller gets the local playlists or
                            // an empty list instead of an error.
                            if (includeLocalPlaylists)
                            {
                                return LocalUserPlaylistsManager.getLocalPlaylistsObservable(pageSize);
                            }
                            return Observable.just(new ArrayList<PlaylistModel>());
                        }
                    });
        } else
        {
            playlistItemCall = LocalUserPlaylistsManager.getLocalPlaylistsObservable(pageSize);
        }

        return playlistItemCall;
    }

    /**
     * Uses the id alone, through the int overload of isLocalUserPlaylist, to decide whether items
     * are read locally or from the server.
     */
    public static Observable<List<PlaylistItemModel>> getPlaylistItems(int playlistId)
    {
        if (LocalUserPlaylistsManager.isLocalUserPlaylist(playlistId))
        {
            return LocalUserPlaylistsManager.getLocalPlaylistItems(playlistId);
        } else
        {
            return Api.getDefaultDataSource().getPlaylistItems(playlistId);
        }
    }

    /**
     * Same pattern as favouriteOrUnFavouriteAProgram, but it sends RefreshPlaylistsEvent and
     * playlist-specific toasts; a bad request still counts as success.
     */
    public static Observable<String> favouriteOrUnFavouriteAPlaylist(final boolean addToFavourites, int playlistId)
    {
        return Api.getDefaultDataSource().favouriteOrUnFavouriteAPlaylist(addToFavourites, playlistId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.just("");
                        }
                        return Observable.error(throwable);
                    }
                })
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        MyEventBus.send(new RefreshPlaylistsEvent());
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        GeneralUtils.showToast(appContext, addToFavourites ?
                                R.string.txt_playlist_was_added_to_favourites_successfully :
                                R.string.txt_playlist_was_removed_from_favourites_successfully);
                    }
                })
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        RequestErrorHandler.handleError(appContext, throwable);
                    }
                });
    }

    /**
     * Here a bad request is an error, shown as "playlist not published", unlike the favourite
     * calls where it counts as success. Success refreshes playlists and shows that the request was
     * sent.
     */
    public static Observable<String> publishPlaylist(PlaylistModel playlistModel)
    {
        return Api.getDefaultDataSource().publishPlaylist(playlistModel)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        if (RequestErrorHandler.isBadRequestError(throwable))
                        {
                            return Observable.error(new MessageError(MyApplication.getAppContext()
                                    .getString(R.string.error_playlist_not_published)));
                        }
                        return Observable.error(throwable);
                    }
                })
                .doOnNext(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        MyEventBus.send(new RefreshPlaylistsEvent());
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        GeneralUtils.showToast(appContext, appContext
                                .getString(R.string.txt_playlist_request_was_sent_successfully));
                    }
                })
                .doOnError(new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        Context appContext = MyApplication.getAppContext();
                        if (appContext == null) return;

                        RequestErrorHandler.handleError(appContext, throwable);
                    }
                });
    }

    /**
     * The public, favourite and notification lists pass their page index and filter keys to the
     * data source unchanged; a call with no varargs sends an empty array.
     */
    public static Observable<List<PlaylistModel>> listPublicPlaylists(int search, int pageIndex)
    {
        return Api.getDefaultDataSource().listPublicPlaylists(search, pageIndex);
    }

    public static Observable<List<PlaylistModel>> listFavouritePlaylists(int pageIndex)
    {
        return Api.getDefaultDataSource().listFavouritePlaylists(pageIndex);
    }

    public static Observable<List<Notification>> getNotificationsHistory(int pageIndex, int... filteredModuleKeys)
    {
        return Api.getDefaultDataSource().getNotificationsHistory(pageIndex, filteredModuleKeys);
    }

    /**
     * Best effort like the session counters: every failure becomes an empty string.
     */
    public static Observable<String> incrementPlaylistPlaybackCount(int playlistId)
    {
        return Api.getDefaultDataSource().incrementPlaylistPlaybackCount(playlistId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        return Observable.just("");
                    }
                });
    }

    /**
     * Removes every double-quote character from the reply, so a JSON string body "abc" becomes
     * abc; a reply without quotes, or null, passes through. Any error becomes a null item so the
     * zip in getHomeOneTimeData still gets a value.
     */
    private static Observable<String> getGreetingsFileId()
    {
        return Api.getDefaultDataSource().getGreetingsFileId()
                .map(new Func1<String, String>()
                {
                    @Override
                    public String call(String json)
                    {
                        if (json != null && json.contains("\""))
                            return json.replaceAll("\"", "");
                        else
                            return json;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends String>>()
                {
                    @Override
                    public Observable<? extends String> call(Throwable throwable)
                    {
                        return Observable.just(null);
                    }
                });
    }

    /**
     * Only logged-in users request a poll question. Guests and failed requests both yield a null
     * item, which keeps the zip in getHomeOneTimeData from erroring.
     */
    private static Observable<Question> getPollQuestion()
    {
        if (UserModelManager.isUserLoggedIn())
            return Api.getDefaultDataSource().getPollQuestion()
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends Question>>()
                    {
                        @Override
                        public Observable<? extends Question> call(Throwable throwable)
                        {
                            return Observable.just(null);
                        }
                    });
        else
            return Observable.just(null);
    }

    /**
     * Returns nothing, so the caller gets neither a result nor an error from the registration.
     */
    public static void registerDeviceId(String deviceID)
    {
        Api.getDefaultDataSource().RegisterDeviceId(deviceID);
    }

    /**
     * Like registerDeviceId, this gives no result back to the caller.
     */
    public static void removeDeviceId(String deviceID, String token)
    {
        Api.getDefaultDataSource().RemoveDeviceId(deviceID, token);
    }

    /**
     * Unlike most methods here, this uses Volley callbacks instead of an observable; both
     * listeners are handed straight to the data source, which decides when they are called.
     */
    public static void getNotificationHistory(int pageIndex, int searchType, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        Api.getDefaultDataSource().GetNotificationHistory(pageIndex, searchType, listener, errorListener);
    }

    /**
     * Same callback style as getNotificationHistory, with no page arguments.
     */
    public static void getBanners(Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        Api.getDefaultDataSource().GetBanners(listener, errorListener);
    }


    /**
     * Sends the submission through addFileSubmission and adds a success toast and an error display
     * on top. Errors are still passed on to the subscriber after being shown.
     */
    public static Observable<String> addSubmission(TalentSubmissionModel talentSubmissionModel)
    {
        return addFileSubmission(talentSubmissionModel).doOnNext(new Action1<String>()
        {
            @Override
            public void call(String s)
            {
                Context appContext = MyApplication.getAppContext();
                if (appContext == null) return;

                GeneralUtils.showToast(appContext,
                        R.string.txt_user_talent_was_uploaded_successfully);
            }
        }).doOnError(new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                Context appContext = MyApplication.getAppContext();
                if (appContext == null) return;

                RequestErrorHandler.handleError(appContext, throwable);
            }
        });
    }

    /**
     * Callback-style pass-through; the page index and count go to the data source unchanged.
     */
    public static void getListOfPublicUploads(int pageIndex, int count, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        Api.getDefaultDataSource().GetListOfPublicUploads(pageIndex, count, listener, errorListener);
    }

    /**
     * Chains three requests. It uploads the file at the model's local path, stores the returned
     * file id on the model, and creates the submission. When the model asks to go public, it then
     * calls goPublic with the id parsed from the submission reply. A private submission completes
     * with a single null item.
     */
    private static Observable<String> addFileSubmission(final TalentSubmissionModel talentSubmissionModel)
    {
        return uploadFile(talentSubmissionModel.getLocalImageFilePath())
                .flatMap(new Func1<ImageUploadResponse, Observable<String>>()
                {
                    @Override
                    public Observable<String> call(final ImageUploadResponse response)
                    {
                        if (response != null && response.success)
                        {
                            talentSubmissionModel.setFileId(response.fileId);
                            return Api.getDefaultDataSource().addSubmission(talentSubmissionModel)
                                    .flatMap(new Func1<String, Observable<String>>()
                                    {
                                        @Override
                                        public Observable<String> call(String json)
                                        {
                                            // A parse failure, a null parse result and a failed
                                            // file upload all end with the same talent upload
                                            // error message.
                                            try
                                            {
                                                SubmissionResponseModel submissionResponseModel = new Gson().fromJson(json,
                                                        SubmissionResponseModel.class);
                                                if (submissionResponseModel != null)
                                                {
                                                    // getGoPublic decides whether the new submission id
                                                    // is sent to goPublic or the chain ends with null.
                                                    if (talentSubmissionModel.getGoPublic())
                                                    {
                                                        return Api.getDefaultDataSource()
                                                                .goPublic(submissionResponseModel.id);
                                                    } else
                                                    {
                                                        return Observable.just(null);
                                                    }
                                                } else
                                                {
                                                    return Observable.error(new MessageError(MyApplication
                                                            .getAppContext().getString(R.string.error_upload_user_talent_error)));
                                                }
                                            } catch (Exception ignored)
                                            {
                                                return Observable.error(new MessageError(MyApplication
                                                        .getAppContext().getString(R.string.error_upload_user_talent_error)));
                                            }
                                        }
                                    });
                        }
                        return Observable.error(new MessageError(MyApplication.getAppContext()
                                .getString(R.string.error_upload_user_talent_error)));
                    }
                });
    }

}
