/*
 * Robolectric tests drive the playlists screens through their UI (pager tabs, list rows, the
 * filter dialog, pop-up menus, the add-playlist screen and the details screen) and check each
 * outcome against toasts, stored preferences and reads through DataProvider. Activities opened
 * with open are recorded in a static list, and the @After hook pauses, stops and destroys them.
 * Service starts drained by started wait in a second static list, which the same hook clears.
 * Asynchronous effects are awaited with waitFor on a condition instead of a fixed delay. The row
 * and pop-up helpers lay out or idle the views before reading them.
 */
package com.ixnonix.soutalkhaleej;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.activities.*;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.*;

import org.junit.After;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPickerActivity;
import rx.Observable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Playlists: browse, filter, open and play, create, add and remove tracks. */
public class PlaylistsTest extends AppTestBase {

    /**
     * Checks the pager for a guest and then for a logged-in user, the favourites row text, and the
     * status labels of the Mine rows.
     */
    @Test
    public void browsePlaylistTabs() {
        // A guest has only the "Mine" tab.
        assertEquals(1, pager(landingAt(8)).getAdapter().getCount());
        // A new landing is opened after login instead of reusing the guest one, and the later
        // assertions run only on that second landing.
        login();
        ActivityLanding landing = landingAt(8);
        assertEquals(str(R.string.txt_public_users), pager(landing).getAdapter().getPageTitle(1));
        RecyclerView favourites = list(tab(landing, FragmentListFavouritePlaylists.class));
        View favourite = rowOf(favourites, "Morning mix");
        assertEquals(1, favourites.getAdapter().getItemCount());
        // The subtitle is the exact concatenation of the count "3", the "song" string and a
        // trailing space, so any change in spacing breaks this comparison.
        assertEquals("3 " + str(R.string.txt_song) + " ", text(favourite, R.id.tvSubTitle));
        assertEquals("خالد يوسف", text(favourite, R.id.tvName));

        RecyclerView mine = mineTab(landing);
        View approved = rowOf(mine, "أجمل الأغاني");
        assertEquals(str(R.string.txt_approved), text(approved, R.id.tvMessage));
        // On an approved row of the user's own playlists, the owner group vgUser is hidden.
        assertEquals(View.GONE, approved.findViewById(R.id.vgUser).getVisibility());
        assertEquals(str(R.string.txt_private), text(rowOf(mine, "قائمتي الخاصة"), R.id.tvMessage));
    }

    @Test
    public void filterPublicPlaylists() {
        login();
        ActivityLanding landing = landingAt(8);
        RecyclerView lists = publicTab(landing);
        waitForRow(lists, "Morning mix");
        // The public tab's order before any filter is applied.
        assertEquals(Arrays.asList("سهرة خليجية", "Morning mix", "أجمل الأغاني"), rowTitles(lists));
        assertTrue(shadowOf(landing).getOptionsMenu().findItem(R.id.actionFilter).isVisible());

        shadowOf(landing).clickMenuItem(R.id.actionFilter);
        MaterialDialog filter = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the filter choices, confirmed with the positive button, is expected to
        // reorder the rows to most-listened first; the reorder arrives asynchronously, so it is
        // awaited.
        filter.setSelectedIndex(1);
        filter.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("most listened first", () -> Arrays.asList("Morning mix", "أجمل الأغاني", "سهرة خليجية").equals(rowTitles(lists)));
        // Moving to the Mine tab hides the filter action, so the visibility of that menu item
        // follows the current page.
        mineTab(landing);
        assertFalse(shadowOf(landing).getOptionsMenu().findItem(R.id.actionFilter).isVisible());
    }

    @Test
    public void openPlaylistAndPlay() {
        login();
        ActivityLanding landing = landingAt(8);
        ActivityPlaylistDetails details = openDetails(landing, publicTab(landing), "أجمل الأغاني");
        RecyclerView items = (RecyclerView) details.findViewById(R.id.rvList);
        // The details screen loads its items asynchronously; four are expected for this playlist.
        waitFor("items", () -> items.getAdapter().getItemCount() == 4);
        // The cover-image group stays hidden on a public playlist opened from the public tab.
        assertEquals(View.GONE, details.findViewById(R.id.vgAddImage).getVisibility());
        // Not editable here: the item menu offers adding, not removing.
        row(items, 0).findViewById(R.id.iBtnMenu).performClick();
        assertTrue(popupTitles().contains(str(R.string.txt_add_to_playlist)));
        assertFalse(popupTitles().contains(str(R.string.txt_remove_from_playlist)));

        // The title is read before the click so it can be compared with the queued player item
        // afterwards.
        String second = text(row(items, 1), R.id.tvTitle);
        row(items, 1).performClick();
        // Parcels.unwrap restores the list from the PARAM_PLAYLIST extra. The queue holds all four
        // items with the tapped one at index 1, not only the tapped track.
        List<PlayerItem> queue = Parcels.unwrap(started(PlayerService.class, "PARAM_PLAYLIST").getParcelableExtra("PARAM_PLAYLIST"));
        assertEquals(4, queue.size());
        assertEquals(second, queue.get(1).getTitle());
        // Each queued entry carries the playlist-item id from the fixture, not only the track
        // data.
        assertEquals(100001, queue.get(1).getItemPlaylistId());
    }

    @Test
    public void createLocalPlaylistAsGuest() {
        // No login, so the new playlist can only be kept on the device.
        ActivityLanding landing = landingAt(8);
        tab(landing, FragmentListUserPlaylists.class).getView().findViewById(R.id.fab).performClick();
        // The FAB starts the add screen through an intent; that intent is taken from the landing's
        // shadow and opened with the same extras.
        ActivityAddNewPlaylist add = open(ActivityAddNewPlaylist.class, shadowOf(landing).getNextStartedActivity());
        EditText name = (EditText) add.findViewById(R.id.txtPlaylistName);
        // Saving with an empty name must not finish the screen; it sets the field error instead.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(str(R.string.error_empty_field), name.getError().toString());
        name.setText("رحلتي");
        // Lets work posted by the text change run before the second save.
        idleFor(10);
        add.findViewById(R.id.btnSave).performClick();
        waitFor("saved", add::isFinishing);
        assertEquals(str(R.string.txt_playlist_was_added_successfully), ShadowToast.getTextOfLatestToast());
        // The first local playlist gets id 1.
        assertEquals(1, MyApplication.getAppSingleton().getUserLocalPlaylists().get(0).getId());
        // The playlist is stored as text in preferences, so the test waits until the stored string
        // contains the new name.
        waitFor("stored", () -> storedLocalPlaylists().contains("رحلتي"));
        RecyclerView mine = mineTab(landing);
        assertEquals(str(R.string.txt_local_playlist), text(rowOf(mine, "رحلتي"), R.id.tvMessage));
        // An empty playlist is not downloaded.
        row(mine, 0).findViewById(R.id.iBtnMenu).performClick();
        // This relies on the new playlist being the first row of the Mine list.
        choose(R.string.txt_download);
        assertEquals(str(R.string.error_playlist_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createServerPlaylistWithCover() throws Exception {
        // A server playlist is created, so a logged-in user is needed.
        login();
        // The playlist count is taken before creating so it can be compared with count + 1
        // afterwards.
        int count = UserModelManager.getUserModel().getPlaylistCount();
        ActivityAddNewPlaylist add = open(ActivityAddNewPlaylist.class, null);
        // The permission is granted before the image group is tapped, so tapping starts the photo
        // picker directly instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.vgAddImage).performClick();
        pickPhoto(add, 444);
        ((EditText) add.findViewById(R.id.txtPlaylistName)).setText("سهرتي");
        add.findViewById(R.id.btnSave).performClick();
        waitFor("saved", add::isFinishing);
        assertEquals(str(R.string.txt_playlist_was_added_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(count + 1, UserModelManager.getUserModel().getPlaylistCount());
        PlaylistModel created = serverPlaylist("سهرتي");
        // A newly created server playlist starts with admin approval 0, and its photo id is the
        // one the cover upload produced.
        assertEquals(0, created.getAdminApproval());
        assertEquals("up-1", created.getPhotoFileId());
    }

    @Test
    public void addTrackToPlaylist() {
        login();
        ActivityLanding landing = open(ActivityLanding.class, null);
        RecyclerView songs = (RecyclerView) landing.findViewById(R.id.rvListSessions);
        // The home list gets its adapter and rows asynchronously; both the null adapter and an
        // empty list are waited out.
        waitFor("home songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0);
        String song = text(row(songs, 0), R.id.tvTitle);
        // The second time it is a duplicate.
        for (String toast : Arrays.asList(str(R.string.txt_item_added_to_playlist), str(R.string.error_item_is_already_exists))) {
            // Each pass opens the song's menu, picks "add to playlist" and chooses the same
            // playlist. The first pass expects the success toast and the second expects the
            // duplicate error.
            row(songs, 0).findViewById(R.id.iBtnMenu).performClick();
            choose(R.string.txt_add_to_playlist);
            idleFor(10);
            // The playlist chooser is a DialogFragment found by its tag, and its list is read from
            // the fragment's view.
            DialogFragment dialog = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("DialogFragmentShowUserPlaylists");
            RecyclerView mine = (RecyclerView) dialog.getView().findViewById(R.id.rvList);
            int at = waitForRow(mine, "قائمتي الخاصة");
            // Only server playlists, plus the "Add playlist" row.
            assertEquals(3, mine.getAdapter().getItemCount());
            // Tapping a playlist row adds the song and dismisses the chooser, which is why
            // getDialog is null afterwards.
            row(mine, at).performClick();
            idleFor(10);
            assertNull(dialog.getDialog());
            waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // The server copy of playlist 100004 now lists the song, and it lists it under the title
        // read from the home row.
        assertTrue(itemTitles(100004).contains(song));
    }

    @Test
    public void removeTrackFromMyPlaylist() {
        login();
        ActivityLanding landing = landingAt(8);
        ActivityPlaylistDetails details = openDetails(landing, mineTab(landing), "قائمتي الخاصة");
        RecyclerView items = (RecyclerView) details.findViewById(R.id.rvList);
        waitFor("items", () -> items.getAdapter().getItemCount() == 1);
        // On the user's own playlist the cover-image group is shown, unlike the public case in
        // openPlaylistAndPlay.
        assertEquals(View.VISIBLE, details.findViewById(R.id.vgAddImage).getVisibility());
        row(items, 0).findViewById(R.id.iBtnMenu).performClick();
        choose(R.string.txt_remove_from_playlist);
        // The list empties right after the menu choice, before the confirming toast arrives.
        assertEquals(0, items.getAdapter().getItemCount());
        waitToast(R.string.txt_item_removed_from_playlist);
        // Reads the server copy to confirm the removal went beyond the screen.
        assertTrue(itemTitles(100004).isEmpty());
    }

    // ---- helpers, shared with DownloadsTest and PlaylistManageTest ----

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Service-start intents already drained from the shadow application but not yet returned by
     * started, so a later call can still find them.
     */
    private static final List<Intent> starts = new ArrayList<>();

    /** Screens left open stay on the app's static event bus and would act in the next test. */
    @After
    public void close() {
        // Runs after every test in this class; other classes reach the same cleanup through
        // closeOpened.
        closeOpened();
    }

    static void closeOpened() {
        for (ActivityController<?> controller : opened) {
            try {
                // Tears each recorded activity down in lifecycle order.
                controller.pause().stop().destroy();
            } catch (RuntimeException finished) {
                // already gone
            }
        }
        // Both static lists are emptied so the next test starts with no recorded screens and no
        // stale service starts.
        opened.clear();
        starts.clear();
    }

    /**
     * setup() runs the activity through create, start, post-create, resume and becoming visible.
     * The controller is recorded so closeOpened can destroy the activity later. A null intent
     * opens the screen with no extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void login() {
        // Logs in by calling DataProvider directly and blocking on the first answer, so no login
        // screen is involved.
        first(DataProvider.loginUsingEmail("listener@example.com", "secret123", "device-t4"));
    }

    /** The first value the observable gives, or the failure. */
    @SuppressWarnings("unchecked")
    static <T> T first(Observable<T> observable) {
        // A one-element array lets the callbacks write a result, because lambdas can only capture
        // effectively final locals; it holds either the value or the error.
        final Object[] got = new Object[1];
        observable.subscribe(v -> got[0] = v, e -> got[0] = e);
        waitFor("answer", () -> got[0] != null);
        // An error is rethrown as an AssertionError with the original as its cause, so the test
        // fails at the caller.
        if (got[0] instanceof Throwable) throw new AssertionError((Throwable) got[0]);
        return (T) got[0];
    }

    /** Like waitFor, and the clock runs too (for work posted with a delay). */
    static void waitTicking(String what, Callable<Boolean> condition) {
        // The clock advances by 20 ms before each check, so callbacks posted with a delay get the
        // chance to run between polls.
        waitFor(what, () -> {
            idleFor(20);
            return condition.call();
        });
    }

    static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    static ActivityLanding landingAt(int index) {
        // Switches the landing's main content to the given drawer index, then idles 100 ms so the
        // fragment transactions and first loads run before the caller inspects the views.
        ActivityLanding landing = open(ActivityLanding.class, null);
        landing.inflateMainContentView(index, null);
        idleFor(100);
        return landing;
    }

    static ViewPager pager(ActivityLanding landing) {
        return (ViewPager) landing.findViewById(R.id.viewPager);
    }

    static <T extends Fragment> T tab(ActivityLanding landing, Class<T> type) {
        // The tab fragments are children of the fragment tagged TAG_OTHER_FRAGMENTS. The first
        // child of the requested type is returned, and a missing tab (such as the public tab for a
        // guest) fails with an AssertionError.
        Fragment tabs = landing.getSupportFragmentManager().findFragmentByTag(ActivityLanding.TAG_OTHER_FRAGMENTS);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.rvList);
    }

    static RecyclerView publicTab(ActivityLanding landing) {
        // Page 1 is the public tab, which only exists for a logged-in user.
        pager(landing).setCurrentItem(1);
        idleFor(100);
        return list(tab(landing, FragmentListPublicPlaylists.class));
    }

    static RecyclerView mineTab(ActivityLanding landing) {
        // Mine is the last page, which is position 0 for a guest with one tab and position 1 or
        // later once logged in.
        pager(landing).setCurrentItem(pager(landing).getAdapter().getCount() - 1);
        idleFor(100);
        return list(tab(landing, FragmentListUserPlaylists.class));
    }

    /** The row view at a position, laid out as on a tall screen. */
    protected static View row(RecyclerView rv, int position) {
        // An exact 480 by 4000 size with a full layout makes the RecyclerView bind many rows, so
        // findViewHolderForAdapterPosition finds a holder even for rows lower in the list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the visible TextView texts depth-first, each followed by "|"; hidden views drop out
     * with their whole subtree. For example, a row showing "A" and "B" yields "A|B|".
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        // Testing instanceof in the loop condition makes a view that is neither text nor group
        // yield an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Waits until a row whose first text is this title is listed; its position. */
    static int waitForRow(RecyclerView rv, String title) {
        final int[] at = {-1};
        // The lambda stores the index on each poll, so the position of the match is left in at[0]
        // when the wait ends.
        waitFor("row " + title, () -> (at[0] = rowTitles(rv).indexOf(title)) >= 0);
        return at[0];
    }

    static View rowOf(RecyclerView rv, String title) {
        return row(rv, waitForRow(rv, title));
    }

    static void waitToast(int text) {
        waitFor(str(text), () -> str(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    static List<String> rowTitles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // The row's text is split on "|" and its first part is kept. "A|B|" gives "A", and a
            // row with no visible text gives an empty string.
            titles.add(texts(row(rv, i)).split("\\|")[0]);
        }
        return titles;
    }

    static ActivityPlaylistDetails openDetails(Activity from, RecyclerView lists, String name) {
        rowOf(lists, name).performClick();
        // Takes the activity start that the row click produced on the calling screen and checks
        // that it targets the details screen.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityPlaylistDetails.class.getName(), started.getComponent().getClassName());
        return open(ActivityPlaylistDetails.class, started);
    }

    /** The first service start of this type, carrying this extra, not yet taken. */
    static Intent started(Class<?> type, String extra) {
        // Drains every pending service start into starts, so starts of other types or without the
        // extra stay available for later calls.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) starts.add(i);
        for (Intent i : starts) {
            if (type.getName().equals(i.getComponent().getClassName()) && i.hasExtra(extra)) {
                // A matched intent is removed, so each start is returned at most once; with no
                // match the method returns null.
                starts.remove(i);
                return i;
            }
        }
        return null;
    }

    static ListView popup() {
        // Idles first so a pop-up opened by the preceding click is showing. Then it walks down the
        // first child of each level until it reaches the ListView.
        idleFor(10);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a pop-up menu is shown", window != null && window.isShowing());
        View view = window.getContentView();
        while (!(view instanceof ListView)) view = ((ViewGroup) view).getChildAt(0);
        return (ListView) view;
    }

    static List<String> popupTitles() {
        ListAdapter adapter = popup().getAdapter();
        List<String> titles = new ArrayList<>();
        // The pop-up menu adapter's items are MenuItems, so their titles can be read directly.
        for (int i = 0; i < adapter.getCount(); i++) titles.add(((MenuItem) adapter.getItem(i)).getTitle().toString());
        return titles;
    }

    static void choose(int title) {
        // Fails with a clear message when the title is not offered, then clicks that position,
        // passing it as both position and id.
        int i = popupTitles().indexOf(str(title));
        assertTrue(str(title) + " offered", i >= 0);
        popup().performItemClick(null, i, i);
    }

    /** Plays the photo picker: it answers the screen's request with one picked image file. */
    static void pickPhoto(Activity activity, int requestCode) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The screen must have asked for the photo picker. The request code is masked to its low
        // 16 bits, because the support library places a fragment index in the upper bits of
        // requests that come from fragments.
        assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode & 0xffff);
        // Writes the embedded image bytes into the activity's cache directory, so the screen
        // receives a real file path.
        File photo = new File(activity.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0));
        }
        // The picker's answer lists the single path under SELECTED_PHOTOS. receiveResult delivers
        // it to the screen as a RESULT_OK result for the original request, and the idle lets the
        // screen act on it.
        Intent result = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        idleFor(10);
    }

    /** The logged-in user's server playlist of this name, as the app reads it, or null. */
    static PlaylistModel serverPlaylist(String name) {
        // Reads the list that listUserPlaylists(1, false) returns and gives the first playlist
        // with this exact name, or null.
        for (PlaylistModel p : first(DataProvider.listUserPlaylists(1, false))) {
            if (name.equals(p.getName())) return p;
        }
        return null;
    }

    static List<String> itemTitles(int playlistId) {
        List<String> titles = new ArrayList<>();
        for (PlaylistItemModel item : first(DataProvider.getPlaylistItems(playlistId))) {
            // An item with a session is listed under the session's display name; any other item is
            // listed under its episode title.
            titles.add(item.getSession() != null ? item.getSession().getDisplayName() : item.getEpisode().getTitle());
        }
        return titles;
    }

    static PlayerItem sessionItem(int id) {
        return PlayerItemUtils.getPlayerItem(first(DataProvider.getSessionById(id)));
    }

    static String storedLocalPlaylists() {
        // The raw preference string that holds the local playlists, or an empty string when none
        // were stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).getString("PREF_LOCAL_USER_PLAYLISTS", "");
    }
}
