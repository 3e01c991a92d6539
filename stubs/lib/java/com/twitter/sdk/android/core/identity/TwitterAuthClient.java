// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import signin.StandInAccounts;

/**
 * Signs the stand-in account in; the callback hears of it later, on the main thread. A cancel
 * reaches it as a failure, as in the real kit.
 */
public class TwitterAuthClient {

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (StandInAccounts.getMode()) {
                    case OK:
                        TwitterSession session = new TwitterSession(
                                new TwitterAuthToken(StandInAccounts.token, StandInAccounts.secret), StandInAccounts.screenName);
                        TwitterCore.getInstance().setActiveSession(session);
                        callback.success(new Result<TwitterSession>(session));
                        break;
                    case CANCEL:
                        callback.failure(new TwitterException("Authorization failed, request was canceled."));
                        break;
                    default:
                        callback.failure(new TwitterException("Stand-in sign-in failed"));
                        break;
                }
            }
        });
    }

    /**
     * The stand-in sign-in opens no activity, so no result is one of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
