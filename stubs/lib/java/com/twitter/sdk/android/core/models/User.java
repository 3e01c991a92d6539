// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core.models;

public class User {

    public final String screenName;
    public final String name;
    public final String email;
    /**
     * Null when the user has no picture.
     */
    public final String profileImageUrl;

    public User(String screenName, String name, String email, String profileImageUrl) {
        this.screenName = screenName;
        this.name = name;
        this.email = email;
        this.profileImageUrl = profileImageUrl;
    }
}
