// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import java.util.Map;

/**
 * Status, raw body and headers (keys case-insensitive) of one HTTP response.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }
}
