/*
 * Offers three ways to sign in: Facebook, Twitter, or a hand-off to the email login screen. The
 * Facebook and Twitter SDK clients are created in onCreateView and get their results through
 * onActivityResult, which forwards every result to both. A successful SDK login is sent to
 * DataProvider. If the returned user has a server access token, the OneSignal id is registered,
 * the tags are updated and the landing screen replaces the back stack; otherwise registration
 * starts with that user. Each provider keeps its own subscription, which is cancelled before a new
 * request and when the view is destroyed.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEmailLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityRegister;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentLogin extends SuperBaseFragment {

    //region Class Members
    @Bind(R.id.btnFbLogin)
    Button btnFbLogin;
    @Bind(R.id.btnTwitterLogin)
    Button btnTwitterLogin;
    @Bind(R.id.btnNormalLogin)
    Button btnNormalLogin;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    /**
     * Collects Facebook login results; it is set in initFacebookButton and fed by
     * onActivityResult.
     */
    private CallbackManager callbackManager;
    /**
     * Stays null until onCreateView runs, which is why the Twitter click handler and
     * onActivityResult check it.
     */
    private TwitterAuthClient twitterAuthClient;

    /**
     * Each provider has its own pending backend request, so a new Facebook login does not cancel a
     * Twitter request and the reverse.
     */
    private Subscription fbSubscribe;
    private Subscription twSubscribe;
    /**
     * Holds the OneSignal player id once handler receives it; until then it is null, and it is the
     * value registered after a social login.
     */
    String userID;
    //endregion

    //region LifeCycle Methods
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Both SDK clients are created anew each time the view is created.
        initUI(view);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both SDK clients see every result, and each acts only on its own request codes, so no
        // request-code check is needed here.
        if (callbackManager!= null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient!= null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hands over handler so that userID is filled in once OneSignal knows the player id; that
        // callback may come after this method returns.
        OneSignal.idsAvailable(handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both backend requests before ButterKnife nulls listPlaceHolder, so their
        // callbacks no longer touch the view.
        unSubscribeFb();
        unSubscribeTw();
        ButterKnife.unbind(this);
    }


    //endregion

    //region Init Methods

    private void initUI(View view) {

        initFacebookButton();
        initTwitterButton();
    }

    private void initFacebookButton() {

        // A new CallbackManager replaces any earlier one, and registerCallback on the shared
        // LoginManager directs Facebook results to these callbacks.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        doLoginUsingFacebook(loginResult);
                    }

                    @Override
                    public void onCancel() {

                        GeneralUtils.showToast(getActivity(), getString(R.string.error_facebook_sign_in_cancelled));
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        // Only an authorization failure while a token is still present takes the
                        // retry path; any other error, or one with no current token, is logged and
                        // shown.
                        if (exception instanceof FacebookAuthorizationException
                                && AccessToken.getCurrentAccessToken() != null) {
                            // an existing token blocks authorization, so log out and try again
                            LoginManager.getInstance().logOut();
                            // performClick runs the bound click handler, which starts a fresh
                            // Facebook login after the logout.
                            btnFbLogin.performClick();
                            return;
                        }

                        GeneralUtils.logError(exception, true);
                        GeneralUtils.showToast(getActivity(), getString(R.string.error_facebook_sign_in_failed));
                    }
                });
    }

    private void initTwitterButton() {

        twitterAuthClient = new TwitterAuthClient();
    }

    //endregion

    //region Action Methods

    @OnClick(R.id.btnFbLogin)
    public void onFacebookLoginButtonPressed() {

        // Passing the fragment makes the Facebook result come back through this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile,email"));
    }

    @OnClick(R.id.btnTwitterLogin)
    public void onTwitterLoginButtonPressed() {

        if (twitterAuthClient != null) {

            // The result reaches these callbacks through onActivityResult, which forwards it to
            // twitterAuthClient.
            twitterAuthClient.authorize(getActivity(), new Callback<TwitterSession>() {

                @Override
                public void success(Result<TwitterSession> session) {

                    doLoginUsingTwitter(session);
                }

                @Override
                public void failure(TwitterException exception) {

                    GeneralUtils.logError(exception, true);
                    GeneralUtils.showToast(getActivity(), getString(R.string.error_twitter_sign_in_failed));
                }
            });
        }
    }


    @OnClick(R.id.btnNormalLogin)
    public void onNormalLoginButtonPressed() {

        doLoginUsingEmail();
    }


    //endregion

    //region Business Logic Methods

    private void doLoginUsingFacebook(LoginResult loginResult) {

        // Dims the screen with a progress indicator; both outcomes below call hideAll to remove
        // it.
        listPlaceHolder.showDimProgress();

        // Cancels an earlier Facebook request so that a stale response cannot navigate after a
        // newer one.
        unSubscribeFb();

        fbSubscribe = DataProvider.loginUsingFacebook(loginResult)
                .subscribe(new Action1<UserModel>() {
                    @Override
                    public void call(UserModel user) {

                        listPlaceHolder.hideAll();



                        // A server access token marks an account that is already registered, so
                        // the user goes to the landing screen. Without a token, the user goes to
                        // registration with the social profile.
                        if (UserModelUtils.checkUserHasServerAccessToken(user)) {
                            // userID is whatever handler has stored so far, or null if OneSignal
                            // has not reported an id yet.
                            DataProvider.registerDeviceId(userID);

                            // updateOneSignalTags reads the stored user from UserModelManager, not
                            // the user passed in here.
                            updateOneSignalTags();
                            ActivityLanding.clearStackAndStartLandingActivity(getActivity());
                        } else {
                            // Not register yet
                            ActivityRegister.startActivityRegister(getActivity(), user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        listPlaceHolder.hideAll();
                        RequestErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }

    /**
     * Follows the same steps as doLoginUsingFacebook for a Twitter session, using twSubscribe in
     * place of fbSubscribe.
     */
    private void doLoginUsingTwitter(Result<TwitterSession> session) {

        listPlaceHolder.showDimProgress();

        unSubscribeTw();

        twSubscribe = DataProvider.loginUsingTwitter(session)
                .subscribe(new Action1<UserModel>() {
                    @Override
                    public void call(UserModel user) {

                        listPlaceHolder.hideAll();


                        if (UserModelUtils.checkUserHasServerAccessToken(user)) {
                            DataProvider.registerDeviceId(userID);

                            updateOneSignalTags();
                            ActivityLanding.clearStackAndStartLandingActivity(getActivity());
                        } else {
                            // Not register yet
                            ActivityRegister.startActivityRegister(getActivity(), user);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        listPlaceHolder.hideAll();
                        RequestErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }

    /**
     * Only opens the email login activity; no request or subscription is involved.
     */
    private void doLoginUsingEmail() {

        ActivityEmailLogin.startActivityEmailLogin(getActivity());
    }

    //endregion

    //region Helper Methods

    public void unSubscribeFb() {
        if (fbSubscribe != null) {
            fbSubscribe.unsubscribe();
        }
    }
    public void unSubscribeTw() {
        if (twSubscribe != null) {
            twSubscribe.unsubscribe();
        }
    }
    /**
     * Sends one tag for the email and one per notification setting; each setting is sent as the
     * string "true" or "false" produced by String.valueOf.
     */
    private static void updateOneSignalTags() {
        UserModel user = UserModelManager.getUserModel();

        // tag the OneSignal player with the user's email
        OneSignal.sendTag("Email", user.getEmailAddress());


      //  send the user's notification settings as tags
        OneSignal.sendTag("SubscribedToNewPrograms",
                String.valueOf(user.isInterestedInNewProgramAdded()));
        OneSignal.sendTag("SubscribedToNewSongs",
                String.valueOf(user.isInterestedInNewSongAdded()));
        OneSignal.sendTag("SubscribedToNewNews",
                String.valueOf(user.isInterestedInNewNewsAdded()));
        OneSignal.sendTag("SubscribedToNewPublicEvents",
                String.valueOf(user.isInterestedInNewPublicEventAdded()));
    }

    /**
     * Runs when OneSignal has the ids; a null userId leaves any earlier value in userID as it was.
     */
    OneSignal.IdsAvailableHandler handler = new OneSignal.IdsAvailableHandler() {
        @Override
        public void idsAvailable(String userId, String registrationId) {
            if(userId != null)
            {
                userID = userId;
            }
        }
    };
    //endregion
}
