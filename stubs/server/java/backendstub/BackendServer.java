// Stand-in for the app's backend (the /SOG web API of WebserviceImpl), written for this project:
// a small in-memory HTTP server on the JDK's com.sun.net.httpserver and Gson, seeded from seed.json.
package backendstub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

import static backendstub.Store.GSON;

public final class BackendServer {

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    /** Bytes served as a file (images, audio, uploads). */
    static final class Media {
        final byte[] data;
        final String type;

        Media(byte[] data, String type) { this.data = data; this.type = type; }
    }

    /** An HTTP error answer: status and JSON body. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement body;

        Fail(int code, JsonElement body) { super(String.valueOf(body)); this.code = code; this.body = body; }

        static Fail of(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", message);
            return new Fail(code, o);
        }

        static Fail bad(String message) { return of(400, message); }

        static Fail notFound(String what) { return of(404, what + " not found."); }
    }

    private final Store store = new Store();
    private final Map<String, Object[]> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        new AccountApi(store).register(this);
        new ContentApi(store).register(this);
        new PlaylistApi(store).register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backendstub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** The push device ids kept for a user (RegisterDeviceId / RemoveDeviceId). */
    public Set<String> deviceIds(String email) {
        synchronized (store) {
            Set<String> ids = store.devices.get(Store.lower(email));
            return ids == null ? Collections.<String>emptySet() : new HashSet<>(ids);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** Registers a handler; methods like "GET" or "GET,POST"; paths under /SOG/api/ unless absolute. */
    void on(String methods, String path, Handler handler) {
        routes.put(norm(path.startsWith("/") ? path : "/SOG/api/" + path), new Object[]{methods, handler});
    }

    private static String norm(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            int code = 200;
            Object out;
            try {
                Object[] route = routes.get(norm(ex.getRequestURI().getPath()));
                if (route == null) throw Fail.of(404, "No HTTP resource was found that matches the request URI.");
                String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
                if (!((String) route[0]).contains("HEAD".equals(method) ? "GET" : method)) throw Fail.of(405, "Method not allowed.");
                Req req = new Req(store, ex);
                synchronized (store) { out = ((Handler) route[1]).handle(req); }
            } catch (Fail f) {
                code = f.code;
                out = f.body;
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                out = e.toString();
            }
            send(ex, code, out);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, Object out) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Cache-Control", "no-cache");
        if (out instanceof Media) { sendMedia(ex, (Media) out); return; }
        boolean json = out instanceof JsonElement;
        byte[] b = (json ? GSON.toJson((JsonElement) out) : out == null ? "" : out.toString()).getBytes(StandardCharsets.UTF_8);
        h.set("Content-Type", json ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        write(ex, code, b, 0, b.length);
    }

    /** Serves file bytes with Range support (206 / 416). */
    private static void sendMedia(HttpExchange ex, Media m) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", m.type);
        h.set("Accept-Ranges", "bytes");
        int n = m.data.length, from = 0, to = n - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().startsWith("bytes=") && !range.contains(",")) {
            String[] p = range.trim().substring(6).split("-", -1);
            try {
                if (p[0].trim().isEmpty()) {
                    from = Math.max(0, n - Integer.parseInt(p[1].trim()));
                } else {
                    from = Integer.parseInt(p[0].trim());
                    if (p.length > 1 && !p[1].trim().isEmpty()) to = Math.min(to, Integer.parseInt(p[1].trim()));
                }
                code = from > to ? 416 : 206;
                h.set("Content-Range", from > to ? "bytes */" + n : "bytes " + from + "-" + to + "/" + n);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                from = 0;
                to = n - 1;
            }
        }
        write(ex, code, m.data, from, Math.max(0, to - from + 1));
    }

    private static void write(HttpExchange ex, int code, byte[] b, int off, int len) throws IOException {
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        ex.sendResponseHeaders(code, head || len == 0 ? -1 : len);
        if (!head && len > 0) ex.getResponseBody().write(b, off, len);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: parameters (query and form, keys lower-cased), body, caller. */
    static final class Req {
        private final Store store;
        private final HttpExchange ex;
        private final Map<String, String> params = new HashMap<>();
        final byte[] body;

        Req(Store store, HttpExchange ex) throws IOException {
            this.store = store;
            this.ex = ex;
            body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery());
            if (String.valueOf(header("Content-Type")).toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.put(key.toLowerCase(Locale.ROOT), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                return s;
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String p(String name) { return params.get(name.toLowerCase(Locale.ROOT)); }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw Fail.bad("The parameter '" + name + "' is required.");
            return v.trim();
        }

        int i(String name) {
            try {
                return Integer.parseInt(need(name));
            } catch (NumberFormatException e) {
                throw Fail.bad("The parameter '" + name + "' must be a number.");
            }
        }

        int i(String name, int def) { return p(name) == null || p(name).trim().isEmpty() ? def : i(name); }

        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            try {
                JsonElement e = new JsonParser().parse(s);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
            }
            throw Fail.bad("The request body must be a JSON object.");
        }

        /** The access token of the "Authorization: bearer <token>" header, or null. */
        String token() {
            String auth = header("Authorization");
            String[] parts = auth == null ? new String[0] : auth.trim().split("\\s+", 2);
            return parts.length == 2 && "bearer".equalsIgnoreCase(parts[0]) ? parts[1] : null;
        }

        /** The signed-in caller, or null. */
        JsonObject user() {
            String email = token() == null ? null : store.tokens.get(token());
            return email == null ? null : store.users.get(email);
        }

        /** The signed-in caller; 401 without a valid token. */
        JsonObject me() {
            JsonObject u = user();
            if (u == null) throw Fail.of(401, "Authorization has been denied for this request.");
            return u;
        }

        /** A 1-based (Rx lists) or 0-based (raw lists) page of a list; [] past the end. */
        <T extends JsonElement> JsonArray page(List<T> all, int first, int defSize) {
            int index = i("pageIndex", first), size = i("pageSize", defSize);
            JsonArray out = new JsonArray();
            long from = (long) (index - first) * size;
            for (long k = Math.max(0, from); index >= first && size > 0 && k < Math.min(all.size(), from + size); k++) {
                out.add(all.get((int) k));
            }
            return out;
        }
    }
}
