// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

/**
 * The connection failed after it was made, before a status came back.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
