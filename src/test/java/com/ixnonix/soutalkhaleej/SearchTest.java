/*
 * Robolectric tests of the landing screen's search section: they type a query, fire the keyboard's
 * search action and read the section's RecyclerView. ProgramsTest's helpers open the landing
 * activity and section and read row counts and the placeholder, and results come from the backend
 * server held in the shared backend field. The retry test stops that server and starts a new one
 * on the port from the backend.port property, storing it back in backend, so Retry can reach it.
 */
package com.ixnonix.soutalkhaleej;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import org.junit.Test;

import backendstub.BackendServer;

import java.util.ArrayList;
import java.util.List;

import static com.ixnonix.soutalkhaleej.ProgramsTest.count;
import static com.ixnonix.soutalkhaleej.ProgramsTest.landing;
import static com.ixnonix.soutalkhaleej.ProgramsTest.openSection;
import static com.ixnonix.soutalkhaleej.ProgramsTest.placeholder;
import static com.ixnonix.soutalkhaleej.ProgramsTest.placeholderText;
import static com.ixnonix.soutalkhaleej.ProgramsTest.startNext;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** Search: sectioned results, a tap opens the hit, and the empty/no-hit/error states. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchSectionedResultsOpenAHit() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_SEARCH);
        EditText box = (EditText) landing.findViewById(R.id.txtSearch);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.toolbarSearch).getVisibility());
        // A single letter hits every section, so the list mixes section headers with hits: 4
        // headers (Artists, Programs, Sessions, News) plus 6 hits make the 10 rows.
        RecyclerView results = search(landing, "n");
        waitFor("results", () -> count(results) == 10);
        assertEquals(asList("Artists", "Gulf Strings", "Programs", "Evening News (Live)", "Sessions", "Desert Rain",
                "News", "New frequency in Al Khor", "ليلى البحر في لقاء خاص", "Gulf Strings on tour"), rows(results));

        // Row 3 is the first hit under Programs, so the tap opens program details.
        row(results, 3).performClick();
        ActivityProgramDetails details = startNext(ActivityProgramDetails.class);
        // The title is asserted with its trailing space, just as the screen sets it.
        assertEquals("Evening News (Live) ", details.getSupportActionBar().getTitle());

        // leaving the search clears its box
        landing.onBackPressed();
        idleFor(0);
        assertEquals("", box.getText().toString());
    }

    /** An empty box sends nothing and clears the hits; no hits and errors show in the placeholder. */
    @Test
    public void emptyQueryNoHitsAndRetry() {
        ActivityLanding landing = landing();
        openSection(landing, BaseLandingFragment.INDEX_LANDING_SEARCH);
        RecyclerView results = search(landing, "gulf");
        waitFor("results", () -> count(results) == 4);

        // An empty query is handled at once without a request, so the list is checked with no
        // wait.
        search(landing, "");
        assertEquals(0, count(results));
        assertEquals("Nothing to show.", placeholderText(results));

        search(landing, "zzz");
        waitFor("no hits", () -> "Nothing to show.".equals(placeholderText(results)) && count(results) == 0);

        // With the server stopped the next query fails with the connection error in the
        // placeholder.
        backend.stop();
        search(landing, "gulf");
        waitFor("error", () -> VolleySingleton.ERROR_INTERNET_CONNECTION.equals(placeholderText(results)));
        // A new server on the same port replaces the shared backend field.
        backend = BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18917")));
        // Retry re-sends the last query, gulf, so the same 4 rows return.
        SongsAndNewsTest.retryButton(placeholder(results)).performClick();
        // the same query again
        waitFor("results after retry", () -> count(results) == 4);
    }

    private static RecyclerView search(ActivityLanding landing, String query) {
        EditText box = (EditText) landing.findViewById(R.id.txtSearch);
        box.setText(query);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, which is what
        // starts the search; idleFor(0) then runs the main-looper tasks already queued.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleFor(0);
        // The results list is looked up inside vgContentView, the current section's content.
        return (RecyclerView) landing.findViewById(R.id.vgContentView).findViewById(R.id.rvList);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            StringBuilder texts = new StringBuilder();
            // Gathers all text in the row and trims it, so header and hit rows compare as plain
            // strings.
            AppStartTest.collectTexts(row(list, i), texts);
            out.add(texts.toString().trim());
        }
        return out;
    }
}
