// Stand-in for Twitter Kit 1.x (com.twitter.sdk.android), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {

    private final TwitterSession session;

    TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService(session);
    }
}
