/*
 * Robolectric tests for the landing screen, ActivityLanding: each builds it, drives it with taps
 * and drawer-row clicks, waits for its lists to arrive from the backend, and checks the fragment
 * in the content area, the toolbar title or the intents it started. The static helpers at the end
 * are also imported by other test classes of the package. They share state across calls within a
 * test: startLanding saves the greeting preference, setOnline changes connectivity until it is
 * called again, and logIn signs in a user that a later startLanding shows in the drawer. Because
 * of that, call logIn before startLanding when a test needs logged-in rows, and call setOnline
 * before the load it is meant to affect.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.StringPreference;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentContactUs;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentHome;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentListNews;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentSearch;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer, the home lists, the greeting, the poll and the ad banners, and the drawer's
 * guest and logged-in rows. Also holds the small helpers the other test classes of this group use.
 */
public class NavigationAndHomeTest extends AppTestBase {

    /**
     * Taken from the activity itself, so openDrawer, isDrawerOpen and getDrawerLockMode all act on
     * the same side the app uses.
     */
    private static final int GRAVITY = ActivityLanding.DRAWER_GRAVITY;

    @Test
    public void drawerSwitchesSections() {
        ActivityLanding landing = startLanding();
        DrawerLayout drawer = (DrawerLayout) landing.findViewById(R.id.vgDrawerLayout);
        // Opened without animation, so the drawer is open at once; the later close does animate,
        // which is why drawFrames runs before isDrawerOpen is checked.
        drawer.openDrawer(GRAVITY, false);
        idleFor(10);
        assertEquals(landing.getString(R.string.app_name), landing.getSupportActionBar().getTitle());

        // Rows are adapter positions, not title indexes: position 9 switches the content to
        // contact us and closes the drawer.
        tapDrawerRow(landing, 9);
        assertTrue(content(landing) instanceof FragmentContactUs);
        assertEquals(landing.getString(R.string.title_contact_us), landing.getSupportActionBar().getTitle());
        drawFrames(drawer);
        assertFalse(drawer.isDrawerOpen(GRAVITY));

        // Position 7 starts the player as a separate activity, so the content fragment stays on
        // contact us.
        tapDrawerRow(landing, 7);
        assertNotNull("live player", nextStarted(landing, ActivityPlayer.class));
        assertTrue(content(landing) instanceof FragmentContactUs);

        landing.onBackPressed();
        idleFor(10);
        assertTrue(content(landing) instanceof FragmentHome);
        assertEquals(landing.getString(R.string.title_main_landing), landing.getSupportActionBar().getTitle());

        // The home search icon opens search and locks the drawer; the toolbar home button pops it.
        shadowOf(landing).clickMenuItem(R.id.actionSearch);
        idleFor(10);
        assertTrue(content(landing) instanceof FragmentSearch);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GRAVITY));
        shadowOf(landing).clickMenuItem(android.R.id.home);
        idleFor(10);
        assertTrue(content(landing) instanceof FragmentHome);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GRAVITY));
        assertFalse(drawer.isDrawerOpen(GRAVITY));
    }

    @Test
    public void homeShowsFeaturedListsAndOpensThem() {
        ActivityLanding landing = startLanding();
        RecyclerView news = (RecyclerView) landing.findViewById(R.id.rvListNews);
        RecyclerView sessions = (RecyclerView) landing.findViewById(R.id.rvListSessions);
        // Both adapters are polled because the two lists load independently; each is expected to
        // show three items.
        waitFor("home lists", () -> itemCount(news) > 0 && itemCount(sessions) > 0);
        assertEquals(3, itemCount(sessions));
        assertEquals(3, itemCount(news));

        // findViewHolderForAdapterPosition returns null until the row is laid out, which the
        // waitFor above guarantees for position 0.
        View row = news.findViewHolderForAdapterPosition(0).itemView;
        tap(row);
        Intent details = nextStarted(landing, ActivityNewsDetails.class);
        // The details screen receives the tapped item wrapped with Parceler under KEY_NEWS_MODEL;
        // its title must match the text shown in that row.
        NewsModel shown = Parcels.unwrap(details.getParcelableExtra("KEY_NEWS_MODEL"));
        assertEquals(((TextView) row.findViewById(R.id.tvTitle)).getText().toString(), shown.getTitle());

        tap(landing.findViewById(R.id.btnLoadMoreNews));
        assertTrue(content(landing) instanceof FragmentListNews);
    }

    @Test
    public void homeRefreshOfflineShowsRetryOnBothLists() { // error path
        ActivityLanding landing = startLanding();
        RecyclerView news = (RecyclerView) landing.findViewById(R.id.rvListNews);
        RecyclerView sessions = (RecyclerView) landing.findViewById(R.id.rvListSessions);
        waitFor("home lists", () -> itemCount(news) > 0 && itemCount(sessions) > 0);

        // Going offline before the refresh makes both requests fail, so each placeholder switches
        // to its retry state.
        setOnline(false);
        ((FragmentHome) content(landing)).onRefresh();
        ListPlaceHolder newsHolder = (ListPlaceHolder) landing.findViewById(R.id.listPlaceHolderNews);
        ListPlaceHolder sessionsHolder = (ListPlaceHolder) landing.findViewById(R.id.listPlaceHolderSessions);
        waitFor("both errors", () -> retryButton(newsHolder).isShown() && retryButton(sessionsHolder).isShown());
        // A failed refresh empties the news list rather than keeping the earlier items.
        assertEquals(0, itemCount(news));
        assertEquals(landing.getString(com.android.volley.R.string.no_internet), placeHolderText(newsHolder));

        setOnline(true);
        // Only the sessions retry is tapped, which shows that each placeholder retries its own
        // list independently.
        tap(retryButton(sessionsHolder));
        waitFor("sessions again", () -> itemCount(sessions) == 3);
        assertEquals(View.GONE, sessionsHolder.getVisibility());
    }

    @Test
    public void greetingShowsOnlyOnce() {
        // The test logs in first because it waits for the poll's answer group, rgAnswers, as the
        // sign that the one-time data has loaded.
        logIn();
        // startLandingAnew skips saving the greeting preference, so the greeting is not marked as
        // seen and its album screen opens.
        ActivityLanding landing = startLandingAnew();
        waitFor("one-time data", () -> landing.findViewById(R.id.rgAnswers) != null);
        Intent album = nextStarted(landing, ImageAlbumActivity.class);
        assertNotNull("greeting image", album);
        assertTrue(album.getBooleanExtra("KEY_USE_DIALOG_THEME", false));
        @SuppressWarnings("unchecked")
        List<ImageAlbumModel> images = (List<ImageAlbumModel>) album.getSerializableExtra("KEY_ALBUM");
        // The image URL ends with the same value that startLanding stores as
        // KEY_GREETINGS_LAST_ID, and that stored value is what keeps the greeting from showing in
        // the other tests.
        assertTrue(images.get(0).getImageUrl(), images.get(0).getImageUrl().endsWith("img-greeting"));

        // Pull to refresh loads greeting and poll again; the poll coming back means the greeting did too.
        ((FragmentHome) content(landing)).onRefresh();
        // A refresh removes the poll view at once, so the next wait really sees it come back.
        assertNull(landing.findViewById(R.id.rgAnswers));
        waitFor("one-time data again", () -> landing.findViewById(R.id.rgAnswers) != null);
        assertNull("greeting shown twice", nextStarted(landing, ImageAlbumActivity.class));
    }

    @Test
    public void pollAnswerIsSentOnceOnline() throws Exception {
        logIn();
        ActivityLanding landing = startLanding();
        waitFor("poll", () -> landing.findViewById(R.id.rgAnswers) != null);
        RadioGroup answers = (RadioGroup) landing.findViewById(R.id.rgAnswers);
        // Four answers are expected, and the first one is checked by default before the user picks
        // another.
        assertEquals(4, answers.getChildCount());
        assertTrue(((RadioButton) answers.getChildAt(0)).isChecked());
        ((RadioButton) answers.getChildAt(1)).setChecked(true);

        // Offline: a toast explains, and the question stays for another try.
        setOnline(false);
        tap(landing.findViewById(R.id.btnSubmit));
        waitFor("error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(landing.getString(com.android.volley.R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.vgQuestionContent).getVisibility());

        setOnline(true);
        tap(landing.findViewById(R.id.btnSubmit));
        waitFor("answer sent", () -> landing.findViewById(R.id.rgAnswers) == null);
        assertEquals(landing.getString(R.string.txt_your_answer_was_sent), ShadowToast.getTextOfLatestToast());
        // The server now holds this user's answer, so it sends the poll no more.
        assertEquals("null", get("/SOG/api/Poll/GetPoll/", UserModelUtils.getUserFullAuthToken(UserModelManager.getUserModel())));
    }

    @Test
    public void bannersOpenLinksByType() {
        ActivityLanding landing = startLanding();
        View banner1 = landing.findViewById(R.id.adsBanner1);
        View banner3 = landing.findViewById(R.id.adsBanner3);
        // Only banner 3 is awaited; banner 2 is expected to be visible by then as well.
        waitFor("banners", () -> banner3.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.adsBanner2).getVisibility());

        tap(banner1);
        Intent program = nextStarted(landing, ActivityAppLinksHandler.class);
        assertEquals("sogapp://open/program/1", program.getDataString());
        // The app link is started with FLAG_ACTIVITY_NEW_TASK; the bitwise check only tests that
        // flag and ignores any others.
        assertTrue((program.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        tap(banner3);
        // Read straight from the queue, because the web link intent has no component and
        // nextStarted with a class would skip past it.
        Intent link = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://radio-station.example/", link.getDataString());
    }

    @Test
    public void drawerRowsForGuestAndLoggedInUser() { // drawer rule: 12 vs 14 rows, share row remapped
        ActivityLanding guest = startLanding();
        RecyclerView guestRows = drawerList(guest);
        String[] titles = guest.getResources().getStringArray(R.array.drawerTitles);
        // Worked example: a guest gets 12 rows, and row 11 shows titles[12]. A logged-in user gets
        // 14 rows, where row 11 shows titles[11] and row 13 shows titles[13]. The guest list
        // therefore leaves out titles[11] and shifts the next title up one position.
        assertEquals(12, itemCount(guestRows));
        assertEquals(titles[12], rowTitle(guestRows, 11));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.vgVisitor).getVisibility());

        logIn();
        ActivityLanding user = startLanding();
        RecyclerView userRows = drawerList(user);
        assertEquals(14, itemCount(userRows));
        assertEquals(titles[11], rowTitle(userRows, 11));
        assertEquals(titles[13], rowTitle(userRows, 13));
        assertEquals("listener@example.com", ((TextView) user.findViewById(R.id.txtSubTitle)).getText().toString());

        // For the user, row 11 opens uploads and row 12 opens a share chooser; the chooser has no
        // component, so nextStarted is called with null to accept any class.
        tapDrawerRow(user, 11);
        assertTrue(content(user) instanceof FragmentUserUploads);
        tapDrawerRow(user, 12);
        Intent share = nextStarted(user, null);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(content(user) instanceof FragmentUserUploads);
    }

    // ---- helpers shared by this group's test classes ----------------------------------------------

    /** Plays the display's part for the drawer's slide animation, which runs on drawn frames. */
    static void drawFrames(DrawerLayout drawer) {
        // Advances about 640 ms of the clock in 16 ms frames, and calls computeScroll after each
        // one so the drawer's drag animation steps forward and can finish closing.
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    /**
     * Home with storage access granted and the greeting seen on an earlier run, so neither a
     * permission prompt nor the greeting comes between a test and the screens it opens.
     */
    static ActivityLanding startLanding() {
        // Stores the greeting's id as already seen, so the landing screen does not open the
        // greeting album on start.
        new StringPreference("KEY_GREETINGS_LAST_ID").savePreferences(RuntimeEnvironment.getApplication(), "img-greeting");
        return startLandingAnew();
    }

    static ActivityLanding startLandingAnew() {
        // The permission is granted before the activity is built, so no request is pending when it
        // resumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup takes the activity through create, start, resume and visible; the idle step then
        // lets its posted work run before the test continues.
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        idleFor(10);
        return landing;
    }

    /** Logs the seeded user in through the app's email login, as FragmentEmailLogin does. */
    static void logIn() {
        // A one-element array, because the lambdas can only capture effectively final locals; it
        // holds either the user or the error, so the wait ends either way and the assertion
        // message shows which one arrived.
        final Object[] result = new Object[1];
        DataProvider.loginUsingEmail("listener@example.com", "secret123", "device-t1")
                .subscribe(user -> result[0] = user, error -> result[0] = error);
        waitFor("login", () -> result[0] != null);
        assertTrue(String.valueOf(result[0]), result[0] instanceof UserModel);
    }

    static Fragment content(ActivityLanding landing) {
        return landing.getSupportFragmentManager().findFragmentById(R.id.vgContentView);
    }

    static RecyclerView drawerList(ActivityLanding landing) {
        return (RecyclerView) landing.findViewById(R.id.vgDrawerMenu).findViewById(R.id.rvList);
    }

    static void tapDrawerRow(ActivityLanding landing, int row) {
        // Throws a NullPointerException if that row is not laid out in the drawer's list.
        tap(drawerList(landing).findViewHolderForAdapterPosition(row).itemView);
    }

    /** A tap, then the main looper runs as between a user's taps (ButterKnife re-enables clicks then). */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails the test here.
        assertTrue(view.performClick());
        idleFor(10);
    }

    static String rowTitle(RecyclerView rows, int row) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.txtTitle)).getText().toString();
    }

    static int itemCount(RecyclerView list) {
        // A missing list or adapter counts as zero items, so wait conditions can be polled before
        // the views exist.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The next activity the given one started of that class (null: any class), skipping others. */
    static Intent nextStarted(android.app.Activity activity, Class<?> cls) {
        // getNextStartedActivity removes each intent it returns, so intents skipped here are gone
        // for later calls as well.
        ShadowActivity shadow = shadowOf(activity);
        for (Intent i = shadow.getNextStartedActivity(); i != null; i = shadow.getNextStartedActivity()) {
            // Intents without a component, such as choosers and view intents, match only when cls
            // is null.
            if (cls == null || i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Airplane mode on or off, as the app's connectivity checks see it. */
    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; otherwise the connection reports as connected
        // Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(online
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
                : null);
    }

    static String placeHolderText(ListPlaceHolder holder) {
        // The placeholder's second child holds the message text at index 0 and the retry button at
        // index 1, matching retryButton below.
        return ((TextView) ((ViewGroup) holder.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    static View retryButton(ListPlaceHolder holder) {
        return ((ViewGroup) holder.getChildAt(1)).getChildAt(1);
    }

    /** A plain GET on the backend stand-in, as a second device would see it. */
    static String get(String path, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        if (authorization != null) {
            c.setRequestProperty("Authorization", authorization);
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream a single token; an empty body returns "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
