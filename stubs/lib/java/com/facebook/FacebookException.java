// Stand-in for the Facebook Android SDK 4.x (com.facebook), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
