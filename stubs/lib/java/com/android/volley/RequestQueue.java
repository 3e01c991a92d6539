// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs added requests on a small pool of worker threads and delivers their results to the
 * listeners on the main thread. Cancelled requests deliver nothing.
 */
public class RequestQueue {

    private static final int THREAD_POOL_SIZE = 4;

    private final Cache cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    private final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Volley-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public RequestQueue(Cache cache) {
        this.cache = cache;
    }

    public <T> Request<T> add(final Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        // Processing starts as soon as a request is added, with no start() call, unlike Volley,
        // whose dispatchers take nothing until the queue is started. There is no waiting list
        // either, so two equal cacheable requests in flight both reach the network.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                process(request);
            }
        });
        return request;
    }

    /**
     * Cancels every queued or running request whose tag equals the given one.
     */
    public void cancelAll(Object tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (tag.equals(request.getTag())) {
                    request.cancel();
                }
            }
        }
    }

    public Cache getCache() {
        return cache;
    }

    private <T> void process(final Request<T> request) {
        if (request.isCanceled()) {
            finish(request);
            return;
        }
        Response<T> response;
        try {
            boolean cacheable = request.shouldCache() && request.getMethod() == Request.Method.GET;
            String cacheKey = cacheable ? request.getRequestUrl() : null;
            NetworkResponse networkResponse = cacheable ? cache.get(cacheKey) : null;
            if (networkResponse == null) {
                networkResponse = HttpNetwork.perform(request);
                // The raw network response is stored before parsing, even when parsing then fails;
                // Volley stores the cache entry that parseNetworkResponse builds, and only after
                // parsing succeeds.
                if (cacheable) {
                    cache.put(cacheKey, networkResponse);
                }
            }
            response = request.parseNetworkResponse(networkResponse);
        } catch (VolleyError error) {
            response = Response.error(error);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }

        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(request);
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
