// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
