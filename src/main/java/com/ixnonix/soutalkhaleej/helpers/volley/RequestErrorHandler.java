/*
 * Turns Volley request failures into text and actions for the user. Both handleError overloads
 * take their text from getErrorMessage and show it either in a list placeholder with a retry
 * action or as a toast. handleUnAuthorizedError signs the user out and restarts the app at the
 * splash screen when the response is a 401. The is* checks sort errors by exception type, except
 * the bad-request and unauthorized checks, which read the HTTP status code of the attached network
 * response.
 */
package com.ixnonix.soutalkhaleej.helpers.volley;

import android.content.Context;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class RequestErrorHandler {

    public static final int STATUS_CODE_BAD_REQUEST = 400;
    public static final int STATUS_CODE_UNAUTHORIZED = 401;

    /**
     * A null placeholder makes this a no-op, so callers whose list view is already gone need no
     * check of their own.
     */
    public static void handleError(ListPlaceHolder listPlaceHolder, Throwable throwable, Runnable retryAction) {
        if(listPlaceHolder == null) {
            return;
        }
        String message = getErrorMessage(throwable);
        listPlaceHolder.showMessage(message, retryAction);
    }

    public static void handleError(Context context, Throwable throwable) {
        String message = getErrorMessage(throwable);
        VolleySingleton.showToast(context, message);
    }

    /**
     * Nothing happens for a null context or for any status other than 401. Sign-out runs before
     * the activity stack is cleared and the splash screen is started.
     */
    public static void handleUnAuthorizedError(Context context, Throwable throwable) {
        if(context != null && isUnAuthorizedError(throwable)) {
            //user is not authorized, sign out and return to splash
            UserModelManager.signOut();
            GeneralUtils.clearStackAndStartNewActivity(context, ActivitySplash.class);
        }
    }

    public static String getErrorMessage(Throwable throwable) {
        // Starts from the unknown-error text. A null throwable, a non-Volley throwable, or a
        // Volley error that matches no branch below all return this text.
        String errorMessage = VolleySingleton.ERROR_UNKNOWN_ERROR;

        try {
            if (throwable instanceof VolleyError) {//check if it is volley error first

                // The order of checks sets priority: a MessageError is tested first, so its own
                // text is shown as it stands and no generic message replaces it.
                if(isMessageError(throwable)) {//this is a message error that must be show to the user
                    errorMessage = throwable.getMessage();
                } else if(isTimeoutError(throwable)) {//check if it is time out error
                    errorMessage = VolleySingleton.ERROR_TIME_OUT;
                } else if(isNetworkError(throwable)) {//check if it is network error
                    errorMessage = VolleySingleton.ERROR_INTERNET_CONNECTION;
                } else if(isServerError(throwable)) {//check if it is server error
                    errorMessage = VolleySingleton.ERROR_SERVER_ERROR;
                }

            }
        } catch(Exception e) {
            GeneralUtils.logError(e, true);
        }

        return errorMessage;
    }

    public static String getJsonErrorFromVolleyError(Throwable throwable) {
        // Falls back to the unknown-error text when there is no response or no body. Otherwise the
        // raw body bytes are decoded with the platform default charset.
        String responseMessage = VolleySingleton.ERROR_UNKNOWN_ERROR;
        try {
            if (throwable != null && throwable instanceof VolleyError) {
                if(((VolleyError) throwable).networkResponse != null
                        && ((VolleyError) throwable).networkResponse.data != null)
                    responseMessage = new String(((VolleyError) throwable).networkResponse.data);
            }
        } catch(Exception e) {
            VolleySingleton.logError(e);
        }
        return responseMessage;
    }

    public static boolean isTimeoutError(Throwable throwable) {
        return throwable instanceof TimeoutError;
    }

    public static boolean isNetworkError(Throwable throwable)  {
        return (throwable instanceof NetworkError || throwable instanceof NoConnectionError);
    }

    public static boolean isMessageError(Throwable throwable)  {
        return throwable instanceof MessageError;
    }

    public static boolean isServerError(Throwable throwable) {
        return throwable instanceof ServerError || throwable instanceof AuthFailureError;//AuthFailureError is treated as a server error
    }

    public static boolean isBadRequestError(Throwable throwable) {
        // For example, a VolleyError whose response has status 400 gives true. A VolleyError with
        // no networkResponse gives false, whatever its subclass.
        return throwable instanceof VolleyError
                && ((VolleyError) throwable).networkResponse != null
                && ((VolleyError) throwable).networkResponse.statusCode == STATUS_CODE_BAD_REQUEST;
    }

    public static boolean isUnAuthorizedError(Throwable throwable) {
        return throwable instanceof VolleyError
                && ((VolleyError) throwable).networkResponse != null
                && ((VolleyError) throwable).networkResponse.statusCode == STATUS_CODE_UNAUTHORIZED;
    }
}
