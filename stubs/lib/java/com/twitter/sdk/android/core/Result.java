// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
