package com.ixnonix.soutalkhaleej.helpers.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.helpers.FlurryManager;

/**
 * App-wide static helpers: logging and error reporting, toasts and the common intents.
 */
public class GeneralUtils {

    private static final String TAG = "GeneralUtils";

    /**
     * Debug log, written only while the app-wide log switch is on.
     */
    public static void log(String message) {
        if (MyApplication.isLogsEnabled())
            Log.d(TAG, String.valueOf(message));
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /**
     * Logs, and with report true also hands the error on to Flurry, named by its class.
     */
    public static void logError(Throwable throwable, boolean report) {
        logError(throwable);
        if (report && throwable != null)
            FlurryManager.reportError(throwable.getClass().getName(), throwable.getMessage(), throwable);
    }

    /**
     * The optional duration is Toast.LENGTH_SHORT (default) or Toast.LENGTH_LONG. A null context
     * (a detached fragment's activity) shows nothing.
     */
    public static void showToast(Context context, String message, int... duration) {
        if (context == null)
            return;
        Toast.makeText(context, message, duration.length > 0 ? duration[0] : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, @StringRes int messageResId, int... duration) {
        if (context == null)
            return;
        showToast(context, context.getString(messageResId), duration);
    }

    /**
     * Opens the url with ACTION_VIEW. A null or empty url (absent social link) does nothing.
     */
    public static void browseTo(Context context, String url) {
        if (context == null || ValidationUtils.isStringEmpty(url))
            return;
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Starts the activity as the root of a new task, so the back stack is empty. Works with the
     * application context too.
     */
    public static void clearStackAndStartNewActivity(Context context, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns 0 when the app has no string of that name.
     */
    public static int getStringIdByName(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    public static void sendEmailTo(Context context, String emailAddress, String subject, String body, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(context, Intent.createChooser(intent, chooserTitle));
    }

    public static void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(intent, subject));
    }

    /**
     * True when a network is connected; a null context counts as offline.
     */
    public static boolean CheckConnectivity(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    private static void startActivity(Context context, Intent intent) {
        // Outside an activity (application context) a new task is required.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logError(e);
        }
    }
}
