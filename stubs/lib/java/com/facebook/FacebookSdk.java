// Stand-in for the Facebook Android SDK 4.x (com.facebook), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.facebook;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {

    private static final String TAG = "FacebookSdk";
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    /**
     * Nothing to set up: the stand-in asks no server.
     */
    public static void sdkInitialize(Context context) {
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    /**
     * Logs the message when the behavior was turned on.
     */
    static synchronized void log(LoggingBehavior behavior, String message) {
        if (loggingBehaviors.contains(behavior)) {
            Log.d(TAG, behavior + ": " + message);
        }
    }
}
