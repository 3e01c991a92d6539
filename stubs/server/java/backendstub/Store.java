// Stand-in for the app's backend, written for this project: the in-memory data (loaded from seed.json),
// the JSON helpers and the builders of the objects exactly as the app's models parse them.
package backendstub;

import backendstub.BackendServer.Fail;
import backendstub.BackendServer.Media;
import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] USER_KEYS = {"email", "provider", "externalUserId", "fullName", "image", "gender",
            "phoneNumber", "countryId", "interestedInNewNewsAdded", "interestedInNewProgramAdded",
            "interestedInNewPublicEventAdded", "interestedInNewSongAdded"};

    final long now = System.currentTimeMillis();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Set<String>> devices = new HashMap<>();
    final Map<String, Media> media = new HashMap<>();
    final List<JsonObject> countries, artists, sessions, programs, episodes, schedule, news, banners, notifications,
            playlists, submissions;
    final JsonObject contact, poll;
    final String greeting;
    int nextPlaylistId, nextSubmissionId, nextFileId = 1;

    Store() {
        JsonObject seed = new JsonParser().parse(new String(resource("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonObject u : list(seed, "users")) users.put(lower(s(u, "email")), u);
        countries = list(seed, "countries");
        artists = list(seed, "artists");
        sessions = list(seed, "sessions");
        programs = list(seed, "programs");
        episodes = list(seed, "episodes");
        schedule = list(seed, "schedule");
        news = list(seed, "news");
        banners = list(seed, "banners");
        notifications = list(seed, "notifications");
        playlists = list(seed, "playlists");
        submissions = list(seed, "submissions");
        contact = seed.getAsJsonObject("contact");
        poll = seed.getAsJsonObject("poll");
        greeting = s(seed, "greeting");
        for (Map.Entry<String, JsonElement> m : seed.getAsJsonObject("media").entrySet()) {
            String file = m.getValue().getAsString();
            media.put(m.getKey(), new Media(resource(file), file.endsWith(".wav") ? "audio/wav" : "image/png"));
        }
        nextPlaylistId = 100100;
        for (JsonObject p : playlists) nextPlaylistId = Math.max(nextPlaylistId, n(p, "id") + 1);
        nextSubmissionId = 9100;
        for (JsonObject p : submissions) nextSubmissionId = Math.max(nextSubmissionId, n(p, "id") + 1);
    }

    /** A seed list; relative ages ("daysAgo", "hoursAgo") become the creation time "created". */
    private List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            long age = n(o, "daysAgo") * 86400000L + n(o, "hoursAgo") * 3600000L;
            o.addProperty("created", now - age);
            o.remove("daysAgo");
            o.remove("hoursAgo");
            out.add(o);
        }
        return out;
    }

    private static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource backendstub/" + name);
            return BackendServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- JSON helpers ------------------------------------------------------------------------------

    static String lower(String s) { return s == null ? null : s.trim().toLowerCase(Locale.ROOT); }

    /** The first of the keys present (any letter case) with a non-null value. */
    static JsonElement get(JsonObject o, String... keys) {
        for (String k : keys) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(k) && !e.getValue().isJsonNull()) return e.getValue();
            }
        }
        return null;
    }

    static String s(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static int n(JsonObject o, String... keys) {
        try {
            String v = s(o, keys);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Fail.bad("'" + keys[0] + "' must be a number.");
        }
    }

    static boolean b(JsonObject o, String key) { return "true".equalsIgnoreCase(s(o, key)); }

    static long created(JsonObject o) { return o.get("created").getAsLong(); }

    static String date(long ms) { return "/Date(" + ms + "+0000)/"; }

    static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (n(o, "id") == id) return o;
        }
        return null;
    }

    static JsonObject found(List<JsonObject> list, int id, String what) {
        JsonObject o = byId(list, id);
        if (o == null) throw Fail.notFound(what);
        return o;
    }

    static boolean has(JsonObject o, String arrayKey, JsonElement value) {
        return o.has(arrayKey) && o.getAsJsonArray(arrayKey).contains(value);
    }

    /** Adds (or removes) a value to an array member; false if nothing changed. */
    static boolean toggle(JsonObject o, String arrayKey, JsonElement value, boolean add) {
        if (!o.has(arrayKey)) o.add(arrayKey, new JsonArray());
        JsonArray a = o.getAsJsonArray(arrayKey);
        if (a.contains(value) == add) return false;
        if (add) a.add(value);
        else a.remove(value);
        return true;
    }

    static <T> List<T> sorted(List<T> list, Comparator<T> order) {
        List<T> out = new ArrayList<>(list);
        out.sort(order);
        return out;
    }

    static Comparator<JsonObject> newestFirst() { return (a, b) -> Long.compare(created(b), created(a)); }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The objects as a JSON array, without the internal creation time. */
    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(copy(o, "created"));
        return a;
    }

    // ---- users and tokens --------------------------------------------------------------------------

    /** A new access token for the user, answered as the whole profile plus the OAuth keys. */
    JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, lower(s(u, "email")));
        JsonObject w = userWire(u, token);
        w.addProperty("expires_in", 1209599);
        w.addProperty("userName", s(u, "email"));
        return w;
    }

    /** The user as UserModel parses it; tokens only for the user's own calls (token != null). */
    JsonObject userWire(JsonObject u, String token) {
        JsonObject w = new JsonObject();
        if (token != null) {
            w.addProperty("access_token", token);
            w.addProperty("token_type", "bearer");
            w.add("externalAccessToken", u.get("externalAccessToken"));
        }
        for (String k : USER_KEYS) w.add(k, u.get(k));
        int count = 0;
        for (JsonObject p : playlists) count += lower(s(u, "email")).equals(lower(s(p, "owner"))) ? 1 : 0;
        w.addProperty("playlistCount", count);
        return w;
    }

    // ---- content -----------------------------------------------------------------------------------

    JsonObject artistWire(JsonObject a, boolean withSessions) {
        JsonObject w = copy(a, "created");
        if (withSessions) {
            JsonArray list = new JsonArray();
            for (JsonObject s : sessions) {
                if (n(s, "artistId") == n(a, "id")) list.add(sessionWire(s));
            }
            w.add("sessions", list);
        }
        return w;
    }

    JsonObject sessionWire(JsonObject s) {
        JsonObject w = copy(s, "artistId", "featured", "playCount", "created");
        w.addProperty("creationDate", date(created(s)));
        JsonObject artist = byId(artists, n(s, "artistId"));
        JsonArray list = new JsonArray();
        if (artist != null) {
            JsonObject sa = new JsonObject();
            sa.add("artistId", artist.get("id"));
            sa.add("nickName", artist.get("nickName"));
            sa.add("photoFileId", artist.get("photoFile"));
            list.add(sa);
            w.add("sessionArtistModel", artistWire(artist, false));
        }
        w.add("sessionsArtists", list);
        return w;
    }

    JsonObject programWire(JsonObject p, JsonObject user, boolean withEpisodes) {
        JsonObject w = copy(p, "active", "created");
        int id = n(p, "id");
        boolean daily = false;
        JsonArray days = new JsonArray();
        for (JsonObject slot : schedule) {
            if (n(slot, "programId") == id) {
                Calendar today = Calendar.getInstance();
                JsonObject d = new JsonObject();
                d.add("dayOfWeek", slot.get("dayOfWeek"));
                d.addProperty("isLive", slot.has("isLive") ? b(slot, "isLive") : b(p, "isLive"));
                d.addProperty("startTime", date(at(today, s(slot, "start"))));
                d.addProperty("endTime", date(end(today, slot)));
                days.add(d);
                daily |= n(slot, "dayOfWeek") == 0;
            }
        }
        w.addProperty("isDailyOrWeekly", daily);
        w.add("programsDays", days);
        JsonArray eps = new JsonArray();
        for (JsonObject e : withEpisodes ? sorted(episodes, (a, b) -> n(a, "sortRank") - n(b, "sortRank")) : new ArrayList<JsonObject>()) {
            if (n(e, "programId") == id) eps.add(episodeWire(e, user, false));
        }
        w.add("episodes", eps);
        w.addProperty("isFavorite", user != null && has(user, "favoritePrograms", new JsonPrimitive(id)));
        return w;
    }

    JsonObject episodeWire(JsonObject e, JsonObject user, boolean withProgram) {
        JsonObject w = copy(e, "created");
        w.addProperty("creationDate", date(created(e)));
        JsonObject program = byId(programs, n(e, "programId"));
        if (withProgram && program != null) w.add("program", programWire(program, user, false));
        return w;
    }

    /** The epoch ms of "HH:mm" on the given day (local time of this machine, as the app's). */
    static long at(Calendar day, String hhmm) {
        Calendar c = (Calendar) day.clone();
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The end of a schedule slot on the given day; an end not after the start is on the next day. */
    static long end(Calendar day, JsonObject slot) {
        long start = at(day, s(slot, "start")), end = at(day, s(slot, "end"));
        return end > start ? end : end + 86400000L;
    }

    JsonObject newsWire(JsonObject n) { return copy(n, "featured", "created"); }

    JsonObject submissionWire(JsonObject s) {
        JsonObject w = copy(s, "owner", "public", "url", "playCount", "created");
        JsonObject owner = users.get(lower(s(s, "owner")));
        w.addProperty("state", b(s, "public") ? "1" : "0");
        w.addProperty("username", owner == null ? "" : s(owner, "fullName"));
        w.addProperty("userImage", owner == null ? "" : s(owner, "image"));
        return w;
    }

    JsonObject playlistWire(JsonObject p, JsonObject user) {
        JsonObject w = new JsonObject();
        for (String k : new String[]{"id", "parentListId", "name", "adminAproval", "listenCount", "imageFile"}) {
            w.add(k, p.get(k));
        }
        w.addProperty("isFavorite", user != null && has(user, "favoritePlaylists", p.get("id")));
        w.addProperty("playlistItemsCount", p.getAsJsonArray("items").size());
        w.addProperty("createdAt", date(created(p)));
        JsonObject owner = users.get(lower(s(p, "owner")));
        if (owner != null) w.add("user", userWire(owner, null));
        return w;
    }

    /** A playlist item as PlaylistItemModel parses it, or null if what it points at is gone. */
    JsonObject itemWire(JsonObject item, JsonObject user) {
        JsonObject w = new JsonObject();
        JsonObject o;
        if ((o = byId(sessions, n(item, "session"))) != null && item.has("session")) {
            w.add("session", sessionWire(o));
        } else if ((o = byId(episodes, n(item, "episode"))) != null && item.has("episode")) {
            w.add("episode", episodeWire(o, user, true));
        } else if ((o = byId(submissions, n(item, "submission"))) != null && item.has("submission")) {
            w.add("submissionModel", submissionWire(o));
        } else {
            return null;
        }
        return w;
    }
}
