// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * In-memory response cache for GETs, keyed by url. A response is kept only for the max-age its
 * Cache-Control header gives (none, no-cache or no-store: not kept).
 */
public class Cache {

    private final Map<String, Entry> entries = new HashMap<String, Entry>();

    synchronized NetworkResponse get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAtMs < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.response;
    }

    synchronized void put(String key, NetworkResponse response) {
        long maxAgeSeconds = maxAgeSeconds(response.headers == null ? null : response.headers.get("Cache-Control"));
        if (maxAgeSeconds > 0) {
            entries.put(key, new Entry(response, System.currentTimeMillis() + maxAgeSeconds * 1000));
        }
    }

    public synchronized void clear() {
        entries.clear();
    }

    /**
     * Only max-age is read here. Volley's HttpHeaderParser also falls back to the Expires header,
     * so a response that has only Expires is cached there but not in this stub.
     */
    private static long maxAgeSeconds(String cacheControl) {
        if (cacheControl == null) {
            return 0;
        }
        long maxAge = 0;
        for (String directive : cacheControl.toLowerCase(Locale.US).split(",")) {
            directive = directive.trim();
            if (directive.equals("no-cache") || directive.equals("no-store")) {
                return 0;
            }
            if (directive.startsWith("max-age=")) {
                try {
                    maxAge = Long.parseLong(directive.substring("max-age=".length()));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return maxAge;
    }

    private static class Entry {
        final NetworkResponse response;
        final long expiresAtMs;

        Entry(NetworkResponse response, long expiresAtMs) {
            this.response = response;
            this.expiresAtMs = expiresAtMs;
        }
    }
}
