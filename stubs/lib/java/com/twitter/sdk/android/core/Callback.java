// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core;

/**
 * Hears, on the main thread, of the result of a call.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
