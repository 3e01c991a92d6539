// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

/**
 * The connection or the read timed out.
 */
public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }
}
