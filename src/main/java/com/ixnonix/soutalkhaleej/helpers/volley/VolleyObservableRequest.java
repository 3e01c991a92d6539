/*
 * Turns a configured Builder into an RxJava Observable that runs one Volley string request for
 * each subscription and emits the parsed response. On subscribe, the code checks the builder, may
 * cancel queued requests with the same tag, and checks connectivity. It then queues a
 * StringRequest on the shared VolleySingleton queue. The response becomes a raw String, a
 * JSONObject or a Gson-mapped model, and arrives as one onNext followed by onCompleted; auth,
 * network and parse failures go to onError. Nothing is sent until something subscribes, and
 * unsubscribing can cancel by tag. The Builder's params map holds form fields and, under one
 * reserved key, a raw JSON body.
 */
package com.ixnonix.soutalkhaleej.helpers.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * Instances hold no state; build() creates one only to host the Observable factory, and T is the
 * type emitted to subscribers.
 */
public class VolleyObservableRequest<T> {

    public VolleyObservableRequest() {
    }

    /**
     * Returns a new Builder each call, set to the defaults in its no-argument constructor, so
     * builders are never shared between callers.
     */
    public static Builder getDefaultBuilder() {
        return new Builder();
    }

    /**
     * The OnSubscribe body runs again for every subscriber, so subscribing twice sends two
     * requests. It reads the builder's fields at subscribe time, so changes made to the builder
     * after build() still affect the request.
     */
    private Observable<T> buildVolleyObservableRequest(final Builder builder) {
        Observable<T> observable = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {

                // Validation happens at subscribe time, not in build(), so a bad builder shows up
                // as onError with a MessageError such as "url is empty", and no request is
                // created.
                String message = validateBuilder(builder);
                if (!ValidationUtils.isStringEmpty(message)) {
                    subscriber.onError(new MessageError(message));
                    return;
                }

                canCancelIfRunning(builder);

                final String tag = builder.tag, url = builder.url;
                final int method = builder.method;
                final Type type = builder.type;
                Map<String, String> headers = builder.headers;
                // The identity check picks out the shared default constant. In that case this
                // request gets its own DefaultRetryPolicy with the same 5000 ms, 2 retries and 1.0
                // multiplier, because DefaultRetryPolicy changes its timeout and retry count as
                // retries happen. A policy given through setRetryPolicy is used as it is.
                RetryPolicy retryPolicy = builder.retryPolicy == Builder.DEFAULT_RETRY_POLICY
                        ? new DefaultRetryPolicy(Builder.DEFAULT_SOCKET_TIMEOUT, Builder.DEFAULT_MAX_RETRIES, Builder.DEFAULT_BACKOFF_MULT)
                        : builder.retryPolicy;
                boolean shouldCache = builder.shouldCache;

                // Runs the unauthorized-error handling first, then logs and forwards the error;
                // server errors are also reported. Anything thrown inside is caught and logged, so
                // it does not escape into Volley's delivery or the offline branch below.
                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            RequestErrorHandler.handleUnAuthorizedError(MyApplication.getAppContext(), error);
                            VolleySingleton.log("Volley Error: " + RequestErrorHandler.getJsonErrorFromVolleyError(error));
                            subscriber.onError(error);
                            if (RequestErrorHandler.isServerError(error)) {
                                VolleySingleton.reportError(error, true);
                            }
                        } catch (Throwable throwable) {
                            GeneralUtils.logError(throwable, true);
                        }
                    }
                };

                // If parsing fails, for example on malformed JSON or a Gson type mismatch, the
                // catch sends a descriptive error from parseError. An exception thrown by the
                // subscriber's own onNext is caught here too, and is reported in the same way.
                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            VolleySingleton.log(String.format("Request Tag: %s , Response Result: %s", tag, result));
                            T typeObj = parseJson(result, type);
                            subscriber.onNext(typeObj);
                            subscriber.onCompleted();
                        } catch (Throwable ex) {
                            try {
                                subscriber.onError(parseError(result, type, url, method));
                            } catch (Throwable throwable) {
                                GeneralUtils.logError(throwable, true);
                            }
                        }
                    }
                };


                // With no usable network the request is never queued. The error listener gets a
                // NoConnectionError at once, on the subscribing thread, and it follows the same
                // logging and onError path as a network failure.
                if (!checkIfApplicationIsConnected(MyApplication.getAppContext())) {
                    errorListener.onErrorResponse(new NoConnectionError());
                } else {
                    // getParams supplies the form fields; getBody sends the raw JSON bytes when
                    // addBody was used, and otherwise falls back to Volley's default body, which
                    // encodes getParams.
                    StringRequest stringRequest = new StringRequest(method, url, responseListener, errorListener) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Despite its name, getRequestHeaderParams returns the form parameters
                            // without the reserved JSON key, not the headers.
                            return builder.getRequestHeaderParams();
                        }
                        @Override
                        public byte[] getBody() throws AuthFailureError {
                            return builder.containsBodyParams() ? builder.getRequestBodyParams() : super.getBody();
                        }

                        @Override
                        public String getBodyContentType() {
                            return !ValidationUtils.isStringEmpty(builder.getHeaderContentType()) ? builder.getHeaderContentType() : super.getBodyContentType();
                        }
                    };
                    stringRequest.setHeaders(headers);
                    stringRequest.setRetryPolicy(retryPolicy);
                    stringRequest.setShouldCache(shouldCache);
                    // A tag is only set when it is non-empty, so untagged requests are outside the
                    // reach of both cancellation options.
                    if (!ValidationUtils.isStringEmpty(tag)) {
                        stringRequest.setTag(tag);
                    }
                    VolleySingleton.getInstance().getRequestQueue().add(stringRequest);
                }
            }
        });

        // Cancelling works by tag, so unsubscribing cancels every queued request that has this
        // tag, not only the one started by this subscription.
        observable = observable.doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                canCancelRequestOnSubscribe(builder);
            }
        });
        return observable;
    }

    /**
     * With cancelIfRunning on, any request with the same tag that is still in the queue is
     * cancelled before the new one is added. For example, typing quickly with tag "search" leaves
     * only the newest search running.
     */
    private void canCancelIfRunning(Builder builder) {
        final String tag = builder.tag;
        if (builder.cancelIfRunning && !ValidationUtils.isStringEmpty(tag)) {
            VolleySingleton.getInstance().cancelRequestByTag(VolleySingleton.getInstance().getRequestQueue(), tag);
        }
    }

    private void canCancelRequestOnSubscribe(Builder builder) {
        final String tag = builder.tag;
        if (builder.cancelOnUnSubscribe && !ValidationUtils.isStringEmpty(tag)) {
            VolleySingleton.getInstance().cancelRequestByTag(VolleySingleton.getInstance().getRequestQueue(), tag);
        }
    }

    /**
     * Returns the message for the first check that fails, in this order, or null when all pass.
     * The caller treats null as valid.
     */
    private static String validateBuilder(Builder builder) {
        String message = null;
        if (builder == null) {
            message = "builder is null";
        } else if (TextUtils.isEmpty(builder.url)) {
            message = "url is empty";
        } else if (builder.type == null) {
            message = "type is null";
        } else if (builder.headers == null) {
            message = "headers is null";
        } else if (builder.params == null) {
            message = "params is null";
        } else if (builder.retryPolicy == null) {
            message = "retryPolicy is null";
        }
        return message;
    }

    @SuppressWarnings("unchecked")
    static <T> T parseJson(String result, Type type) throws JSONException {
        Object model;
        if (type == String.class) {
            model = result;
        } else {
            Object json = new JSONTokener(result).nextValue();
            if (json instanceof JSONObject) {
                JSONObject response = new JSONObject(result);
                model = (type == JSONObject.class) ? response : new Gson().fromJson(result, type);
            } else if (json instanceof JSONArray) {
                model = new Gson().fromJson(result, type);
            } else {
                model = null;
            }
        }
        return (T) model;
    }

    /**
     * The message carries the requested type, the URL, the integer method and the raw body. The
     * error is reported before it is returned to be passed to onError.
     */
    static Throwable parseError(String result, Type type, String url, int method) {
        Throwable error = new Exception(String.format("JSONException , Class Type : %s , Url : %s , Method : %s , Json : %s", type, url, method, result));
        VolleySingleton.reportError(error, true);
        return error;
    }

    /**
     * Counts as connected only when an active network exists and reports itself both available and
     * connected.
     */
    static boolean checkIfApplicationIsConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
    }

    /**
     * A mutable fluent builder in which every setter returns this. By default there is no tag or
     * URL, method 0 (Volley's GET), type String.class, empty header and param maps, the default
     * retry policy, caching off, and both cancellation flags on.
     */
    public static class Builder {
        /**
         * Request tag which could be used to cancel the request
         */
        private String tag;

        private String url;

        private int method;

        private Type type;

        private Map<String, String> headers;

        private Map<String, String> params;

        private RetryPolicy retryPolicy;

        private boolean shouldCache;

        private boolean cancelIfRunning;

        private boolean cancelOnUnSubscribe;

        private static final float DEFAULT_BACKOFF_MULT = 1.0f;

        private static final int DEFAULT_MAX_RETRIES = 2;

        private static final int DEFAULT_SOCKET_TIMEOUT = 5 * 1000;

        private static final int UPLOAD_FILE_SOCKET_TIMEOUT = 20 * 1000;

        private static final String HEADER_CONTENT_TYPE = "Content-Type";

        /**
         * A reserved params key that holds the raw JSON body; it is removed from the form fields
         * and sent as the request body instead.
         */
        private static final String JSON_PARAM = "|json|_|param|";

        private static final String PROTOCOL_CHARSET = "utf-8";

        private static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

        private static final RetryPolicy FILE_UPLOAD_RETRY_POLICY = new DefaultRetryPolicy(UPLOAD_FILE_SOCKET_TIMEOUT, 0, 0.0f);

        /**
         * Used as a marker that is compared by identity, and never attached to a request itself.
         * With Volley's backoff, a multiplier of 1.0 doubles the timeout on each retry: 5 s, then
         * 10 s, then 20 s.
         */
        private static final DefaultRetryPolicy DEFAULT_RETRY_POLICY = new DefaultRetryPolicy(DEFAULT_SOCKET_TIMEOUT, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);

        private Builder() {
            this(null, null, 0, String.class,
                    new HashMap<String, String>(), new HashMap<String, String>(), DEFAULT_RETRY_POLICY, false, true, true);
        }

        private Builder(String tag, String url, int method, Type type, Map<String, String> headers, Map<String, String> params, RetryPolicy retryPolicy, boolean shouldCache, boolean cancelIfRunning, boolean cancelOnUnSubscribe) {
            this.tag = tag;
            this.url = url;
            this.method = method;
            this.type = type;
            this.headers = headers;
            this.params = params;
            this.retryPolicy = retryPolicy;
            this.shouldCache = shouldCache;
            this.cancelIfRunning = cancelIfRunning;
            this.cancelOnUnSubscribe = cancelOnUnSubscribe;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder GET() {
            this.method(Request.Method.GET);
            return this;
        }

        public Builder POST() {
            this.method(Request.Method.POST);
            return this;
        }

        /**
         * A repeated key replaces the earlier value.
         */
        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder contentType(String value) {
            addHeader(HEADER_CONTENT_TYPE, value);
            return this;
        }

        @Nullable
        public String getHeaderContentType() {
            return headers.get(HEADER_CONTENT_TYPE);
        }

        private boolean containsBodyParams() {
            return (params == null) ? false : params.containsKey(JSON_PARAM);
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Also sets Content-Type to JSON with UTF-8. A second call replaces the earlier body.
         */
        public Builder addBody(String body) {
            contentType(CONTENT_TYPE_JSON);
            params.put(JSON_PARAM, body);
            return this;
        }

        @Nullable
        private byte[] getRequestBodyParams() {
            // Returns null when there are no params, when no JSON body is stored, or when UTF-8
            // encoding fails; a failure is logged.
            if (params == null || params.isEmpty()) return null;
            if (containsBodyParams()) {
                try {
                    String jsonBody = params.get(JSON_PARAM);
                    return jsonBody == null ? null : jsonBody.getBytes(PROTOCOL_CHARSET);
                } catch (Exception e) {
                    VolleySingleton.logError(e);
                    return null;
                }
            }
            return null;
        }

        @Nullable
        private Map<String, String> getRequestHeaderParams() {
            // Works on a copy, so removing the reserved key leaves the builder's map unchanged and
            // a later build() still sends the body.
            HashMap<String, String> params = new HashMap<>(this.params);
            params.remove(JSON_PARAM);
            return params;
        }

        /**
         * The same policy instance goes to every request built from this builder.
         */
        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder shouldCache(boolean cache) {
            this.shouldCache = cache;
            return this;
        }

        /**
         * Has an effect only when a non-empty tag is set, because cancellation works by tag.
         */
        public Builder setCancelIfRunning(boolean cancelIfRunning) { // default = true
            this.cancelIfRunning = cancelIfRunning;
            return this;
        }

        public Builder setCancelOnUnSubscribe(boolean cancelOnUnSubscribe) { // default = true
            this.cancelOnUnSubscribe = cancelOnUnSubscribe;
            return this;
        }

        /**
         * The caller chooses T at the call site, and nothing checks it against type. The two must
         * match, because the unchecked cast in parseJson lets an object of another class reach the
         * subscriber.
         */
        public <T> Observable<T> build() {
            return new VolleyObservableRequest<T>().buildVolleyObservableRequest(this);
        }

    }

}
