/*
 * Runs the app's offline downloads under Robolectric. A track or playlist is queued from a menu or
 * a manager call. The test picks up the queued DownloadService start intent and runs it by hand,
 * and FileDownloader fetches the audio from the local backend. The test then checks the recorded
 * list, the file on disk, the stored JSON, notifications and the downloads screen. serveDownloads
 * binds FileDownloader's service inside this process and must run before a download starts. The
 * @Before and @After steps reset storage and drain the downloader, because both keep static state
 * from one test to the next.
 */
package com.ixnonix.soutalkhaleej;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.*;
import android.os.IBinder;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.helpers.DownloadService;
import com.ixnonix.soutalkhaleej.helpers.SoundOfGulfFileProvider;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.*;
import java.util.*;

import backendstub.BackendServer;

import static com.ixnonix.soutalkhaleej.PlaylistsTest.*;
import static com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads for offline play and the stored list of downloads. FileDownloader runs as the
 * app has it (its service in the ":filedownloader" process); the test plays Android's part by
 * running that service in this process and answering the bind with its binder.
 */
public class DownloadsTest extends AppTestBase {

    /**
     * The Context used for services, preferences, system services and the content resolver
     * throughout the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app keeps its downloads folder in a static path taken from the first test's storage, so
     * each test gets that same device storage back, with the folder empty.
     */
    @Before
    public void sameStorageEmptyFolder() {
        // Points Robolectric's external storage at the parent of the downloads folder, so the path
        // the app computed earlier lies inside this test's storage again.
        ShadowEnvironment.setExternalStorageDirectory(new File(MyApplication.getAppDownloadsPath()).getParentFile().toPath());
        // listFiles gives null when the folder does not exist yet, so the loop then runs over an
        // empty array instead.
        File[] files = new File(MyApplication.getAppDownloadsPath()).listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
    }

    /**
     * FileDownloader's statics outlive the test: its last batched callbacks are let through (a
     * dropped one would block all later ones) and the service is unbound.
     */
    @After
    public void settleDownloader() throws Exception {
        closeOpened();
        // Ten rounds of idleFor(50) plus a 20 ms sleep give FileDownloader's background threads
        // time to post their callbacks and let the main looper run them.
        for (int i = 0; i < 10; i++) {
            idleFor(50);
            Thread.sleep(20);
        }
        // Unbinding comes after the drain, so the next test's serveDownloads binds a newly built
        // service.
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Downloads the first home song from its row menu, then checks the recorded entry, the file,
     * the stored JSON, the row's downloaded marker, that the service stops itself, and the
     * finished notification.
     */
    @Test
    public void downloadTrackFromSongMenu() throws Exception {
        serveDownloads();
        ActivityLanding landing = open(ActivityLanding.class, null);
        RecyclerView songs = (RecyclerView) landing.findViewById(R.id.rvListSessions);
        // The home list loads from the backend asynchronously, so the title is read only once a
        // row exists; it is later compared with the recorded track.
        waitFor("home songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0);
        String title = text(PlaylistsTest.row(songs, 0), R.id.tvTitle);
        PlaylistsTest.row(songs, 0).findViewById(R.id.iBtnMenu).performClick();
        choose(R.string.txt_download);
        // The toast shows right after the menu choice, before the service has been run.
        assertEquals(str(R.string.txt_downloading), ShadowToast.getTextOfLatestToast());

        // Android's part: the app's declared FileProvider is installed.
        Robolectric.buildContentProvider(SoundOfGulfFileProvider.class).create(app.getPackageManager()
                .resolveContentProvider("com.ixnonix.soutalkhaleej.provider", PackageManager.GET_META_DATA));
        // Robolectric records startService calls without running the service, so
        // runDownloadService builds and starts DownloadService from the recorded intent.
        DownloadService service = runDownloadService();
        // The entry is recorded from download callbacks, so this keeps ticking until exactly one
        // track is listed.
        waitTicking("download recorded", () -> tracks().size() == 1);
        PlayerItem track = tracks().get(0);
        assertEquals(title, track.getTitle());
        File file = new File(getDownloadNewAudioFilePath(track));
        assertTrue(file.length() > 0);
        // The id in the preference JSON is what lets the download survive a fresh start (see
        // storedDownloadsKeepOneEntryPerTrack).
        assertTrue(storedTracksJson().contains(track.getId()));
        waitTicking("marker on the row", () -> PlaylistsTest.row(songs, 0).findViewById(R.id.imgDownloaded).getVisibility() == View.VISIBLE);
        // Having run out of work, the service stopped itself; nothing in the test stopped it.
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The "file downloaded" notification opens the mp3 through the app's FileProvider.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(777);
        assertEquals(str(R.string.txt_file_downloaded), shadowOf(done).getContentTitle().toString());
        // contentIntent is a PendingIntent, and its saved Intent shows what a tap would launch: a
        // VIEW of audio/mpeg with a content URI under the provider's authority.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/mpeg", open.getType());
        assertEquals("com.ixnonix.soutalkhaleej.provider", open.getData().getAuthority());
        // The query goes through the provider installed above, so this proves the URI in the
        // notification resolves back to the same file by name and size.
        try (Cursor c = app.getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(file.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * A playlist's menu download fetches every track of that playlist in one service run; the
     * public playlist is reached after login on landing tab 8.
     */
    @Test
    public void downloadWholePlaylist() throws Exception {
        serveDownloads();
        login();
        ActivityLanding landing = landingAt(8);
        RecyclerView lists = publicTab(landing);
        rowOf(lists, "سهرة خليجية").findViewById(R.id.iBtnMenu).performClick();
        choose(R.string.txt_download);
        assertEquals(str(R.string.txt_downloading), ShadowToast.getTextOfLatestToast());

        runDownloadService();
        waitTicking("both tracks recorded", () -> tracks().size() == 2);
        for (PlayerItem track : tracks()) {
            // Order is not asserted, only that each recorded title belongs to the playlist and
            // that its file exists.
            assertTrue(Arrays.asList("موج الخليج", "سهر الليالي").contains(track.getTitle()));
            assertTrue(isDownloadedLocally(track));
        }
    }

    /**
     * The cancel button on the progress notification stops the service and leaves nothing recorded
     * and no file.
     */
    @Test
    public void cancelStopsEveryDownload() throws Exception {
        serveDownloads();
        List<PlayerItem> items = Arrays.asList(sessionItem(1), sessionItem(2));
        // The network now answers slowly: each download gets its first bytes and then waits.
        backend.stop();
        // try-with-resources closes SlowServer and its sockets before finally restarts the backend
        // on the same port.
        try (SlowServer ignored = new SlowServer(backend.port())) {
            downloadPlayerItems(app, items);
            DownloadService service = runDownloadService();
            // Downloads stall on SlowServer, so the foreground notification stays up for the
            // checks below.
            waitTicking("progress notification", () -> shadowOf(service).getLastForegroundNotification() != null);
            Notification progress = shadowOf(service).getLastForegroundNotification();
            assertEquals(999, shadowOf(service).getLastForegroundNotificationId());
            // a tap opens the app
            assertEquals(ActivitySplash.class.getName(),
                    shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());

            // The notification's RemoteViews are inflated into a throwaway parent so its custom
            // layout can be read and its cancel button clicked like any view.
            View shown = progress.contentView.apply(app, new FrameLayout(app));
            assertEquals(items.get(0).getId(), text(shown, R.id.n_title));
            // n_count shows the number of queued items, two here.
            assertEquals("2", text(shown, R.id.n_count));
            shown.findViewById(R.id.n_cancel).performClick();
            waitTicking("service stopped", () -> shadowOf(service).isStoppedBySelf());
            // idleFor(500) gives the cancelled downloads time to report anything before the checks
            // that nothing was recorded.
            idleFor(500);
            assertTrue(tracks().isEmpty());
            assertFalse(isDownloadedLocally(items.get(0)));
        } finally {
            // Restarting in finally gives later tests a backend even when an assertion above
            // failed.
            backend = BackendServer.start(backend.port());
        }
    }

    /**
     * Offline, a downloaded track plays from its local file; back online, a track marked as
     * downloaded whose file is gone streams and is downloaded again.
     */
    @Test
    public void playDownloadsOffline() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Every data source handed to the shadow MediaPlayer is recorded, and each reports a 60000
        // ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        PlayerItem kept = sessionItem(1), lost = sessionItem(2);
        download(kept, lost);
        // lost stays in the stored list but loses its file, so it is marked as downloaded but not
        // local.
        assertTrue(new File(getDownloadNewAudioFilePath(lost)).delete());
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the app's connectivity check sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        ActivityLanding landing = landingAt(4);
        RecyclerView list = (RecyclerView) landing.findViewById(R.id.rvList);
        waitFor("downloads listed", () -> list.getAdapter().getItemCount() == 2);
        // Newest download first.
        assertEquals(lost.getTitle(), text(PlaylistsTest.row(list, 0), R.id.tvTitle));
        // Row 1 holds kept, the older of the two downloads.
        PlaylistsTest.row(list, 1).performClick();
        // A tap only sends a start intent carrying PARAM_PLAYLIST, so the PlayerService is built
        // and started from it by hand.
        Intent play = started(PlayerService.class, "PARAM_PLAYLIST");
        Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        waitTicking("player given a source", () -> !played.isEmpty());
        String local = getDownloadNewAudioFilePath(kept);
        // With the network off, the first source the player gets must be the local file URI, not
        // the remote one.
        assertEquals(DataSource.toDataSource(app, Uri.fromFile(new File(local))), played.get(0));

        // Back online; marked as downloaded but the file is gone: it streams and downloads again.
        shadowOf(network).setActiveNetworkInfo(online);
        // Tapping lost, whose file is missing, starts the player again and also queues a new
        // DownloadService run.
        PlaylistsTest.row(list, 0).performClick();
        assertNotNull(started(PlayerService.class, "PARAM_PLAYLIST"));
        runDownloadService();
        waitTicking("downloaded again", () -> isDownloadedLocally(lost));
    }

    /**
     * Deleting one download from its row menu takes effect at once. Delete All asks first, and its
     * menu item disappears once the list is empty.
     */
    @Test
    public void deleteOneThenAllDownloads() throws Exception {
        PlayerItem first = sessionItem(1), second = sessionItem(2), third = sessionItem(3);
        download(first, second, third);
        ActivityLanding landing = landingAt(4);
        RecyclerView list = (RecyclerView) landing.findViewById(R.id.rvList);
        waitFor("downloads listed", () -> list.getAdapter().getItemCount() == 3);

        // One: no confirmation.
        PlaylistsTest.row(list, 0).findViewById(R.id.iBtnMenu).performClick();
        choose(R.string.txt_delete_from_downloads);
        waitFor("row gone", () -> list.getAdapter().getItemCount() == 2);
        // Row 0 was third, the newest download, so it is third's file and stored entry that go.
        assertFalse(isDownloadedLocally(third));
        // The stored JSON is rewritten apart from the adapter update, so it is polled for
        // separately.
        waitFor("stored list updated", () -> !storedTracksJson().contains(third.getId()));

        // All: "No" keeps them, "Yes" deletes them.
        assertNotNull(shadowOf(landing).getOptionsMenu().findItem(R.id.actionDeleteAll));
        shadowOf(landing).clickMenuItem(R.id.actionDeleteAll);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // idleFor(100) gives any deletion time to happen before the count is checked, so the check
        // shows that No really kept both.
        idleFor(100);
        assertEquals(2, tracks().size());
        shadowOf(landing).clickMenuItem(R.id.actionDeleteAll);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Empty means both no rows and a stored array of "[]"; a missing preference reads as
        // "null" here and would not match.
        waitFor("list emptied", () -> list.getAdapter().getItemCount() == 0 && "[]".equals(storedTracksJson()));
        assertFalse(isDownloadedLocally(first));
        // Once nothing is left, the options menu no longer offers Delete All.
        assertNull(shadowOf(landing).getOptionsMenu().findItem(R.id.actionDeleteAll));
    }

    /** DownloadedTracksManager: one entry per track, newest last, stored as JSON and read back. */
    @Test
    public void storedDownloadsKeepOneEntryPerTrack() throws Exception {
        PlayerItem a = sessionItem(1), b = sessionItem(2);
        first(addTrack(a));
        first(addTrack(b));
        // A new item for session 1 counts as a, so no third entry is added; a's entry moves last,
        // giving b then a.
        first(addTrack(sessionItem(1)));
        assertEquals(Arrays.asList(b, a), tracks());
        String json = storedTracksJson();
        // In the JSON, b also comes before a, matching the in-memory order.
        assertTrue(json, json.indexOf(b.getId()) < json.indexOf(a.getId()));
        // Equal first and last index means a's id occurs exactly once in the JSON.
        assertEquals(json.indexOf(a.getId()), json.lastIndexOf(a.getId()));

        // Marked is the stored list; local is the file: the two are independent.
        assertTrue(isMarkedAsDownloaded(a));
        // No file was ever downloaded for a, so it is marked but not local.
        assertFalse(isDownloadedLocally(a));

        // A fresh start reads the list back from the preferences.
        MyApplication.setAppSingleton(new AppSingleton());
        first(loadTracks());
        assertEquals(Arrays.asList(b, a), tracks());
        // The title is checked as well, so fields beyond the list match survive the round trip.
        assertEquals(a.getTitle(), tracks().get(1).getTitle());
    }

    // ---- helpers ----

    /** Android's part for FileDownloader: its ":filedownloader" service, bound in this process, and disk room. */
    private void serveDownloads() {
        // The storage's StatFs reports 1000 blocks, all free and available, so FileDownloader's
        // free-space check passes.
        ShadowStatFs.registerStats(new File(MyApplication.getAppDownloadsPath()).getParentFile(), 1000, 1000, 1000);
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Creating the service and calling onBind directly yields the binder that later bind
        // requests are answered with.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        // Both processes share FileDownloader's statics here: the app's side keeps its own context
        // and its own receiver of the service's messages (which the service just took over).
        FileDownloadHelper.holdContext(app);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // From here on, a bindService for this component gets this binder, so FileDownloader
        // connects within this process.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
    }

    /** Downloads these tracks the app's way and waits until they are recorded. */
    private void download(PlayerItem... items) throws Exception {
        // Bound once per call, before the loop, so all items share one bound service.
        serveDownloads();
        for (PlayerItem item : items) {
            downloadPlayerItem(app, item);
            // Each item gets its own service run and is waited for before the next, so download
            // order follows argument order, which the newest-first checks rely on.
            runDownloadService();
            waitTicking("recorded " + item.getTitle(), () -> tracks().contains(item));
            idleFor(5);
        }
    }

    private DownloadService runDownloadService() {
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        final Intent[] start = new Intent[1];
        waitFor("DownloadService started", () -> (start[0] = started(DownloadService.class, "KEY_DOWNLOAD_TASK_MODEL")) != null);
        // startCommand(0, 1) passes no flags and start id 1; get() returns the instance so its
        // shadow can be checked.
        return Robolectric.buildService(DownloadService.class, start[0]).create().startCommand(0, 1).get();
    }

    private static List<PlayerItem> tracks() {
        // The in-memory list on the app singleton that the tests poll to see what was recorded.
        return MyApplication.getAppSingleton().getDownloadedTracks();
    }

    private String storedTracksJson() {
        // Adding "" turns a missing value into the string "null", so the callers' contains and
        // equals checks never get null.
        return app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getString("PREF_DOWNLOADED_TRACKS", null) + "";
    }

    /** A slow network: every audio request gets its headers and first bytes, then nothing more. */
    private static class SlowServer implements AutoCloseable {
        private final ServerSocket socket = new ServerSocket();
        /**
         * Accepted sockets are kept so close() can end the downloads still waiting on them; the
         * list is synchronized because the serving thread adds while close() iterates.
         */
        private final List<Socket> open = Collections.synchronizedList(new ArrayList<>());

        private final Thread serving;

        SlowServer(int port) throws Exception {
            // Address reuse lets it bind the port the backend has just released.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            serving = new Thread(() -> {
                try {
                    // Serves one connection at a time until accept throws, which happens once
                    // close() shuts the socket.
                    while (true) {
                        Socket s = socket.accept();
                        open.add(s);
                        byte[] head = new byte[4096];
                        // FileDownloader first asks for byte 0 only.
                        boolean trial = new String(head, 0, Math.max(0, s.getInputStream().read(head))).contains("bytes=0-0");
                        OutputStream out = s.getOutputStream();
                        // A trial request gets range 0-0, length 1 and one byte, and is then
                        // closed. Any other gets 206 for bytes 0-99999 of 100000 but only 8192
                        // zero bytes, and its socket stays open, so the download stalls part-way.
                        out.write(("HTTP/1.1 206 Partial Content\r\nContent-Type: audio/mpeg\r\nContent-Range: bytes 0-"
                                + (trial ? "0" : "99999") + "/100000\r\nContent-Length: " + (trial ? 1 : 100000) + "\r\n\r\n").getBytes("US-ASCII"));
                        out.write(new byte[trial ? 1 : 8192]);
                        out.flush();
                        if (trial) s.close();
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            });
            // A daemon thread cannot keep the JVM alive if accept is still blocked.
            serving.setDaemon(true);
            serving.start();
        }

        @Override
        public void close() throws Exception {
            // The port is free only once the accepting thread has left.
            socket.close();
            // Waits at most 5 seconds for the thread to leave, then closes every socket still open
            // so the client's reads end.
            serving.join(5000);
            synchronized (open) {
                for (Socket s : open) s.close();
            }
        }
    }
}
