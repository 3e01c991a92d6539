/*
 * Robolectric tests for the sessions pages (artists, most downloaded, latest), the news list and
 * details, sharing, the paged list's next page and the error-then-retry state. Some tests add rows
 * to the backend server's data through reflection before opening landing, so the app's first
 * request already sees them. The two playback tests register a ProgramsTest.PlayerEvents listener
 * on PlayerEventBus, run the PlayerService the tap started, and unregister in finally so the
 * listener cannot reach later tests. Two tests stop the shared backend and start a new one on the
 * same port, storing it back in the backend field.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.activities.ActivityArtistDetails;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import backendstub.BackendServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static com.ixnonix.soutalkhaleej.ProgramsTest.count;
import static com.ixnonix.soutalkhaleej.ProgramsTest.landing;
import static com.ixnonix.soutalkhaleej.ProgramsTest.miniPlayerShows;
import static com.ixnonix.soutalkhaleej.ProgramsTest.openSection;
import static com.ixnonix.soutalkhaleej.ProgramsTest.pageList;
import static com.ixnonix.soutalkhaleej.ProgramsTest.placeholder;
import static com.ixnonix.soutalkhaleej.ProgramsTest.placeholderText;
import static com.ixnonix.soutalkhaleej.ProgramsTest.rowText;
import static com.ixnonix.soutalkhaleej.ProgramsTest.runStartedPlayerService;
import static com.ixnonix.soutalkhaleej.ProgramsTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Artists and songs, news, and the paged list's paging and placeholders. */
public class SongsAndNewsTest extends AppTestBase {

    // ---- Artists ------------------------------------------------------------------------------

    @Test
    public void artistsThenArtistSongsPlay() {
        // Every data source reports a 60000 ms duration with a 0 ms preparation delay, so the
        // player can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_SESSIONS);
        // Page 0 of the sessions pager holds the artists.
        RecyclerView artists = pageList((ViewPager) landing.findViewById(R.id.viewPager), 0);
        // Four artists in the backend data, sorted by name.
        waitFor("artists", () -> count(artists) == 4);
        // A to Z
        assertEquals("Gulf Strings", rowText(artists, 0, R.id.tvTitle));
        assertEquals("سالم النجم", rowText(artists, 1, R.id.tvTitle));

        row(artists, 0).performClick();
        ActivityArtistDetails details = startNext(ActivityArtistDetails.class);
        RecyclerView songs = (RecyclerView) details.findViewById(R.id.rvList);
        // The artist's details screen lists just that artist's two songs.
        waitFor("artist's songs", () -> count(songs) == 2);
        assertEquals("Gulf Strings", details.getSupportActionBar().getTitle());
        assertEquals("Desert Rain", rowText(songs, 1, R.id.tvTitle));

        ProgramsTest.PlayerEvents events = new ProgramsTest.PlayerEvents();
        PlayerEventBus.getDefault().register(events);
        try {
            row(songs, 1).performClick();
            // runStartedPlayerService starts the service from the Intent the tap recorded, since
            // Robolectric does not start it on its own.
            ServiceController<PlayerService> service = runStartedPlayerService();
            waitFor("playing", () -> events.state == 1);
            // all of the artist's songs, from the tapped one
            assertEquals(2, events.meta.playList.size());
            // currentTrackIndex points at the tapped song, so playback starts at row 1 while the
            // whole list is queued.
            assertEquals("Desert Rain", events.meta.playList.get(events.meta.currentTrackIndex).getTitle());
            waitFor("mini player", () -> miniPlayerShows(details, service, "Desert Rain"));
            // Destroyed inside try, so the service stops before the finally block removes the
            // listener.
            service.destroy();
        } finally {
            PlayerEventBus.getDefault().unregister(events);
        }
    }

    // ---- Songs --------------------------------------------------------------------------------

    @Test
    public void songListsPlayASong() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // a song of the test's own: not featured, the newest of all, never downloaded
        JsonObject song = new JsonObject();
        song.addProperty("id", 99);
        song.addProperty("displayName", "New Song");
        song.addProperty("artistId", 4);
        song.addProperty("audioFile", "aud-silence");
        // Created now, the song is the newest and heads the latest page.
        song.addProperty("created", System.currentTimeMillis());
        addToStore("sessions", song);
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_SESSIONS);
        ViewPager pager = (ViewPager) landing.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        RecyclerView mostDownloaded = pageList(pager, 1);
        // The backend's songs plus the added one make 9 rows, and New Song comes last because it
        // was never downloaded.
        waitFor("most downloaded", () -> count(mostDownloaded) == 9);
        assertEquals("موج الخليج", rowText(mostDownloaded, 0, R.id.tvTitle));
        assertEquals("يا غالي", rowText(mostDownloaded, 7, R.id.tvTitle));
        assertEquals("New Song", rowText(mostDownloaded, 8, R.id.tvTitle));

        pager.setCurrentItem(2);
        RecyclerView latest = pageList(pager, 2);
        waitFor("latest", () -> count(latest) == 9);
        assertEquals("New Song", rowText(latest, 0, R.id.tvTitle));
        assertEquals("Sea Breeze", rowText(latest, 1, R.id.tvTitle));
        assertEquals("يا غالي", rowText(latest, 8, R.id.tvTitle));

        ProgramsTest.PlayerEvents events = new ProgramsTest.PlayerEvents();
        PlayerEventBus.getDefault().register(events);
        try {
            row(mostDownloaded, 0).performClick();
            ServiceController<PlayerService> service = runStartedPlayerService();
            waitFor("playing", () -> events.state == 1);
            // Tapping a song in this list queues only that song, unlike the artist's screen, which
            // queues all of the artist's songs.
            assertEquals(1, events.meta.playList.size());
            assertEquals("موج الخليج", events.meta.playList.get(0).getTitle());
            waitFor("mini player", () -> miniPlayerShows(landing, service, "موج الخليج"));
            service.destroy();
        } finally {
            PlayerEventBus.getDefault().unregister(events);
        }
    }

    // ---- News ---------------------------------------------------------------------------------

    @Test
    public void newsListAndDetails() {
        ActivityNewsDetails details = openFirstNews();
        assertEquals("انطلاق مهرجان الأغنية الخليجية", text(details, R.id.tvTitle));
        assertEquals("تنطلق فعاليات مهرجان الأغنية الخليجية الأسبوع المقبل بمشاركة نخبة من الفنانين.",
                text(details, R.id.tvDescription));
        RecyclerView related = (RecyclerView) details.findViewById(R.id.rvList);
        // The details screen loads three related items under the story.
        waitFor("related news", () -> count(related) == 3);

        details.findViewById(R.id.btnVisitWebsite).performClick();
        // The browser Intent is read from the application's shadow.
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The visit button opens the item's link as a VIEW Intent.
        assertEquals("https://radio-station.example/news/1", browse.getDataString());
        // no video for this item
        details.findViewById(R.id.btnWatchVideo).performClick();
        // With no video the app shows a toast instead of starting anything.
        assertEquals("Nothing to show.", ShadowToast.getTextOfLatestToast());

        row(related, 0).performClick();
        ActivityNewsDetails other = startNext(ActivityNewsDetails.class);
        assertEquals("ليلى البحر في لقاء خاص", text(other, R.id.tvTitle));
    }

    // ---- Sharing news -------------------------------------------------------------------------

    @Test
    public void shareNews() {
        ActivityNewsDetails details = openFirstNews();
        // clickMenuItem returns true only if the activity handled the share item.
        assertTrue(shadowOf(details).clickMenuItem(R.id.actionShare));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND Intent in EXTRA_INTENT, so it is unwrapped before checking.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("News: انطلاق مهرجان الأغنية الخليجية\n"));
        // The shared text starts with the title and ends with a link that names the news screen
        // and id 1.
        assertTrue(shared, shared.endsWith("/SOG/link.html?screenName=news&Id=1"));
    }

    // ---- More news ----------------------------------------------------------------------------

    @Test
    public void moreNewsOnTheWebsite() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_NEWS);
        RecyclerView news = (RecyclerView) landing.findViewById(R.id.vgContentView).findViewById(R.id.rvList);
        // one page of 5, then the "More news" row
        waitFor("news", () -> count(news) == 6);
        // Row 5 follows the five news items.
        assertEquals("More news", rowText(news, 5, R.id.tvTitle));
        row(news, 5).performClick();
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://radio-station.example/generalnews", browse.getDataString());
    }

    // ---- paging and placeholders --------------------------------------------------------------

    /** A paged list asks for page 2 when scrolled near its end, and appends it. */
    @Test
    public void pagedListLoadsNextPageNearTheEnd() throws Exception {
        // 31 more artists plus the 4 stored make 35, more than the first page of 30 holds.
        addArtists(31);
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_SESSIONS);
        RecyclerView artists = pageList((ViewPager) landing.findViewById(R.id.viewPager), 0);
        waitFor("first page", () -> count(artists) >= 30);
        // Waiting for at least 30 and then asserting exactly 30 makes a second page that loaded
        // too early fail the test.
        assertEquals(30, count(artists));
        // Reaching row 29, the last of the first page, is what should trigger the request for page
        // 2.
        row(artists, 29);
        waitFor("second page", () -> count(artists) == 35);
        // Artist 01 to Artist 31 sort ahead of the others at indexes 0 to 30, so Gulf Strings
        // lands at 31.
        assertEquals("Gulf Strings", rowText(artists, 31, R.id.tvTitle));
    }

    /** Server gone: the list shows the error with Retry; once it is back, Retry loads the list. */
    @Test
    public void listErrorThenRetry() {
        ActivityLanding landing = landing();
        // Stopping before the section opens makes its first request fail.
        backend.stop();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_NEWS);
        RecyclerView news = (RecyclerView) landing.findViewById(R.id.vgContentView).findViewById(R.id.rvList);
        waitFor("error", () -> VolleySingleton.ERROR_INTERNET_CONNECTION.equals(placeholderText(news)));
        Button retry = retryButton(placeholder(news));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A new server on the same port replaces the shared backend field, so Retry can reach it.
        backend = BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18917")));
        retry.performClick();
        waitFor("news", () -> count(news) == 6);
        // Once rows load the placeholder text is gone, so placeholderText returns null.
        assertEquals(null, placeholderText(news));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static ActivityNewsDetails openFirstNews() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_NEWS);
        RecyclerView news = (RecyclerView) landing.findViewById(R.id.vgContentView).findViewById(R.id.rvList);
        // Tapping the first row of the news section opens its details screen.
        row(news, 0).performClick();
        return startNext(ActivityNewsDetails.class);
    }

    /**
     * Searches depth first and returns the first Button found at any depth, or null when the group
     * holds none.
     */
    static Button retryButton(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) return (Button) child;
            if (child instanceof ViewGroup && retryButton((ViewGroup) child) != null) return retryButton((ViewGroup) child);
        }
        return null;
    }

    /** Plays a bigger backend: more artists than one page holds ("Artist 01" ... sort first). */
    private static void addArtists(int n) {
        // Ids run from 1001 to 1031, and %02d pads the names so text order matches number order,
        // putting Artist 09 before Artist 10.
        JsonObject[] artists = new JsonObject[n];
        for (int i = 1; i <= n; i++) {
            JsonObject artist = new JsonObject();
            artist.addProperty("id", 1000 + i);
            artist.addProperty("nickName", String.format("Artist %02d", i));
            artist.addProperty("photoFile", "img-artist");
            artists[i - 1] = artist;
        }
        addToStore("artists", artists);
    }

    /** Adds to one of the backend's lists, under the lock its handlers take. */
    @SuppressWarnings("unchecked")
    private static void addToStore(String list, JsonObject... items) {
        try {
            // Reflection reaches the server's private store and the list field named by list; the
            // lock is taken on store itself, as the doc comment says its handlers do.
            Field storeField = BackendServer.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(backend);
            Field listField = store.getClass().getDeclaredField(list);
            listField.setAccessible(true);
            synchronized (store) {
                Collections.addAll((List<JsonObject>) listField.get(store), items);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or blocked access turns into an AssertionError, so the test fails
            // instead of running against unchanged data.
            throw new AssertionError(e);
        }
    }
}
