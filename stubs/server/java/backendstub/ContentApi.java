// Stand-in for the app's backend, written for this project: the read side (countries, contact, search,
// songs, artists, programs, schedule, episodes, news, poll, greeting, banners, notification history).
package backendstub;

import backendstub.BackendServer.Fail;
import backendstub.BackendServer.Req;
import com.google.gson.*;

import java.util.*;

import static backendstub.Store.*;

final class ContentApi {
    private static final int PAGE_SIZE = 30;
    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.on("GET", "Country/ListCountries", r -> array(store.countries));
        s.on("GET", "Contact", r -> store.contact);
        s.on("GET", "Search/Search", this::search);

        s.on("GET", "Sessions/GetFeaturedSessions", r -> sessions(sorted(filter(store.sessions, "featured"), newestFirst())));
        s.on("GET", "Sessions/ListSessions", r -> r.page(sessions(sorted(store.sessions, r.i("sortRank", 0) == 1
                ? (a, c) -> n(c, "downloadCount") - n(a, "downloadCount") : newestFirst())), 1, PAGE_SIZE));
        s.on("GET", "Sessions/GetSessionDetails", r -> store.sessionWire(found(store.sessions, r.i("id"), "Session")));
        s.on("GET", "Sessions/IncrementPlayCount", r -> count(r.i("id"), "playCount", true));
        s.on("GET", "Sessions/IncrementDownloads", r -> count(r.i("id"), "downloadCount", false));

        s.on("GET", "Artists/ListArtists", r -> r.page(artists(), 1, PAGE_SIZE));
        s.on("GET", "Artists/GetArtistDetailsWithSession", r -> store.artistWire(found(store.artists, r.i("id"), "Artist"), true));
        s.on("GET", "Artists/GetArtistById", r -> store.artistWire(found(store.artists, r.i("id"), "Artist"), false));

        s.on("GET", "Programs/ListActivePrograms", r -> r.page(programs(r, true, false), 1, PAGE_SIZE));
        s.on("GET", "Programs/ListInactivePrograms", r -> r.page(programs(r, false, false), 1, PAGE_SIZE));
        s.on("GET", "Programs/GetMyFavoritePrograms", r -> r.page(programs(r, false, true), 1, PAGE_SIZE));
        s.on("GET", "Programs/GetProgram", r -> store.programWire(found(store.programs, r.i("id"), "Program"), r.user(), true));
        s.on("GET", "Programs/FavoriteProgram", r -> favourite(r, true));
        s.on("GET", "Programs/UnFavoriteProgram", r -> favourite(r, false));
        s.on("GET", "ProgramsSchedule/GetProgramsSchedule", this::schedule);
        s.on("GET", "Episode/GetEpisodeById", r -> store.episodeWire(found(store.episodes, r.i("id"), "Episode"), r.user(), true));

        s.on("GET", "News/ListFeatured", r -> news(filter(store.news, "featured")));
        s.on("GET", "News/ListNews", r -> r.page(news(store.news), 1, 5));
        s.on("GET", "News/GetNewsById", r -> store.newsWire(found(store.news, r.i("id"), "News")));
        s.on("GET", "News/GetRelatedNews", this::relatedNews);

        s.on("GET", "Poll/GetPoll", this::poll);
        s.on("GET", "Poll/AnswerPoll", this::answerPoll);
        s.on("GET", "Settings/getGreeting", r -> store.greeting == null || store.greeting.isEmpty() ? "" : new JsonPrimitive(store.greeting));
        s.on("GET", "Settings/CanDownloadSessions", r -> "true");
        s.on("POST", "banners/GetBanners", r -> array(store.banners));
        s.on("GET,POST", "Notifications/GetNotificationHistory", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sorted(store.notifications, newestFirst())) {
                JsonObject w = copy(o, "created");
                w.addProperty("createdAt", date(Store.created(o)));
                list.add(w);
            }
            return r.page(list, 0, 10);
        });
    }

    private static List<JsonObject> filter(List<JsonObject> list, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (b(o, flag)) out.add(o);
        }
        return out;
    }

    private List<JsonObject> sessions(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(store.sessionWire(o));
        return out;
    }

    private List<JsonObject> artists() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : sorted(store.artists, (x, y) -> s(x, "nickName").compareToIgnoreCase(s(y, "nickName")))) {
            out.add(store.artistWire(a, false));
        }
        return out;
    }

    private List<JsonObject> programs(Req r, boolean active, boolean favourites) {
        JsonObject user = favourites ? r.me() : r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.programs) {
            JsonObject w = store.programWire(p, user, true);
            if (favourites ? b(w, "isFavorite") : b(p, "active") == active && !b(p, "isHidden")) out.add(w);
        }
        return out;
    }

    private List<JsonObject> news(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : sorted(list, (a, c) -> n(a, "rankOrder") != n(c, "rankOrder")
                ? n(a, "rankOrder") - n(c, "rankOrder") : n(c, "id") - n(a, "id"))) {
            out.add(store.newsWire(o));
        }
        return out;
    }

    /** Play counts also reach user submissions (the player sends their id as a session id). */
    private Object count(int id, String counter, boolean submissionsToo) {
        JsonObject o = byId(store.sessions, id);
        if (o == null && submissionsToo) o = byId(store.submissions, id);
        if (o == null) throw Fail.notFound("Session");
        o.addProperty(counter, n(o, counter) + 1);
        return "";
    }

    /** 400 when nothing changes (already a favourite / not one). */
    private Object favourite(Req r, boolean add) {
        JsonObject user = r.me();
        int id = r.i("programId");
        found(store.programs, id, "Program");
        if (!toggle(user, "favoritePrograms", new JsonPrimitive(id), add)) {
            throw Fail.bad(add ? "Already a favorite." : "Not a favorite.");
        }
        return "";
    }

    /** The day's slots: weekly slots of that weekday (1 = Sunday ... 7 = Saturday) and daily ones (0). */
    private Object schedule(Req r) {
        Calendar day = new GregorianCalendar(r.i("year"), r.i("month") - 1, r.i("day"));
        day.setLenient(false);
        try {
            day.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            throw Fail.bad("Invalid date.");
        }
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject slot : store.schedule) {
            int dow = n(slot, "dayOfWeek");
            if (dow == 0 || dow == day.get(Calendar.DAY_OF_WEEK)) slots.add(slot);
        }
        JsonArray out = new JsonArray();
        for (JsonObject slot : sorted(slots, (a, c) -> s(a, "start").compareTo(s(c, "start")))) {
            JsonObject program = byId(store.programs, n(slot, "programId"));
            JsonObject w = new JsonObject();
            w.addProperty("id", n(slot, "id") * 1000 + day.get(Calendar.DAY_OF_YEAR));
            w.add("programId", slot.get("programId"));
            w.addProperty("sessionId", n(slot, "sessionId"));
            w.addProperty("startTime", date(Store.at(day, s(slot, "start"))));
            w.addProperty("endTime", date(Store.end(day, slot)));
            w.addProperty("title", program == null ? s(slot, "title") : s(program, "title"));
            w.add("brief", slot.get("brief"));
            out.add(w);
        }
        return out;
    }

    /** Other news sharing a tag with the given one. */
    private Object relatedNews(Req r) {
        JsonObject item = found(store.news, r.i("newsId"), "News");
        List<String> tags = tags(item);
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject o : store.news) {
            if (o != item && !Collections.disjoint(tags, tags(o))) related.add(o);
        }
        return array(news(related));
    }

    private static List<String> tags(JsonObject news) {
        List<String> out = new ArrayList<>();
        for (String t : Arrays.asList(String.valueOf(s(news, "tags")).split(","))) {
            if (!t.trim().isEmpty() && !"null".equals(t)) out.add(lower(t));
        }
        return out;
    }

    /** Artists, programs, songs and news whose texts hold the query (any letter case). */
    private Object search(Req r) {
        String q = r.p("query") == null ? "" : r.p("query").trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        if (q.isEmpty()) return out;
        JsonObject user = r.user();
        for (JsonObject a : store.artists) hit(out, q, "artist", store.artistWire(a, false), "nickName");
        for (JsonObject p : store.programs) {
            if (!b(p, "isHidden")) hit(out, q, "program", store.programWire(p, user, true), "title", "description", "presenters");
        }
        for (JsonObject o : store.sessions) hit(out, q, "session", store.sessionWire(o), "displayName", "genre");
        for (JsonObject o : store.news) hit(out, q, "news", store.newsWire(o), "title", "description", "tags");
        return out;
    }

    private static void hit(JsonArray out, String q, String kind, JsonObject item, String... fields) {
        for (String f : fields) {
            String v = s(item, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(q)) {
                JsonObject w = new JsonObject();
                w.add(kind, item);
                out.add(w);
                return;
            }
        }
    }

    /** The poll, or null when there is none or the caller has answered it. */
    private Object poll(Req r) {
        JsonObject user = r.user();
        if (store.poll == null || user != null && Store.has(store.poll, "answeredBy", new JsonPrimitive(lower(s(user, "email"))))) {
            return JsonNull.INSTANCE;
        }
        return copy(store.poll, "answeredBy");
    }

    /** Counts one answer per user in the answer's "votes". */
    private Object answerPoll(Req r) {
        JsonObject user = r.me();
        if (store.poll == null || r.i("pollId") != n(store.poll, "id")) throw Fail.bad("No such poll.");
        JsonObject answer = byId(Store.objects(store.poll.getAsJsonArray("answers")), r.i("answerId"));
        if (answer == null) throw Fail.bad("No such answer.");
        if (!toggle(store.poll, "answeredBy", new JsonPrimitive(lower(s(user, "email"))), true)) {
            throw Fail.bad("Already answered.");
        }
        answer.addProperty("votes", n(answer, "votes") + 1);
        return "";
    }
}
