// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

/**
 * No connection could be made (offline, unknown host, refused).
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
