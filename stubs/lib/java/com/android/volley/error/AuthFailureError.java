// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * The server answered 401 or 403.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
