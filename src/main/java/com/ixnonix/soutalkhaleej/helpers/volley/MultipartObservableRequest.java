/*
 * Uploads local files to a url as one multipart/form-data POST through the shared Volley queue and
 * emits the parsed response as an RxJava Observable. The Builder collects the url, response type,
 * headers and file paths, and build() wraps it in a deferred Observable. On each subscription the
 * builder is checked by validateBuilder, then a StringRequest is queued whose body
 * getMultipartBody assembles on first use with a boundary made for that subscription. A good
 * response is parsed through VolleyObservableRequest and completes the stream, failures go to
 * onError, and unsubscribing cancels the request by its tag.
 */
package com.ixnonix.soutalkhaleej.helpers.volley;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.helpers.utils.FileUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * The multipart/form-data twin of VolleyObservableRequest: POSTs the added files, each as a part
 * named "file", and parses the response the same way.
 */
public class MultipartObservableRequest<T> {

    private static final String PART_NAME_FILE = "file";

    private static final String LINE_END = "\r\n";

    private static final String DEFAULT_FILE_CONTENT_TYPE = "application/octet-stream";

    /**
     * Uploads are slow and not idempotent: 20 s and no retry.
     */
    private static final RetryPolicy FILE_UPLOAD_RETRY_POLICY = new DefaultRetryPolicy(20 * 1000, 0, 0.0f);

    public MultipartObservableRequest() {
    }

    public static Builder getDefaultBuilder() {
        // The Builder constructor is private, so this is the way to get one; each call returns a
        // fresh, empty builder.
        return new Builder();
    }

    /**
     * Deferred like VolleyObservableRequest: each subscription queues its own request, tagged
     * uniquely, and unsubscribing cancels it.
     */
    private Observable<T> buildMultipartObservableRequest(final Builder builder) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {

                // Validation runs at subscribe time, not in build(), so a file deleted between
                // build and subscribe is still caught; a non-null message ends the stream with
                // MessageError and nothing is queued.
                String message = validateBuilder(builder);
                if (!ValidationUtils.isStringEmpty(message)) {
                    subscriber.onError(new MessageError(message));
                    return;
                }

                final String url = builder.url;
                final Type type = builder.type;
                // A random tag per subscription lets the cancel action below remove only this
                // subscription's request from the shared queue.
                final String tag = UUID.randomUUID().toString();
                // The boundary is "----" followed by the UUID's hex digits without dashes; getBody
                // and getBodyContentType both read this one variable, so the body and the header
                // always agree.
                final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The unauthorized check and the log run before the subscriber is told,
                        // and only server errors are reported too; anything thrown in here, the
                        // subscriber's own onError included, is logged instead of leaving the
                        // listener.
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

                Response.Listener<String> responseListener = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        try {
                            VolleySingleton.log(String.format("Multipart Url: %s , Response Result: %s", url, result));
                            // If parsing or the subscriber's onNext throws, the catch turns the
                            // raw result into an error through parseError with POST as the method;
                            // if that also throws, the error is only logged.
                            T typeObj = VolleyObservableRequest.parseJson(result, type);
                            subscriber.onNext(typeObj);
                            subscriber.onCompleted();
                        } catch (Throwable ex) {
                            try {
                                subscriber.onError(VolleyObservableRequest.parseError(result, type, url, Request.Method.POST));
                            } catch (Throwable throwable) {
                                GeneralUtils.logError(throwable, true);
                            }
                        }
                    }
                };

                // Without a connection the same error listener gets a NoConnectionError, so the
                // subscriber sees it like any other network failure and no request is queued.
                if (!VolleyObservableRequest.checkIfApplicationIsConnected(MyApplication.getAppContext())) {
                    errorListener.onErrorResponse(new NoConnectionError());
                } else {
                    StringRequest multipartRequest = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
                        // Stays null until the first getBody; if getMultipartBody returned null it
                        // stays null and the files are read again on the next call.
                        private byte[] body;

                        @Override
                        public byte[] getBody() throws AuthFailureError {
                            // Read here, on the network thread, and only once.
                            if (body == null) {
                                body = builder.getMultipartBody(boundary);
                            }
                            return body;
                        }

                        @Override
                        public String getBodyContentType() {
                            // The header must carry the same boundary that separates the parts in
                            // the body, or the server can't split them.
                            return "multipart/form-data; boundary=" + boundary;
                        }
                    };
                    multipartRequest.setHeaders(builder.headers);
                    multipartRequest.setRetryPolicy(FILE_UPLOAD_RETRY_POLICY);
                    multipartRequest.setShouldCache(false);
                    multipartRequest.setTag(tag);
                    // Registered before the request is queued, so an unsubscribe at any later
                    // point finds the request under its tag.
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            VolleySingleton.getInstance().cancelRequestByTag(VolleySingleton.getInstance().getRequestQueue(), tag);
                        }
                    }));
                    VolleySingleton.getInstance().getRequestQueue().add(multipartRequest);
                }
            }
        });
    }

    /**
     * Returns null when the builder is usable, otherwise the first failing check's message.
     */
    private static String validateBuilder(Builder builder) {
        // Checks run in order url, type, list, then each path, and the first failure wins: a url
        // with type(null) gives "type is null" even when no file was added.
        String message = null;
        if (TextUtils.isEmpty(builder.url)) {
            message = "url is empty";
        } else if (builder.type == null) {
            message = "type is null";
        } else if (builder.filePaths.isEmpty()) {
            message = "no file added";
        } else {
            for (String filePath : builder.filePaths) {
                // Each path must be non-empty and readable right now; for paths "a.jpg" and "" the
                // message is "file can't be read: " with nothing after it.
                if (ValidationUtils.isStringEmpty(filePath) || !new File(filePath).canRead()) {
                    message = "file can't be read: " + filePath;
                    break;
                }
            }
        }
        return message;
    }

    public static class Builder {

        private String url;

        /**
         * Defaults to String.class, so the type check only fails when type(null) is called.
         */
        private Type type = String.class;

        private Map<String, String> headers = new HashMap<>();

        /**
         * The order of addFile calls is the order of the parts in the body; a path added twice is
         * sent twice.
         */
        private List<String> filePaths = new ArrayList<>();

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        /**
         * A local file path, sent as a part named "file" with the file's name.
         */
        public Builder addFile(String filePath) {
            filePaths.add(filePath);
            return this;
        }

        /**
         * Null when a file can't be read; the request then goes out without a body.
         */
        private byte[] getMultipartBody(String boundary) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                for (String filePath : filePaths) {
                    File file = new File(filePath);
                    String contentType = FileUtils.getMimeType(filePath);
                    // Each part opens with "--" and the boundary, a Content-Disposition naming the
                    // part "file" with the file's base name, the type from FileUtils or
                    // application/octet-stream when that is null, and a blank line before the
                    // data.
                    body.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + PART_NAME_FILE + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: " + (contentType == null ? DEFAULT_FILE_CONTENT_TYPE : contentType) + LINE_END
                            + LINE_END).getBytes("UTF-8"));
                    // The file is copied in 4096-byte chunks, and the finally block closes the
                    // stream even when a read or write fails.
                    InputStream inputStream = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int count;
                        while ((count = inputStream.read(buffer)) != -1) {
                            body.write(buffer, 0, count);
                        }
                    } finally {
                        inputStream.close();
                    }
                    // The CRLF ends the part's data so the next delimiter starts on its own line.
                    body.write(LINE_END.getBytes("UTF-8"));
                }
                // The closing delimiter adds "--" after the boundary; one file gives "--B",
                // headers, blank line, bytes, CRLF, then "--B--".
                body.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
                return body.toByteArray();
            } catch (IOException e) {
                VolleySingleton.reportError(e, true);
                return null;
            }
        }

        /**
         * T is unchecked, as in VolleyObservableRequest.Builder.build().
         */
        public <T> Observable<T> build() {
            // The Observable keeps this builder and reads its fields at subscribe time, so changes
            // made to the builder before subscribing still reach the request.
            return new MultipartObservableRequest<T>().buildMultipartObservableRequest(this);
        }
    }
}
