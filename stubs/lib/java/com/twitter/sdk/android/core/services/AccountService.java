// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core.services;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import signin.StandInAccounts;

public class AccountService {

    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    /**
     * Answers, on the main thread, with the stand-in account's user when the session holds its
     * token, otherwise with a failure.
     */
    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, final Callback<User> cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (session == null || !TextUtils.equals(session.getAuthToken().token, StandInAccounts.token)) {
                    cb.failure(new TwitterException("Invalid or expired token"));
                    return;
                }
                String profileImageUrl = TextUtils.isEmpty(StandInAccounts.pictureUrl) ? null : StandInAccounts.pictureUrl;
                cb.success(new Result<User>(new User(StandInAccounts.screenName, StandInAccounts.name,
                        StandInAccounts.email, profileImageUrl)));
            }
        });
    }
}
