/*
 * Robolectric tests that drive the program screens (the landing drawer, program tabs, details,
 * episodes, favourites and the daily schedule) against the test backend, and that check the
 * ProgramModelUtils rules on models built from JSON with Gson. Clicks in the app only queue
 * intents on the application shadow. Helpers like startNext and runStartedPlayerService then build
 * the activity or service from the queued intent, so each click must be followed by the matching
 * helper before the next screen can be read. Lists load asynchronously, so reads go through
 * waitFor conditions that poll counts, titles or toasts until they hold.
 */
package com.ixnonix.soutalkhaleej;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.DayModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityListPrograms;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;
import com.ixnonix.soutalkhaleej.view.adapters.AdapterViewPagerFragmentsWithTitles;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentProgramDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Programs and schedule and the rules of ProgramModelUtils they rest on. The static
 * helpers here are shared by the other content tests (songs, news, search).
 */
public class ProgramsTest extends AppTestBase {

    // ---- Programs -----------------------------------------------------------------------------

    @Test
    public void browseProgramsAndOpenDetails() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_PROGRAMS);
        ViewPager pager = (ViewPager) landing.findViewById(R.id.viewPager);
        // Page 0 of the pager holds the active programs and page 1 the inactive ones; pageList
        // waits until that page's fragment has a view.
        RecyclerView active = pageList(pager, 0);
        // The count comes from the adapter and starts at zero, so the wait ends only when the
        // server's three active programs are bound. Titles carry the live label and a trailing
        // space, as getProgramTitle builds them.
        waitFor("active programs", () -> count(active) == 3);
        assertEquals("Programs", landing.getSupportActionBar().getTitle());
        assertEquals("ساعة الطرب (Live) ", rowText(active, 1, R.id.tvTitle));

        // The inactive page is selected before its list is read.
        pager.setCurrentItem(1);
        RecyclerView inactive = pageList(pager, 1);
        waitFor("inactive programs", () -> count(inactive) == 1);
        assertEquals("حكايات زمان (Recorded) ", rowText(inactive, 0, R.id.tvTitle));

        // The tap only queues an intent for ActivityProgramDetails; startNext builds the activity
        // from it.
        row(active, 1).performClick();
        ActivityProgramDetails details = startNext(ActivityProgramDetails.class);
        assertEquals("ساعة الطرب (Live) ", details.getSupportActionBar().getTitle());
        assertEquals("أجمل أغاني الطرب الخليجي كل نهاية أسبوع.", text(details, R.id.tvDescription));
        assertEquals("يوسف جاسم", text(details, R.id.tvPresenters));
        assertEquals("هند محمد", text(details, R.id.tvPreparedBy));
        // weekly program: one row per day (Friday, Saturday), each "from .. to .." and "(Live)"
        TableLayout times = (TableLayout) details.findViewById(R.id.vgTimes);
        // A weekly program gets one table row per distinct day. The days go into a set, so the
        // check does not depend on row order.
        assertEquals(2, times.getChildCount());
        HashSet<String> days = new HashSet<>();
        for (int i = 0; i < times.getChildCount(); i++) {
            TableRow tableRow = (TableRow) times.getChildAt(i);
            days.add(((TextView) tableRow.findViewById(R.id.tvCol0)).getText().toString());
            assertEquals("(Live)", ((TextView) tableRow.findViewById(R.id.tvCol2)).getText().toString());
        }
        assertEquals(new HashSet<>(asList("Friday", "Saturday")), days);
        // guests have no favourite switch
        assertEquals(View.GONE, details.findViewById(R.id.swFavourites).getVisibility());
    }

    // ---- Episodes -----------------------------------------------------------------------------

    @Test
    public void programEpisodesPlayOne() {
        // Every data source handed to Robolectric's media player reports a 60000 ms duration and
        // no preparation delay, so playback can start in the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityProgramDetails details = openProgramById(1);
        // The same button toggles between episodes and details, and its label switches to the
        // other view.
        details.findViewById(R.id.vgViewEpisodes).performClick();
        assertEquals("Episodes", details.getSupportActionBar().getTitle());
        assertEquals("View details", text(details, R.id.txtVgViewEpisodes));
        RecyclerView episodes = (RecyclerView) details.findViewById(R.id.rvEpisodesList);
        assertEquals(2, count(episodes));

        // The subscriber is registered before the tap so no state or metadata event is missed. It
        // is unregistered in finally so a failing assertion does not leave it on the shared
        // default bus.
        PlayerEvents events = new PlayerEvents();
        PlayerEventBus.getDefault().register(events);
        try {
            row(episodes, 1).performClick();
            // Stands in for Android delivering the playlist intent that the tap sent to
            // PlayerService.
            ServiceController<PlayerService> service = runStartedPlayerService();
            waitFor("playing", () -> events.state == 1);
            // the whole program is queued, starting at the tapped episode
            assertEquals(2, events.meta.playList.size());
            // Index 1 matches the tapped row 1 in the two-episode list.
            assertEquals(1, events.meta.currentTrackIndex);
            assertEquals("صباح الخليج - الحلقة 2", events.meta.playList.get(1).getTitle());
            // miniPlayerShows also forwards the later service intents on each poll, which the
            // panel needs before it can show the title.
            waitFor("mini player", () -> miniPlayerShows(details, service, "صباح الخليج - الحلقة 2"));
            // The service is destroyed before the bus subscriber is removed.
            service.destroy();
        } finally {
            PlayerEventBus.getDefault().unregister(events);
        }

        // Back leaves the episodes for the details, and keeps the screen
        details.onBackPressed();
        assertEquals("View episodes", text(details, R.id.txtVgViewEpisodes));
        // Not finishing shows that the back press was consumed by switching views rather than
        // closing the activity.
        assertFalse(details.isFinishing());
    }

    // ---- Favourite programs -------------------------------------------------------------------

    @Test
    public void favouriteAndUnfavouriteProgram() {
        // The favourite switch is shown only to a logged-in user; for a guest it is GONE.
        login();
        ActivityProgramDetails details = openProgramById(2);
        SwitchCompat favourite = (SwitchCompat) details.findViewById(R.id.swFavourites);
        assertEquals(View.VISIBLE, favourite.getVisibility());
        assertFalse(favourite.isChecked());

        favourite.performClick();
        waitFor("added toast", () -> "The program was added to favourites.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favourite.isChecked());
        // Reads program 2 back from the server so the check covers the stored state, not just the
        // switch.
        assertTrue(fetchProgram(2).isFavourite());

        // the server is gone: the error is shown and the switch flips back
        backend.stop();
        favourite.performClick();
        // With the backend stopped the request fails with the connection error text.
        waitFor("error toast", () -> VolleySingleton.ERROR_INTERNET_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
        // The switch was checked before this second click, so waiting for isChecked means the
        // failed unfavourite flipped it back.
        waitFor("switch reverted", favourite::isChecked);
    }

    // ---- My favourite programs ----------------------------------------------------------------

    @Test
    public void listMyFavouritePrograms() {
        login();
        // The profile is built directly; tapping its favourite-programs row queues the list
        // activity.
        Activity profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        profile.findViewById(R.id.vgFavPrograms).performClick();
        ActivityListPrograms list = startNext(ActivityListPrograms.class);
        assertEquals("Favourite programs", list.getSupportActionBar().getTitle());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvList);
        // The logged-in user's favourites hold one program when the list loads.
        waitFor("favourites", () -> count(rv) == 1);
        assertEquals("صباح الخليج (Live) ", rowText(rv, 0, R.id.tvTitle));

        // unfavourite it in the details: the list reloads and is empty
        row(rv, 0).performClick();
        ActivityProgramDetails details = startNext(ActivityProgramDetails.class);
        // Clicking the checked switch unfavourites the program. The list in the earlier activity
        // then reloads, and its placeholder message becomes the empty text.
        details.findViewById(R.id.swFavourites).performClick();
        waitFor("empty favourites", () -> "Nothing to show.".equals(placeholderText(rv)));
    }

    // ---- Schedule -----------------------------------------------------------------------------

    @Test
    public void dailyScheduleOpenProgram() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_LIVE_STREAMING_TABLE);
        RecyclerView days = (RecyclerView) landing.findViewById(R.id.rvDays);
        // rvDays is the strip of dates and rvList the slots of the selected date.
        RecyclerView slots = (RecyclerView) landing.findViewById(R.id.rvList);
        Calendar today = Calendar.getInstance();
        // The strip holds 42 days starting with today at row 0.
        assertEquals(42, count(days));
        assertEquals(dayName(today.get(Calendar.DAY_OF_WEEK)), rowText(days, 0, R.id.tvTitle));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), rowText(days, 0, R.id.tvNum));

        // today: the three daily slots, plus the weekday's own
        waitFor("today's schedule", () -> count(slots) >= 3);
        assertEquals("صباح الخليج", rowText(slots, 0, R.id.tvTitle));
        assertEquals("البث المباشر الصباحي", rowText(slots, 0, R.id.tvSubTitle));
        assertEquals("07:00 AM", rowText(slots, 0, R.id.tvTime));

        // the next Friday has the Friday evening slot
        int friday = (Calendar.FRIDAY - today.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        friday = friday == 0 ? 7 : friday;
        row(days, friday).performClick();
        // Friday holds the three daily slots plus its evening slot, which is the fourth row.
        waitFor("Friday's schedule", () -> count(slots) == 4);
        assertEquals("سهرة الجمعة", rowText(slots, 3, R.id.tvSubTitle));

        row(slots, 0).performClick();
        ActivityProgramDetails details = startNext(ActivityProgramDetails.class);
        // Details opened from a slot load the program by id, so the title arrives later and must
        // be polled.
        waitFor("program by id", () -> "صباح الخليج (Live) ".equals(String.valueOf(details.getSupportActionBar().getTitle())));
        // a daily program shows one "Daily" row holding both of its slots
        TableLayout times = (TableLayout) details.findViewById(R.id.vgTimes);
        assertEquals(1, times.getChildCount());
        assertEquals("Daily", ((TextView) times.getChildAt(0).findViewById(R.id.tvCol0)).getText().toString());
        // Both slots of the daily program share one cell, with their live labels joined by a
        // newline.
        assertEquals("(Live)\n(Not live)", ((TextView) times.getChildAt(0).findViewById(R.id.tvCol2)).getText().toString());
    }

    // ---- rules --------------------------------------------------------------------------------

    /** Times table: day names (server day 0 is Saturday), daily vs weekly, live labels, 12-hour times. */
    @Test
    public void programTimesRules() {
        // at() keeps today's date and only sets the hour and minute. The names say Saturday, but
        // the expected day names come from each entry's dayOfWeek (0 gives Saturday, 1 Sunday),
        // not from these timestamps.
        long sat9pm = at(21, 0), sat11pm = at(23, 5);
        // Both dayOfWeek 0 entries fold into one Saturday list in input order. Each slot adds a
        // time line and then its live label; for example 21:00 becomes 09:00 PM and 23:05 becomes
        // 11:05 PM.
        ProgramModel weekly = program(false, false,
                day(0, true, sat9pm, sat11pm), day(1, false, at(0, 30), at(12, 0)), day(0, false, at(13, 0), at(14, 0)));
        Map<String, List<String>> byDay = ProgramModelUtils.groupProgramsByDate(weekly);
        assertEquals(new HashSet<>(asList("Saturday", "Sunday")), byDay.keySet());
        assertEquals(asList("from 09:00 PM to 11:05 PM", "(Live)", "from 01:00 PM to 02:00 PM", "(Not live)"), byDay.get("Saturday"));
        // Midnight-half-past formats as 12:30 AM and noon as 12:00 PM in 12-hour time.
        assertEquals(asList("from 12:30 AM to 12:00 PM", "(Not live)"), byDay.get("Sunday"));

        // When isDailyOrWeekly is true, every entry goes under the single "Daily" key whatever its
        // dayOfWeek. Two slots times two lines each gives the 4 lines checked below.
        ProgramModel daily = program(true, false, day(3, true, sat9pm, sat11pm), day(5, true, sat9pm, sat11pm));
        assertEquals(asList("Daily"), asList(ProgramModelUtils.groupProgramsByDate(daily).keySet().toArray()));
        assertEquals(4, ProgramModelUtils.groupProgramsByDate(daily).get("Daily").size());
        // A program with no programsDays yields an empty map.
        assertTrue(ProgramModelUtils.groupProgramsByDate(program(true, true)).isEmpty());

        // The title label follows the program's own isLive, not its slots. So this program reads
        // "(Recorded)" although both slots are live.
        assertEquals("Morning (Recorded) ", ProgramModelUtils.getProgramTitle(daily));
        assertEquals("Morning (Live) ", ProgramModelUtils.getProgramTitle(program(true, true)));
    }

    /** Schedule rows: the /Date(ms+zone)/ text, "playing now" bounds, and the 42-day strip. */
    @Test
    public void scheduleRules() {
        // Now is read once so every relative slot below is measured from the same instant.
        long now = System.currentTimeMillis();
        // A time with a +0300 zone suffix still formats as 09:00 PM, the local hour the millis
        // were built from.
        assertEquals("09:00 PM", ProgramModelUtils.getStartTimeDateFormat(slot("/Date(" + at(21, 0) + "+0300)/", null)));
        // unparsable times count as 0 (the epoch), so such a slot is never playing
        assertEquals(ProgramModelUtils.getLocalizedTimeString(0), ProgramModelUtils.getStartTimeDateFormat(slot("21:00", null)));
        // The end does not parse and counts as 0, before the start, so the slot is not playing.
        assertFalse(ProgramModelUtils.isPlayingNow(slot(date(now - 60000), "/Date(abc+0000)/")));
        assertTrue(ProgramModelUtils.isPlayingNow(slot(date(now - 60000), date(now + 60000))));
        assertFalse(ProgramModelUtils.isPlayingNow(slot(date(now + 60000), date(now + 120000))));

        // The slots are past, current and future, so the first playing one is at index 1.
        List<ProgramScheduleModel> day = asList(slot(date(now - 7200000), date(now - 3600000)),
                slot(date(now - 60000), date(now + 60000)), slot(date(now + 60000), date(now + 120000)));
        assertEquals(1, ProgramModelUtils.getTheFirstPlayingNowProgramIndex(day));
        // With no playing slot in the list, the index falls back to 0.
        assertEquals(0, ProgramModelUtils.getTheFirstPlayingNowProgramIndex(day.subList(2, 3)));

        // The strip comes back as a bundle: the parceled day list under KEY_DAY_LIST and today's
        // position under TODAY_POS.
        android.os.Bundle strip = ProgramModelUtils.prepareDayList();
        List<DayModel> days = Parcels.unwrap(strip.getParcelable(ProgramModelUtils.KEY_DAY_LIST));
        assertEquals(42, days.size());
        assertEquals(0, strip.getInt(ProgramModelUtils.TODAY_POS));
        // Each DayModel must carry successive local midnights starting today; Calendar.add rolls
        // over month and year ends.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (DayModel d : days) {
            assertEquals(c.getTimeInMillis(), d.getMillis());
            assertEquals(c.get(Calendar.DAY_OF_MONTH), d.getNum());
            assertEquals(dayName(c.get(Calendar.DAY_OF_WEEK)), d.getTitle());
            c.add(Calendar.DATE, 1);
        }
    }

    // ---- helpers (shared with the other content tests) ----------------------------------------

    static ActivityLanding landing() {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(ActivityLanding.class).setup().get();
    }

    /** Taps the drawer row of a section (guest rows 0-10 match the section index). */
    static void openSection(ActivityLanding landing, int index) {
        // The drawer's list is looked up inside vgDrawerMenu, since rvList ids also occur in
        // content screens.
        RecyclerView drawer = (RecyclerView) landing.findViewById(R.id.vgDrawerMenu).findViewById(R.id.rvList);
        row(drawer, index).performClick();
        idleFor(0);
    }

    /** The list of a tab page, once the pager has made it. */
    static RecyclerView pageList(ViewPager pager, int page) {
        AdapterViewPagerFragmentsWithTitles adapter = (AdapterViewPagerFragmentsWithTitles) pager.getAdapter();
        // Fragments and their views are created by the pager later, so this polls until the page's
        // view exists.
        waitFor("page " + page, () -> adapter.getCurrentFragment(page) != null && adapter.getCurrentFragment(page).getView() != null);
        return (RecyclerView) adapter.getCurrentFragment(page).getView().findViewById(R.id.rvList);
    }

    static int count(RecyclerView list) {
        // Returns 0 before an adapter is attached, so waitFor conditions can poll a list that is
        // still empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The ListPlaceHolder that covers the list. */
    static ViewGroup placeholder(RecyclerView list) {
        // Climbs the ancestors one at a time and searches each subtree for the placeholder. It
        // stops at the first match or when the parent is no longer a View.
        View view = list, holder = null;
        while (holder == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            holder = view.findViewById(R.id.listPlaceHolder);
        }
        return (ViewGroup) holder;
    }

    /** The placeholder's message (progress: ""), or null while it is hidden. */
    static String placeholderText(RecyclerView list) {
        ViewGroup holder = placeholder(list);
        // A hidden placeholder returns null, so callers can tell it apart from a progress state
        // that has no text.
        if (holder.getVisibility() != View.VISIBLE) return null;
        StringBuilder texts = new StringBuilder();
        AppStartTest.collectTexts(holder, texts);
        // Only the first line of the collected texts is returned, trimmed. A progress-only
        // placeholder gives "".
        return texts.toString().trim().split("\n")[0].trim();
    }

    /** Starts the activity the app asked for last (skipping others), as Android would. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent;
        // Drains the queue of started activities and discards intents for other classes. It stops
        // at the first intent of the wanted type and throws if the queue empties first.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                idleFor(0);
                return activity;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }

    /** Plays Android's part: runs PlayerService with the last playlist the app sent it. */
    static ServiceController<PlayerService> runStartedPlayerService() {
        Intent intent, playlist = null;
        // Drains every started-service intent and keeps only the last one that carries
        // PARAM_PLAYLIST; the other intents are dropped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.hasExtra("PARAM_PLAYLIST")) playlist = intent;
        }
        assertNotNull("no playlist was sent to PlayerService", playlist);
        // Creates the service with that intent and delivers it once, with flags 0 and startId 1.
        return Robolectric.buildService(PlayerService.class, playlist).create().startCommand(0, 1);
    }

    /**
     * True once the screen's "playing now" panel shows the text; meanwhile hands the service the
     * intents the app sent it (requestAllData ...), as Android would.
     */
    static boolean miniPlayerShows(Activity activity, ServiceController<PlayerService> service, String text) {
        Intent intent;
        // Forwards every service intent queued since the last call to the running service, with
        // startId 2. Because waitFor polls this method, requests sent later also keep reaching the
        // service.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 2);
        }
        StringBuilder texts = new StringBuilder();
        AppStartTest.collectTexts(activity.findViewById(R.id.vgPlayingNowView), texts);
        return texts.toString().contains(text);
    }

    /** What PlayerService publishes. */
    public static class PlayerEvents {
        /**
         * Starts at -1 until the first state event arrives. Both fields are volatile so values
         * written where the bus delivers are seen by the polling test thread.
         */
        public volatile int state = -1;
        public volatile PlayerService.PlayerMetaDataEvent meta;

        public void onEvent(PlayerService.PlayerStateEvent event) {
            state = event.state;
        }

        public void onEvent(PlayerService.PlayerMetaDataEvent event) {
            meta = event;
        }
    }

    static void login() {
        // Login errors are ignored here; the wait on the logged-in flag is what fails if login
        // does not succeed.
        DataProvider.loginUsingEmail("listener@example.com", "secret123", "device-t3").subscribe(u -> { }, e -> { });
        waitFor("login", UserModelManager::isUserLoggedIn);
    }

    static String dayName(int calendarDay) {
        // Calendar numbers Sunday as 1 through Saturday as 7, hence the index calendarDay - 1.
        return asList("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday").get(calendarDay - 1);
    }

    private static ActivityProgramDetails openProgramById(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityProgramDetails.class)
                .putExtras(FragmentProgramDetails.prepareBundle(id));
        ActivityProgramDetails details = Robolectric.buildActivity(ActivityProgramDetails.class, intent).setup().get();
        // The program is loaded by id from the server, so this waits until the content view is
        // shown.
        waitFor("program " + id, () -> details.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        return details;
    }

    private static ProgramModel fetchProgram(int id) {
        // A one-element array lets the subscriber lambda hand back its result.
        ProgramModel[] out = new ProgramModel[1];
        DataProvider.getProgramById(id).subscribe(p -> out[0] = p, e -> { });
        waitFor("program " + id, () -> out[0] != null);
        return out[0];
    }

    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are left as they were at the call.
        return c.getTimeInMillis();
    }

    private static String date(long millis) {
        // The server's date text, with millis and a zone offset, here always +0000.
        return "/Date(" + millis + "+0000)/";
    }

    private static String day(int serverDay, boolean live, long start, long end) {
        // One programsDays entry in the JSON shape ProgramModel reads.
        return "{\"dayOfWeek\":" + serverDay + ",\"isLive\":" + live + ",\"startTime\":\"" + date(start)
                + "\",\"endTime\":\"" + date(end) + "\"}";
    }

    private static ProgramModel program(boolean dailyOrWeekly, boolean live, String... days) {
        // The programsDays key is omitted when no days are given.
        String json = "{\"title\":\"Morning\",\"isLive\":" + live + ",\"isDailyOrWeekly\":" + dailyOrWeekly
                + (days.length > 0 ? ",\"programsDays\":[" + String.join(",", days) + "]" : "") + "}";
        return new Gson().fromJson(json, ProgramModel.class);
    }

    private static ProgramScheduleModel slot(String start, String end) {
        // Gson.toJson quotes and escapes each string and turns null into JSON null, so a slot can
        // lack an end time.
        String json = "{\"startTime\":" + new Gson().toJson(start) + ",\"endTime\":" + new Gson().toJson(end) + "}";
        return new Gson().fromJson(json, ProgramScheduleModel.class);
    }
}
