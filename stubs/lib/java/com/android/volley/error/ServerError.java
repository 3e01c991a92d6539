// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * The server answered with an error status other than 401/403.
 */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
