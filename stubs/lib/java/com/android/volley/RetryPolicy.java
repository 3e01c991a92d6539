// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Timeout of the next attempt, and whether a failed attempt may be tried again.
 */
public interface RetryPolicy {
    int getCurrentTimeout();

    /**
     * Prepares the next attempt, or throws the error when no retry is left.
     */
    void retry(VolleyError error) throws VolleyError;
}
