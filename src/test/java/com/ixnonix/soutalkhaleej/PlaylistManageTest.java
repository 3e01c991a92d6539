/*
 * Tests of playlist management against the test backend: changing a cover, deleting, publishing,
 * favouriting, moving a guest's local playlists to the account after login, and viewing a
 * playlist's owner. They also check that changes shown ahead of the server are undone when the
 * network is off, how 400 answers are read, PlaylistModelUtils' rights checks, and
 * LocalUserPlaylistsManager's stored, paged list. Most tests log in, open the landing screen at
 * drawer row 8, then act on a tab's rows through helpers shared with PlaylistsTest. Outcomes are
 * read from toasts, the rows shown and what the server returns afterwards.
 */
package com.ixnonix.soutalkhaleej;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.*;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.TransferService;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.view.activities.*;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentListFavouritePlaylists;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;

import static com.ixnonix.soutalkhaleej.PlaylistsTest.*;
import static com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Managing playlists, PlaylistModelUtils' rules and the stored local playlists. */
public class PlaylistManageTest extends AppTestBase {

    @After
    public void close() {
        // Closes whatever the test opened through the shared helpers, so screens do not carry over
        // into the next test.
        closeOpened();
    }

    @Test
    public void changeCover() throws Exception {
        login();
        ActivityLanding landing = landingAt(8);
        ActivityPlaylistDetails details = openDetails(landing, mineTab(landing), "قائمتي الخاصة");
        // Granted before the add-image tap, so the picker gets camera and storage access without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        View actions = details.findViewById(R.id.vgImgActions);
        // Picked, then cancelled: nothing is sent.
        details.findViewById(R.id.vgAddImage).performClick();
        pickPhoto(details, 5555);
        // A picked photo only shows the Save and Cancel actions. Cancel hides them again without
        // sending anything.
        assertEquals(View.VISIBLE, actions.getVisibility());
        details.findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, actions.getVisibility());

        details.findViewById(R.id.vgAddImage).performClick();
        pickPhoto(details, 5555);
        details.findViewById(R.id.btnSave).performClick();
        waitToast(R.string.txt_playlist_updated_successfully);
        assertEquals(View.GONE, actions.getVisibility());
        // After Save, the server's copy of the playlist holds the new cover's file id.
        assertEquals("up-1", serverPlaylist("قائمتي الخاصة").getPhotoFileId());
    }

    @Test
    public void deleteMyPlaylist() {
        login();
        // Read before the delete, to check that the user's playlist count drops by exactly one.
        int count = UserModelManager.getUserModel().getPlaylistCount();
        RecyclerView mine = mineTab(landingAt(8));
        menuOf(mine, "قائمتي الخاصة", R.string.txt_delete_playlist);
        // The row disappears from the list at once, before the server's success toast.
        assertEquals(1, mine.getAdapter().getItemCount());
        waitToast(R.string.txt_playlist_was_deleted_successfully);
        assertEquals(count - 1, UserModelManager.getUserModel().getPlaylistCount());
        assertNull(serverPlaylist("قائمتي الخاصة"));
    }

    @Test
    public void publishMyPlaylist() {
        login();
        RecyclerView mine = mineTab(landingAt(8));
        menuOf(mine, "قائمتي الخاصة", R.string.txt_publish);
        // "Pending" appears at once, before the server answers. The row's position is looked up by
        // its title.
        assertEquals(str(R.string.txt_pending), text(PlaylistsTest.row(mine, rowTitles(mine).indexOf("قائمتي الخاصة")), R.id.tvMessage));
        waitToast(R.string.txt_playlist_request_was_sent_successfully);
        // This backend approves at once; the list reloads.
        waitFor("approved", () -> str(R.string.txt_approved).equals(text(rowOf(mine, "قائمتي الخاصة"), R.id.tvMessage)));
    }

    @Test
    public void favouriteSomeonesPlaylist() {
        login();
        ActivityLanding landing = landingAt(8);
        RecyclerView publicLists = publicTab(landing);
        menuOf(publicLists, "سهرة خليجية", R.string.txt_add_to_favourites);
        waitToast(R.string.txt_playlist_was_added_to_favourites_successfully);
        RecyclerView favourites = list(tab(landing, FragmentListFavouritePlaylists.class));
        waitForRow(favourites, "سهرة خليجية");
        // Once the playlist is a favourite, its menu offers removal instead of adding.
        rowOf(publicLists, "سهرة خليجية").findViewById(R.id.iBtnMenu).performClick();
        assertTrue(popupTitles().contains(str(R.string.txt_remove_from_favourites)));
    }

    @Test
    public void moveLocalPlaylistsAfterLogin() {
        PlaylistModel local = localPlaylist("محلية");
        PlayerItem song = sessionItem(1);
        DataProvider.addPlaylistItem(local, song, true).subscribe();
        // Waits until the stored copy of the local playlists shows the one added track.
        waitFor("track added", () -> storedLocalPlaylists().contains("\"playlistItemsCount\":1"));

        ActivityEmailLogin login = open(ActivityEmailLogin.class, null);
        ((EditText) login.findViewById(R.id.txtEmail)).setText("listener@example.com");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        // Logging in with local playlists present offers to move them. The positive button
        // accepts, and the login screen then goes to the landing screen.
        waitFor("transfer offered", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(ActivityLanding.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The accepted transfer is started as a TransferService intent carrying
        // "KEY_TRANSFER_PLAYLISTS". The test builds the service from it and runs one start command
        // by hand.
        TransferService service = Robolectric.buildService(TransferService.class,
                started(TransferService.class, "KEY_TRANSFER_PLAYLISTS")).create().startCommand(0, 1).get();
        waitTicking("transfer done", () -> shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // "1/1" fills the success message's single placeholder: one local playlist, one moved.
        assertEquals(str(R.string.txt_transfer_local_playlists_success).replace("%1$s", "1/1"),
                shadowOf(shadowOf(notifications).getNotification(5156)).getContentText().toString());
        PlaylistModel moved = serverPlaylist("محلية");
        assertEquals(Arrays.asList(song.getTitle()), itemTitles(moved.getId()));
        // After the move, the local copy is removed from memory.
        waitFor("local copy removed", () -> MyApplication.getAppSingleton().getUserLocalPlaylists().isEmpty());
    }

    @Test
    public void viewPlaylistOwner() {
        login();
        ActivityLanding landing = landingAt(8);
        RecyclerView publicLists = publicTab(landing);
        rowOf(publicLists, "سهرة خليجية").findViewById(R.id.vgUser).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityProfile.class.getName(), started.getComponent().getClassName());
        ActivityProfile profile = open(ActivityProfile.class, started);
        // The profile's content is shown only after the countries load, so the fields are checked
        // after that.
        waitFor("countries", () -> profile.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        assertEquals("خالد يوسف", text(profile.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("الكويت", text(profile.getWindow().getDecorView(), R.id.txtCountryValue));
        // A visitor sees the visitor settings, but not the edit button or the phone row.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.vgVisitorSettings).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.imgBtnEdit).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.vgPhoneContainer).getVisibility());
    }

    /** Changes shown ahead of the server (delete, publish, favourite, remove item) are undone when it fails. */
    @Test
    public void failedChangesAreUndone() {
        login();
        ActivityLanding landing = landingAt(8);
        RecyclerView publicLists = publicTab(landing);
        waitForRow(publicLists, "سهرة خليجية");
        RecyclerView mine = mineTab(landing);
        ActivityPlaylistDetails details = openDetails(landing, mine, "قائمتي الخاصة");
        RecyclerView items = (RecyclerView) details.findViewById(R.id.rvList);
        waitFor("items", () -> items.getAdapter().getItemCount() == 1);
        ConnectivityManager network = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored at the end. A null active network makes every
        // server call below fail.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);

        PlaylistsTest.row(items, 0).findViewById(R.id.iBtnMenu).performClick();
        choose(R.string.txt_remove_from_playlist);
        // A removed item comes back once the server call fails.
        waitFor("item back", () -> items.getAdapter().getItemCount() == 1);

        menuOf(mine, "قائمتي الخاصة", R.string.txt_publish);
        waitFor("private again", () -> str(R.string.txt_private).equals(text(rowOf(mine, "قائمتي الخاصة"), R.id.tvMessage)));
        menuOf(mine, "قائمتي الخاصة", R.string.txt_delete_playlist);
        waitFor("row back", () -> mine.getAdapter().getItemCount() == 2);

        menuOf(publicLists, "سهرة خليجية", R.string.txt_add_to_favourites);
        // Gives the failed favourite call time to finish. The menu must still offer "add"
        // afterwards.
        idleFor(100);
        rowOf(publicLists, "سهرة خليجية").findViewById(R.id.iBtnMenu).performClick();
        assertTrue(popupTitles().contains(str(R.string.txt_add_to_favourites)));
        shadowOf(network).setActiveNetworkInfo(online);
        // The failed publish never reached the server, so the server copy's approval is still 0.
        assertEquals(0, serverPlaylist("قائمتي الخاصة").getAdminApproval());
    }

    /** What the server's 400 answers mean for favourite, publish and item changes. */
    @Test
    public void badRequestsMeanDoneOrRefused() {
        login();
        // Already a favourite / not in the list: done.
        assertEquals("", first(DataProvider.favouriteOrUnFavouriteAPlaylist(true, 100003)));
        assertEquals(str(R.string.txt_playlist_was_added_to_favourites_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("", first(DataProvider.addPlaylistItem(serverPlaylist("قائمتي الخاصة"), sessionItem(1), false)));
        // Already published: refused with the job's message.
        assertEquals(str(R.string.error_playlist_not_published), failure(DataProvider.publishPlaylist(serverPlaylist("أجمل الأغاني"))));
        assertEquals(str(R.string.error_playlist_not_published), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playlistRightsFollowOwnerTabAndState() {
        PlaylistModel local = localPlaylist("محلية");
        PlaylistModel server = new PlaylistModel();
        server.setId(100004);
        // Guest: only local playlists on "Mine" can change.
        assertTrue(canUpdatePlaylist(2, local) && canDeletePlaylist(2, local));
        assertFalse(canUpdatePlaylist(1, local) || canUpdatePlaylist(2, server));
        assertFalse(canPublishPlaylist(2, local) || canFavouritePlaylist(1, server));

        login();
        // Logged in, a local playlist can be neither published nor favourited. A server playlist
        // on "Mine" can be published and deleted, and it can be favourited from tabs 0 and 1 but
        // not from "Mine".
        assertFalse(canPublishPlaylist(2, local) || canFavouritePlaylist(0, local));
        assertTrue(canPublishPlaylist(2, server) && canDeletePlaylist(2, server));
        assertTrue(canFavouritePlaylist(0, server) && canFavouritePlaylist(1, server));
        assertFalse(canFavouritePlaylist(2, server) || canPublishPlaylist(1, server));
        // A rejected playlist can be published again but no longer updated or deleted. A pending
        // one cannot be published again.
        server.setAdminApproval(PlaylistModel.APPROVAL_REJECTED);
        assertTrue(canPublishPlaylist(2, server));
        assertFalse(canUpdatePlaylist(2, server) || canDeletePlaylist(2, server));
        server.setAdminApproval(PlaylistModel.APPROVAL_PENDING);
        assertFalse(canPublishPlaylist(2, server));

        PlaylistModel own = serverPlaylist("أجمل الأغاني");
        assertTrue(isUserPlaylist(own));
        Context context = RuntimeEnvironment.getApplication();
        // The text is the count, the word for song, and a trailing space. "أجمل الأغاني" holds
        // four items, while the new local playlist holds none, so it gets the empty message.
        assertEquals("4 " + str(R.string.txt_song) + " ", getNumOfPlaylistItemsText(context, own));
        assertEquals(str(R.string.error_playlist_is_empty), getNumOfPlaylistItemsText(context, local));
    }

    /** LocalUserPlaylistsManager: ids follow the last one, a change gives a new id, pages are 1-based, all is stored. */
    @Test
    public void localPlaylistsAreStoredAndPaged() {
        PlaylistModel first = localPlaylist("أولى");
        PlaylistModel second = localPlaylist("ثانية");
        // Local ids start at 1 and each new playlist takes the next one.
        assertEquals(Arrays.asList(1, 2), ids(MyApplication.getAppSingleton().getUserLocalPlaylists()));

        PlayerItem song = sessionItem(1);
        assertEquals("", first(DataProvider.addPlaylistItem(first, song, true)));
        // Changed in place: it keeps its id and its place.
        assertEquals(Arrays.asList(1, 2), ids(MyApplication.getAppSingleton().getUserLocalPlaylists()));
        // Adding the same track again fails with the already-exists message.
        assertEquals(str(R.string.error_item_is_already_exists), failure(DataProvider.addPlaylistItem(first, song, true)));
        // Pages start at 1: page 1 holds both playlists and page 2 is empty.
        assertEquals(2, LocalUserPlaylistsManager.getLocalPlaylistsByPageIndex(1).size());
        assertTrue(LocalUserPlaylistsManager.getLocalPlaylistsByPageIndex(2).isEmpty());

        // A fresh start reads them back.
        waitFor("stored", () -> storedLocalPlaylists().contains("\"playlistItemsCount\":1"));
        // A fresh AppSingleton empties the in-memory list, so load() has to read the stored copy
        // back with the same ids, item count and names.
        MyApplication.setAppSingleton(new AppSingleton());
        first(LocalUserPlaylistsManager.load());
        List<PlaylistModel> loaded = MyApplication.getAppSingleton().getUserLocalPlaylists();
        assertEquals(Arrays.asList(1, 2), ids(loaded));
        assertEquals(1, loaded.get(0).getPlaylistItemsCount());
        assertEquals(second.getName(), loaded.get(1).getName());

        login();
        // Once logged in, adding a local playlist fails with the "User Logged In" message.
        assertEquals("User Logged In", failure(LocalUserPlaylistsManager.addLocalPlaylist(new PlaylistModel())));
    }

    // ---- helpers ----

    /** A guest's local playlist, made the way the "Add playlist" screen makes it. */
    private static PlaylistModel localPlaylist(String name) {
        PlaylistModel model = new PlaylistModel();
        model.setName(name);
        // first() yields "" when the add succeeds. The new playlist is the last one in the stored
        // list.
        assertEquals("", first(DataProvider.addPlaylist(model, true)));
        List<PlaylistModel> all = MyApplication.getAppSingleton().getUserLocalPlaylists();
        return all.get(all.size() - 1);
    }

    private static void menuOf(RecyclerView list, String name, int action) {
        // Waits for a row with that title, opens its menu and picks the given action.
        PlaylistsTest.row(list, waitForRow(list, name)).findViewById(R.id.iBtnMenu).performClick();
        choose(action);
    }

    private static List<Integer> ids(List<PlaylistModel> playlists) {
        return playlists.stream().map(PlaylistModel::getId).collect(Collectors.toList());
    }

    private static String failure(Observable<?> observable) {
        final Throwable[] got = new Throwable[1];
        // Successful values are ignored and only an error is recorded. An observable that succeeds
        // leaves got empty, so the wait below fails.
        observable.subscribe(v -> { }, e -> got[0] = e);
        waitFor("failure", () -> got[0] != null);
        return got[0].getMessage();
    }
}
