// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core;

/**
 * The app's consumer key and secret; the stand-in asks no server, so it keeps neither.
 */
public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
