// Stand-in for the Flurry Analytics SDK (com.flurry.android), written for this project: nothing is
// sent anywhere; page views and errors are written to the log while logging is on.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static boolean logEnabled;
    private static int pageViews;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
        if (logEnabled) {
            Log.i(TAG, "init with key " + apiKey);
        }
    }

    public static synchronized void setLogEnabled(boolean logEnabled) {
        FlurryAgent.logEnabled = logEnabled;
    }

    public static synchronized void onPageView() {
        pageViews++;
        if (logEnabled) {
            Log.i(TAG, "page view " + pageViews + " (key " + apiKey + ")");
        }
    }

    public static synchronized void onError(String errorId, String message, Throwable throwable) {
        if (logEnabled) {
            Log.e(TAG, "error " + errorId + ": " + message, throwable);
        }
    }
}
