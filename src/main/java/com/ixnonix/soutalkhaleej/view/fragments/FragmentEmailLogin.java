/*
 * Logs a user in with email and password. onCreateView binds the views and makes the password
 * keyboard's Done action run the same path as the login button. onLoginClicked validates both
 * fields; doLogin then calls DataProvider.loginUsingEmail with the OneSignal user id stored by the
 * handler registered in onActivityCreated. On success, the user's notification preferences are
 * sent to OneSignal as tags and the landing screen is opened; on failure, the error is reported.
 * The login Subscription is cancelled before each new attempt and in onDestroyView.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityForgetOrChangePassword;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityRegister;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.validators.EmailLoginValidator;
import com.onesignal.OneSignal;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Represents the Email login fragment
 */
public class FragmentEmailLogin extends SuperBaseFragment {

    @Bind(R.id.txtPassword)
    EditText txtPassword;
    @Bind(R.id.txtEmail)
    EditText txtEmail;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    /**
     * Holds the running login so that a second attempt or onDestroyView can cancel it before its
     * callbacks fire.
     */
    private Subscription loginSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_login, container, false);
        ButterKnife.bind(this, view);
        initUI(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a late login callback from touching listPlaceHolder
        // after it has been set to null.
        unSubscribe();
        ButterKnife.unbind(this);
    }

    private void initUI(View view) {
        txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done triggers login and returns true to consume the action; any other action
                // returns false so the default editor handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLoginClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btnLogin)
    public void onLoginClicked() {
        // Invalid input stops here and nothing is sent.
        if (new EmailLoginValidator(txtEmail, txtPassword).validate()) {
            doLogin(txtEmail.getText().toString(), txtPassword.getText().toString());
        }
    }

    @OnClick(R.id.btnRegister)
    public void onRegisterClicked() {
        ActivityRegister.startActivityRegister(getActivity());
    }

    @OnClick(R.id.txtForgetPassword)
    public void onForgetPasswordClicked() {
        ActivityForgetOrChangePassword.startForgetPasswordActivity(getActivity());
    }

    private void doLogin(String email, String password) {
        // UI changes
        listPlaceHolder.showDimProgress();

        unSubscribe();

        // userID holds whatever the OneSignal callback has stored so far; it is still null if that
        // callback has not yet reported.
        loginSubscription = DataProvider.loginUsingEmail(email,
                password,userID)
                .
                        subscribe(
                                new Action1<UserModel>() {
                                    @Override
                                    public void call(UserModel userModel) {
                                        // Tags are sent before navigating, while userModel is at
                                        // hand.
                                        updateOneSignalTags(userModel);

                                        listPlaceHolder.hideAll();

                                        // Navigate to landing screen
                                        navigateToLandingScreen();
                                    }
                                },

                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The progress overlay is hidden and the error is reported
                                        // through the activity; the typed email and password stay
                                        // in place.
                                        listPlaceHolder.hideAll();
                                        RequestErrorHandler.handleError(getActivity(), throwable);
                                    }
                                });
    }

    /**
     * Written by the OneSignal callback below and read in doLogin.
     */
    String userID;
    OneSignal.IdsAvailableHandler handler = new OneSignal.IdsAvailableHandler() {
        @Override
        public void idsAvailable(String userId, String registrationId) {
            // A null id is ignored, so any id stored earlier is kept.
            if (userId != null) {
                userID = userId;
            }
        }
    };
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the handler with OneSignal once the activity exists; the user id it reports is
        // stored for use in doLogin.
        OneSignal.idsAvailable(handler);
    }

    private void unSubscribe() {
        if (loginSubscription != null) loginSubscription.unsubscribe();
    }

    private void navigateToLandingScreen() {
        ActivityLanding.clearStackAndStartLandingActivity(getActivity());
    }

    /**
     * Each preference flag is sent as the string "true" or "false" through String.valueOf; for
     * example, a user interested in new songs gets SubscribedToNewSongs = "true". The method is
     * static because it uses only its argument.
     */
    private static void updateOneSignalTags(UserModel userModel) {
        // Update One signal tags
        OneSignal.sendTag("Email", userModel.getEmailAddress());
        OneSignal.sendTag("SubscribedToNewPrograms", String.valueOf(userModel.isInterestedInNewProgramAdded()));
        OneSignal.sendTag("SubscribedToNewSongs", String.valueOf(userModel.isInterestedInNewSongAdded()));
        OneSignal.sendTag("SubscribedToNewNews", String.valueOf(userModel.isInterestedInNewNewsAdded()));
        OneSignal.sendTag("SubscribedToNewPublicEvents", String.valueOf(userModel.isInterestedInNewPublicEventAdded()));
    }
}
