/*
 * Sets up the Facebook and Twitter login SDKs and turns a finished login from either provider into
 * the app's UserModel. initLoginSdks has to run before the conversion methods, because the
 * Facebook and Twitter clients they call are configured there. Each conversion method returns a
 * lazy Observable: nothing is requested until something subscribes. Then a profile request runs
 * asynchronously, and its callback emits one UserModel followed by completion, or a MessageError.
 * Facebook JSON is parsed with Gson into the nested FacebookUserModel classes before the mapping.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class LoginSdksManager {
    /**
     * Sent as the Graph "fields" parameter, so only these fields come back; any field the mapping
     * reads that is not listed here arrives as null.
     */
    public static final String FACEBOOK_PROFILE_REQUESTED_FIELDS = "id,name,email,gender,picture";
    /**
     * Holds the profile and email permission names as one comma-separated string.
     */
    public static final String FACEBOOK_PERMISSION_USER_FRIENDS = "public_profile,email";


    public static void initLoginSdks(Context context)
    {
        initFacebookSdk(context);
        initTwitterSdk(context);
    }

    private static void initFacebookSdk(Context context)
    {
        FacebookSdk.sdkInitialize(context);

        // Extra request and Graph debug logging is turned on only when the application's log flag
        // is set.
        if(MyApplication.isLogsEnabled()) {
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_INFO);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING);
        }

        // Drops any Facebook session kept from an earlier run, so each SDK start begins signed
        // out.
        LoginManager.getInstance().logOut();
    }

    private static void initTwitterSdk(Context context)
    {
        // The key and secret are read from string resources, so both must be defined there; Fabric
        // then registers the Twitter kit built from them.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                context.getString(R.string.twitter_api_key),
                context.getString(R.string.twitter_api_secret));

        Fabric.with(context, new Twitter(authConfig));
    }

    /**
     * Only the Facebook session is cleared; the Twitter session is not touched here.
     */
    public static void logOutFromAll()
    {
        LoginManager.getInstance().logOut();
    }

    public static Observable<UserModel> getUserModelFromFacebook(final LoginResult loginResult)
    {
        // Each subscription sends a new Graph "me" request with the login's access token, so
        // subscribing again repeats the network call.
        return Observable.create(new Observable.OnSubscribe<UserModel>() {
            @Override
            public void call(final Subscriber<? super UserModel> subscriber) {

                GraphRequest graphRequest = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {

                                // A Graph error goes straight to onError; only an error-free
                                // response is parsed.
                                if (response.getError() == null)
                                {
                                    try {
                                        // Gson matches JSON keys to the model's field names and
                                        // ignores keys with no matching field. For example,
                                        // {"id":"1","picture":{"data":{"url":"u"}}} gives id "1"
                                        // and picture URL "u".
                                        FacebookUserModel facebookUserModel = new Gson().fromJson(object.toString(), FacebookUserModel.class);

                                        UserModel userModelMapped = new UserModel();

                                        userModelMapped.setProviderId(facebookUserModel.id);
                                        userModelMapped.setProvider("Facebook");
                                        // The token comes from the login result, not from the
                                        // Graph response.
                                        userModelMapped.setProviderAccessToken(loginResult.getAccessToken().getToken());
                                        userModelMapped.setFullName(facebookUserModel.name);
                                        userModelMapped.setEmailAddress(facebookUserModel.email);
                                        userModelMapped.setGender(UserModelUtils.isMale(facebookUserModel.gender));
                                        // The picture URL is stored in the local image path field;
                                        // it is an empty string when the response has no picture
                                        // object.
                                        userModelMapped.setLocalImageFilePath(FacebookUserModel.getUserProfilePic(facebookUserModel));

                                        subscriber.onNext(userModelMapped);
                                        subscriber.onCompleted();
                                    }
                                    catch (Exception ex)
                                    {
                                        // Any failure while parsing or mapping, such as a null
                                        // JSON object, is logged and becomes the same generic
                                        // MessageError that the Graph error path sends.
                                        GeneralUtils.logError(ex, true);
                                        subscriber.onError(new MessageError("Error on retrieving user data"));
                                    }

                                }
                                else
                                {
                                    GeneralUtils.logError(response.getError().getException(), true);
                                    subscriber.onError(new MessageError("Error on retrieving user data"));
                                }
                            }
                        }
                );
                Bundle parameters = new Bundle();
                parameters.putString("fields", FACEBOOK_PROFILE_REQUESTED_FIELDS);
                graphRequest.setParameters(parameters);
                graphRequest.executeAsync();
            }
        });
    }

    public static Observable<UserModel> getUserModelFromTwitter(final Result<TwitterSession> loginResult)
    {
        return Observable.create(new Observable.OnSubscribe<UserModel>() {
            @Override
            public void call(final Subscriber<? super UserModel> subscriber) {
                // Verifies the session that TwitterCore currently holds; loginResult only supplies
                // the token stored below.
                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(false,false, new Callback<User>() {
                            @Override
                            public void success(Result<User> result) {

                                try {

                                    User twitterUser = result.data;

                                    UserModel userModel = new UserModel();

                                    // The screen name, not the numeric account id, is used as the
                                    // provider id.
                                    userModel.setProviderId(twitterUser.screenName);
                                    userModel.setProvider("Twitter");
                                    // If the session's token is not a TwitterAuthToken, the
                                    // ClassCastException is caught below and turned into onError.
                                    userModel.setProviderAccessToken(((TwitterAuthToken)loginResult.data.getAuthToken()).token);
                                    userModel.setFullName(twitterUser.name);
                                    userModel.setEmailAddress(twitterUser.email);

                                    // Without a profile image URL the image path is left unset,
                                    // not set to an empty string.
                                    if (twitterUser.profileImageUrl != null)
                                        userModel.setLocalImageFilePath(twitterUser.profileImageUrl);

                                    subscriber.onNext(userModel);
                                    subscriber.onCompleted();

                                }
                                catch (Exception ex) {
                                    GeneralUtils.logError(ex, true);
                                    subscriber.onError(new MessageError("Error on retrieving user data"));
                                }

                            }

                            @Override
                            public void failure(TwitterException e) {
                                GeneralUtils.logError(e, true);
                                subscriber.onError(new MessageError("Error on retrieving user data"));
                            }
                        });
            }
        });
    }

    /**
     * Gson target that mirrors the requested Graph JSON; field names must match the JSON keys,
     * except is_silhouette, which is mapped through SerializedName.
     */
    private static class FacebookUserModel
    {
        public String id;
        public String name;
        public String email;
        public String gender;
        public FbPicture picture;

        private static class FbPicture
        {
            public FbPictureData data;

            private static class FbPictureData
            {
                public String url;
                @SerializedName("is_silhouette")
                public boolean isSilhouette;
            }
        }



        /**
         * Reads picture.data.url. If picture or data is null, the NullPointerException is logged
         * and the empty-string default is returned instead.
         */
        public static String getUserProfilePic(FacebookUserModel userModel)
        {
            String userPic = "";

            try {
                userPic = userModel.picture.data.url;
                return userPic;
            }
            catch (Exception ex){
                GeneralUtils.logError(ex);
            }

            return userPic;
        }

    }
}
