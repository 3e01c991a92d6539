// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request over HttpURLConnection, retrying time-outs and 401/403 as its RetryPolicy
 * allows, and maps failures to the Volley error classes.
 */
final class HttpNetwork {

    private HttpNetwork() {
    }

    static NetworkResponse perform(Request<?> request) throws VolleyError {
        while (true) {
            try {
                return attempt(request);
            } catch (TimeoutError | AuthFailureError error) {
                // Throws the error once no retry is left.
                request.getRetryPolicy().retry(error);
            }
        }
    }

    private static NetworkResponse attempt(Request<?> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
            int timeoutMs = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                } else {
                    body = new byte[0];
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            } else {
                connection.setRequestMethod("GET");
            }

            int statusCode = connection.getResponseCode();
            if (statusCode == -1) {
                throw new IOException("Could not retrieve response code");
            }
            byte[] data = readAll(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
            Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), connection.getHeaderField(header.getKey()));
                }
            }
            NetworkResponse response = new NetworkResponse(statusCode, data, responseHeaders);
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new AuthFailureError(response);
            }
            // Volley's BasicNetwork sends cache validators and turns a 304 into the cached
            // response. This stub sends none, and a 304 ends in ServerError.
            if (statusCode < 200 || statusCode > 299) {
                throw new ServerError(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            throw new NoConnectionError(e);
        } catch (MalformedURLException e) {
            // Volley's BasicNetwork throws a RuntimeException for a bad URL; this stub gives a
            // VolleyError instead.
            throw new VolleyError(e);
        } catch (IOException e) {
            // Here any I/O failure other than the three above becomes NetworkError, whereas
            // Volley's BasicNetwork gives NoConnectionError whenever no response arrived.
            throw new NetworkError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in == null) {
            return bytes.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
