/*
 * Robolectric tests for the contact us page, sharing the app from the drawer, and the notification
 * history, built on the landing-screen helpers imported from NavigationAndHomeTest. Each test
 * starts the landing screen, opens a drawer row, and then checks what the page shows or the intent
 * a tap started. The two offline-first tests call setOnline(false) before the first load and
 * setOnline(true) before tapping retry, because that order is what produces the error state and
 * then the recovery.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentHome;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentNotifications;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.content;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.itemCount;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.placeHolderText;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.retryButton;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.setOnline;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.startLanding;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.tap;
import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.tapDrawerRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us with its social links and e-mail, sharing the app's store link, and the
 * notification history.
 */
public class OtherJobsTest extends AppTestBase {

    @Test
    public void contactUsShowsDetailsAndOpensLinks() {
        ActivityLanding landing = startLanding();
        // Going offline before the page opens makes its first load fail, so the content stays GONE
        // and the placeholder shows the no_internet message.
        setOnline(false);
        tapDrawerRow(landing, 9);
        ListPlaceHolder holder = (ListPlaceHolder) landing.findViewById(R.id.listPlaceHolder);
        View page = landing.findViewById(R.id.vgContent);
        waitFor("error", () -> retryButton(holder).isShown());
        assertEquals(landing.getString(com.android.volley.R.string.no_internet), placeHolderText(holder));
        assertEquals(View.GONE, page.getVisibility());

        setOnline(true);
        tap(retryButton(holder));
        waitFor("contact details", () -> page.getVisibility() == View.VISIBLE);
        assertTrue(text(landing, R.id.tvDesc).length() > 0);
        // Each frequency line starts with "-" and ends with a newline, including the last one.
        assertEquals("-الدوحة 88.0\n-الخور 91.5\n", text(landing, R.id.tvFrequencies));
        assertEquals("info@radio-station.example", text(landing, R.id.btnEmail));

        tap(landing.findViewById(R.id.btnFacebook));
        Intent facebook = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://facebook.example/radio", facebook.getDataString());

        tap(landing.findViewById(R.id.btnSoundCloud)); // no such link sent: nothing opens
        assertNull(shadowOf(landing).getNextStartedActivity());

        tap(landing.findViewById(R.id.vgEmail));
        Intent chooser = shadowOf(landing).getNextStartedActivity();
        // The mail intent is wrapped in the chooser's EXTRA_INTENT; the mailto URI carries the
        // address as its scheme-specific part.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("info@radio-station.example", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void guestShareRowSharesStoreLink() {
        ActivityLanding landing = startLanding();
        // For a guest, the share row is position 11, the last of 12; for a logged-in user it is
        // 12, as drawerRowsForGuestAndLoggedInUser shows.
        tapDrawerRow(landing, 11);
        Intent chooser = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(landing.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is txt_app_share_desc formatted with the app's store URL, and the content
        // stays on home.
        assertEquals(landing.getString(R.string.txt_app_share_desc, "https://play.google.com/store/apps/details?id=com.ixnonix.soutalkhaleej"),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(content(landing) instanceof FragmentHome);
    }

    @Test
    public void notificationHistoryPagesAndOpensEntries() {
        ActivityLanding landing = startLanding();
        tapDrawerRow(landing, 10);
        assertTrue(content(landing) instanceof FragmentNotifications);
        RecyclerView rows = (RecyclerView) content(landing).getView().findViewById(R.id.rvList);
        waitFor("first page", () -> itemCount(rows) == 10);
        // Extra clock time so the first page's rows finish binding before their text is read.
        idleFor(100);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("خبر جديد: انطلاق مهرجان الأغنية الخليجية", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        // The time is shown as hh:mm with an AM or PM suffix.
        assertTrue(((TextView) first.findViewById(R.id.tvDateTime)).getText().toString().matches("\\d\\d:\\d\\d (AM|PM)"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Taps here are read from the application's queue, and clearing it first drops any
        // activity started earlier in the test.
        app.clearNextStartedActivities();
        tap(first); // News 1
        Intent news = app.getNextStartedActivity();
        assertEquals(ActivityAppLinksHandler.class.getName(), news.getComponent().getClassName());
        assertEquals("sogapp://open/news/1", news.getDataString());
        // Scrolls down two row heights so positions 5 and 6 have bound views to tap.
        rows.scrollBy(0, first.getHeight() * 2);
        tap(rows.findViewHolderForAdapterPosition(5).itemView); // type 0: general
        assertEquals(ActivityLanding.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        tap(rows.findViewHolderForAdapterPosition(6).itemView); // type 5: nothing
        // A type 5 entry starts nothing, while type 0 reopens the landing activity.
        assertNull(app.getNextStartedActivity());

        rows.scrollBy(0, 100000);
        // Scrolling to the end loads the next page: 10 rows plus 2 more gives 12.
        waitFor("second page", () -> itemCount(rows) == 12);
    }

    @Test
    public void notificationHistoryOfflineOffersRetry() { // error path
        // Offline before the landing screen starts, so the history's first load fails; this page
        // shows error_no_internet_connection rather than the no_internet string the other pages
        // use.
        setOnline(false);
        ActivityLanding landing = startLanding();
        tapDrawerRow(landing, 10);
        ListPlaceHolder holder = (ListPlaceHolder) content(landing).getView().findViewById(R.id.listPlaceHolder);
        assertEquals(landing.getString(R.string.error_no_internet_connection), placeHolderText(holder));
        assertTrue(retryButton(holder).isShown());

        setOnline(true);
        tap(retryButton(holder));
        RecyclerView rows = (RecyclerView) content(landing).getView().findViewById(R.id.rvList);
        waitFor("first page", () -> itemCount(rows) == 10);
        assertEquals(View.GONE, holder.getVisibility());
    }
}
