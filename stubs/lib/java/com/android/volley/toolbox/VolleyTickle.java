// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestTickle;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyTickle {

    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    public static RequestTickle newRequestTickle(Context context) {
        return new RequestTickle();
    }

    /**
     * The body decoded with the charset of the Content-Type header (ISO-8859-1 when it names none).
     */
    public static String parseResponse(NetworkResponse response) {
        String charset = parseCharset(response.headers);
        try {
            return new String(response.data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }

    private static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return DEFAULT_CHARSET;
    }
}
