/*
 * Static front for the Flurry analytics agent. init starts the agent with the app id from string
 * resources and turns Flurry's own logging on only when the app's logs are enabled. The other two
 * methods forward page views and errors unchanged.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;

public class FlurryManager {
    public static void init(Context context) {
        FlurryAgent.init(context, context.getString(R.string.flurry_app_id));
        FlurryAgent.setLogEnabled(MyApplication.isLogsEnabled());
    }

    public static void countPageViews() {
        FlurryAgent.onPageView();
    }

    public static void reportError(String func, String message, Throwable throwable) {
        FlurryAgent.onError(func, message, throwable);
    }
}
