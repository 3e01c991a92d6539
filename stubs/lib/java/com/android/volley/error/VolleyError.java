// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Base of every request failure; carries the server's response when there was one.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
