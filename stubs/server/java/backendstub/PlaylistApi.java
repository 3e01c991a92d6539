// Stand-in for the app's backend, written for this project: playlists per user, uploads (images and
// talent files, kept in memory and served back by id with the seeded media), and the user voices.
package backendstub;

import backendstub.BackendServer.Fail;
import backendstub.BackendServer.Media;
import backendstub.BackendServer.Req;
import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;

import static backendstub.Store.*;

final class PlaylistApi {
    private static final String[] KINDS = {"session", "episode", "submission"};
    private final Store store;

    PlaylistApi(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.on("GET", "Playlist/GetPlaylistDetails", this::items);
        s.on("GET", "Playlist/GetUserPlaylists", r -> r.page(playlists(r.me(), p -> mine(r.me(), p), newestFirst()), 1, 30));
        s.on("GET", "Playlist/GetPublicPlaylists", r -> r.page(playlists(r.user(), p -> n(p, "adminAproval") == 3,
                r.i("sortRank", 0) == 1 ? (a, c) -> n(c, "listenCount") - n(a, "listenCount") : newestFirst()), 1, 30));
        s.on("GET", "Playlist/GetMyFavoritePlaylist", r -> r.page(playlists(r.me(), p -> has(r.me(), "favoritePlaylists",
                p.get("id")) && (n(p, "adminAproval") == 3 || mine(r.me(), p)), newestFirst()), 1, 30));
        s.on("GET", "Playlist/FavoritePlaylist", r -> favourite(r, true));
        s.on("GET", "Playlist/UnFavoritePlaylist", r -> favourite(r, false));
        s.on("POST", "Playlist/AddNewPlaylist", this::add);
        s.on("GET", "Playlist/DeletePlaylist", this::delete);
        s.on("GET", "Playlist/GoPublic", this::publish);
        s.on("GET", "Playlist/UpdatePlaylistImage", r -> {
            JsonObject p = own(r, r.i("playlistId"));
            p.addProperty("imageFile", file(r.need("imageGuid")));
            return "";
        });
        s.on("GET", "Playlist/PlaylistIncrementPlayback", r -> {
            JsonObject p = found(store.playlists, r.i("playlistId"), "Playlist");
            p.addProperty("listenCount", n(p, "listenCount") + 1);
            return "";
        });
        s.on("POST", "Playlist/AddPlaylistItem", r -> item(r, true));
        s.on("POST", "Playlist/RemovePlaylistItem", r -> item(r, false));

        s.on("POST", "Images/UploadImage", this::upload);
        s.on("POST", "useruploads/UploadFile", r -> {
            r.me();
            return upload(r);
        });
        s.on("POST", "UserVoices/AddSubmission", this::addSubmission);
        s.on("GET", "UserVoices/GoPublic", r -> {
            JsonObject sub = found(store.submissions, r.i("id"), "Submission");
            if (!lower(s(r.me(), "email")).equals(lower(s(sub, "owner")))) throw Fail.bad("Not your submission.");
            sub.addProperty("public", true);
            return "";
        });
        s.on("GET", "UserVoices/listSubmissions", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sorted(store.submissions, newestFirst())) {
                if (b(o, "public")) list.add(store.submissionWire(o));
            }
            return r.page(list, 0, 10);
        });

        s.on("GET", "Images/DownloadImage", r -> media(r.need("imageId")));
        s.on("GET", "Audios/Play", r -> media(r.need("audioId")));
        s.on("GET", "useruploads/Play", r -> media(r.need("fileId")));
    }

    private static boolean mine(JsonObject user, JsonObject playlist) {
        return lower(s(user, "email")).equals(lower(s(playlist, "owner")));
    }

    private List<JsonObject> playlists(JsonObject user, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(store.playlists, order)) {
            if (keep.test(p)) out.add(store.playlistWire(p, user));
        }
        return out;
    }

    /** The caller's playlist; 404 if there is none, 400 if it is someone else's. */
    private JsonObject own(Req r, int id) {
        JsonObject p = found(store.playlists, id, "Playlist");
        if (!mine(r.me(), p)) throw Fail.bad("Not your playlist.");
        return p;
    }

    private Object items(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : found(store.playlists, r.i("playlistId"), "Playlist").getAsJsonArray("items")) {
            JsonObject w = store.itemWire(e.getAsJsonObject(), r.user());
            if (w != null) out.add(w);
        }
        return out;
    }

    private Object favourite(Req r, boolean add) {
        JsonObject p = found(store.playlists, r.i("playlistId"), "Playlist");
        if (!toggle(r.me(), "favoritePlaylists", p.get("id"), add)) {
            throw Fail.bad(add ? "Already a favorite." : "Not a favorite.");
        }
        return "";
    }

    /** A new private playlist of the caller; a transferred local one brings its items. Answers the new id. */
    private Object add(Req r) {
        JsonObject u = r.me(), body = r.json();
        String name = s(body, "name");
        if (name == null || name.trim().isEmpty()) throw Fail.bad("The name is required.");
        JsonObject p = new JsonObject();
        p.addProperty("id", store.nextPlaylistId++);
        p.addProperty("parentListId", n(body, "parentListId"));
        p.addProperty("name", name.trim());
        p.addProperty("owner", s(u, "email"));
        p.addProperty("adminAproval", 0);
        p.addProperty("listenCount", 0);
        p.addProperty("imageFile", s(body, "imageFile"));
        p.addProperty("created", System.currentTimeMillis());
        JsonArray items = new JsonArray();
        JsonElement given = get(body, "playlistsItems");
        for (JsonElement e : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
            for (String kind : KINDS) {
                JsonElement o = get(e.getAsJsonObject(), kind.equals("submission") ? "submissionModel" : kind);
                JsonObject item = o != null && o.isJsonObject() ? item(kind, n(o.getAsJsonObject(), "id")) : null;
                if (item != null && !items.contains(item)) items.add(item);
            }
        }
        p.add("items", items);
        store.playlists.add(p);
        return String.valueOf(n(p, "id"));
    }

    /** An internal item {"<kind>": id} if that session/episode/submission exists, else null. */
    private JsonObject item(String kind, int id) {
        List<JsonObject> list = kind.equals("session") ? store.sessions : kind.equals("episode") ? store.episodes : store.submissions;
        if (byId(list, id) == null) return null;
        JsonObject item = new JsonObject();
        item.addProperty(kind, id);
        return item;
    }

    private Object delete(Req r) {
        JsonObject p = own(r, r.i("id"));
        if (n(p, "adminAproval") != 0) throw Fail.bad("Only a private playlist can be deleted.");
        store.playlists.remove(p);
        for (JsonObject u : store.users.values()) toggle(u, "favoritePlaylists", p.get("id"), false);
        return "";
    }

    /** Private or rejected playlists go public; this stand-in approves them at once (3). */
    private Object publish(Req r) {
        JsonObject p = own(r, r.i("playlistId"));
        if (n(p, "adminAproval") > 1) throw Fail.bad("The playlist is already published.");
        p.addProperty("adminAproval", 3);
        return "";
    }

    /** Body {"PlaylistId", "SessionId"|"EpisodeId"}; a session id may also be a user submission's. 400 on no change. */
    private Object item(Req r, boolean add) {
        JsonObject body = r.json();
        JsonObject p = own(r, n(body, "PlaylistId"));
        JsonElement session = get(body, "SessionId"), episode = get(body, "EpisodeId");
        JsonObject item = episode != null ? item("episode", n(body, "EpisodeId")) : null;
        if (session != null) {
            item = item("session", n(body, "SessionId"));
            item = item != null ? item : item("submission", n(body, "SessionId"));
        }
        if (item == null) throw Fail.bad("No such item.");
        JsonArray items = p.getAsJsonArray("items");
        if (items.contains(item) == add) {
            throw Fail.bad(add ? "The item is already in the playlist." : "The item is not in the playlist.");
        }
        if (add) {
            items.add(item);
        } else {
            items.remove(item);
        }
        return "";
    }

    private Object addSubmission(Req r) {
        JsonObject u = r.me(), body = r.json();
        JsonObject sub = new JsonObject();
        sub.addProperty("id", String.valueOf(store.nextSubmissionId++));
        sub.addProperty("fileId", file(s(body, "fileId")));
        sub.addProperty("category", s(body, "category") == null ? "2" : s(body, "category"));
        sub.addProperty("type", s(body, "type") == null ? "0" : s(body, "type"));
        sub.addProperty("url", s(body, "url"));
        sub.addProperty("owner", s(u, "email"));
        sub.addProperty("public", false);
        sub.addProperty("created", System.currentTimeMillis());
        store.submissions.add(sub);
        JsonObject w = new JsonObject();
        for (String k : new String[]{"id", "category", "type", "fileId"}) w.add(k, sub.get(k));
        w.addProperty("createdAt", date(Store.created(sub)));
        w.addProperty("state", "0");
        w.addProperty("userId", s(u, "email"));
        return w;
    }

    /** A stored file id, or 400. */
    private String file(String id) {
        if (id == null || !store.media.containsKey(id)) throw Fail.bad("Unknown file id.");
        return id;
    }

    private Media media(String id) {
        Media m = store.media.get(id);
        if (m == null) throw Fail.notFound("File");
        return m;
    }

    /** Stores the first file part of a multipart body (any part name), or the whole body if not multipart. */
    private Object upload(Req r) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1), data = body, type = null;
        String ct = String.valueOf(r.header("Content-Type")), lct = ct.toLowerCase(Locale.ROOT);
        if (lct.startsWith("multipart/") && lct.contains("boundary=")) {
            String delim = "\r\n--" + ct.substring(lct.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
            data = null;
            for (int pos = body.indexOf(delim.substring(2)), end, next; pos >= 0; pos = next + 2) {
                end = body.indexOf("\r\n\r\n", pos);
                next = end < 0 ? -1 : body.indexOf(delim, end + 4);
                if (next < 0) break;
                String headers = body.substring(pos, end).toLowerCase(Locale.ROOT);
                if (headers.contains("filename=") || data == null) {
                    data = body.substring(end + 4, next);
                    int t = headers.indexOf("content-type:");
                    type = t < 0 ? null : headers.substring(t + 13).split("\r\n")[0].trim();
                    if (headers.contains("filename=")) break;
                }
            }
        }
        if (data == null || data.isEmpty()) throw Fail.bad("No file was uploaded.");
        String id = "up-" + store.nextFileId++;
        store.media.put(id, new Media(data.getBytes(StandardCharsets.ISO_8859_1), sniff(data, type)));
        JsonObject w = new JsonObject();
        w.addProperty("fileId", id);
        w.addProperty("success", true);
        return w;
    }

    /** The content type by the file's first bytes, else as declared. */
    private static String sniff(String d, String declared) {
        String[][] magic = {{"\u0089PNG", "image/png"}, {"\u00ff\u00d8", "image/jpeg"}, {"GIF8", "image/gif"}, {"RIFF", "audio/wav"},
                {"ID3", "audio/mpeg"}, {"\u00ff\u00fb", "audio/mpeg"}, {"\u00ff\u00f3", "audio/mpeg"}};
        for (String[] m : magic) {
            if (d.startsWith(m[0])) return m[1];
        }
        if (d.startsWith("ftyp", 4)) return "video/mp4";
        return declared == null || declared.isEmpty() ? "application/octet-stream" : declared;
    }
}
