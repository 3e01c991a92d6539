// Stand-in for the Facebook Android SDK 4.x (com.facebook), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.facebook;

/**
 * The sign-in itself was refused.
 */
public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
