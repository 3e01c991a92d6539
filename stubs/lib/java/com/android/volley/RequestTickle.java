// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Runs one request synchronously on the calling thread. Listeners, if any, are called on that
 * thread too.
 */
public class RequestTickle {

    private Request<?> request;

    public <T> Request<T> add(Request<T> request) {
        this.request = request;
        return request;
    }

    /**
     * Sends the added request and returns its response; on failure, the error's response, or
     * null when none came back.
     */
    public NetworkResponse start() {
        if (request == null) {
            throw new IllegalStateException("No request added");
        }
        return run(request);
    }

    private <T> NetworkResponse run(Request<T> request) {
        NetworkResponse networkResponse;
        try {
            networkResponse = HttpNetwork.perform(request);
        } catch (VolleyError error) {
            request.deliverError(error);
            return error.networkResponse;
        }
        Response<T> response;
        try {
            response = request.parseNetworkResponse(networkResponse);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        if (response.isSuccess()) {
            request.deliverResponse(response.result);
        } else {
            request.deliverError(response.error);
        }
        return networkResponse;
    }
}
