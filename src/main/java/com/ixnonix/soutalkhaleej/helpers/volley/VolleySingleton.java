package com.ixnonix.soutalkhaleej.helpers.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestTickle;
import com.android.volley.Volley;
import com.android.volley.toolbox.VolleyTickle;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

/**
 * Holds the app's one request queue and hands out synchronous request tickles.
 */
public class VolleySingleton {

    /**
     * User-visible error texts. The English defaults are replaced by the app's localized strings
     * when the instance is created (first thing in MyApplication.onCreate).
     */
    public static String ERROR_UNKNOWN_ERROR = "Something went wrong, please try again";
    public static String ERROR_TIME_OUT = "The server took too long to answer, please try again";
    public static String ERROR_INTERNET_CONNECTION = "No internet connection";
    public static String ERROR_SERVER_ERROR = "The server is not available now, please try again later";
    public static String ERROR_NO_CONTENT = "No content";

    private static VolleySingleton mInstance;

    private final Context mContext;

    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(context);

        ERROR_UNKNOWN_ERROR = context.getString(com.android.volley.R.string.generic_error);
        ERROR_TIME_OUT = context.getString(com.android.volley.R.string.generic_server_timeout);
        ERROR_INTERNET_CONNECTION = context.getString(com.android.volley.R.string.no_internet);
        ERROR_SERVER_ERROR = context.getString(com.android.volley.R.string.generic_server_down);
        ERROR_NO_CONTENT = context.getString(R.string.txt_no_content);
    }

    /**
     * Built on the application context; a new application context (a new process start) gets a
     * new instance.
     */
    public static synchronized VolleySingleton getInstance() {
        Context context = MyApplication.getAppContext();
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * A fresh tickle on each call, because several threads run one synchronous request each at the
     * same time.
     */
    public RequestTickle getRequestTickle() {
        return VolleyTickle.newRequestTickle(mContext);
    }

    public void cancelRequestByTag(RequestQueue queue, String tag) {
        queue.cancelAll(tag);
    }

    public static void log(String message) {
        GeneralUtils.log(message);
    }

    public static void logError(Throwable throwable) {
        GeneralUtils.logError(throwable);
    }

    public static void reportError(Throwable throwable, boolean report) {
        GeneralUtils.logError(throwable, report);
    }

    public static void showToast(Context context, String message) {
        GeneralUtils.showToast(context, message);
    }
}
