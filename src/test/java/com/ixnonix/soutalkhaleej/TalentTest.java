package com.ixnonix.soutalkhaleej;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.TalentSubmissionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityUploadTalent;
import com.ixnonix.soutalkhaleej.view.activities.ActivityVideoPlayer;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the talent uploads (an audio one plays, a video one is watched) and uploading a talent.
 * The test plays the system file chooser (a result with a content Uri) and MediaStore (the DATA
 * column of that Uri) and no more.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a video is not taken for an image to scale
public class TalentTest extends AppTestBase {

    /** MediaStore's part: every content://media Uri resolves to the file named by its last segment. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Returning true tells Android the provider loaded, so Robolectric.setupContentProvider
         * can register it.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Records what PlayerService publishes, as FragmentPlayer hears it. */
    public static class PlayerEvents {
        /**
         * Starts at -1 so that the wait for state 1 cannot pass before any PlayerStateEvent has
         * been delivered.
         */
        public int state = -1;
        public List<String> titles = new ArrayList<>();
        public void onEvent(PlayerService.PlayerStateEvent event) { state = event.state; }
        public void onEvent(PlayerService.PlayerMetaDataEvent event) {
            // Each metadata event replaces the list, so it holds only the latest playlist's
            // titles; a null playlist leaves it empty.
            titles.clear();
            if (event.playList != null) for (int i = 0; i < event.playList.size(); i++) titles.add(event.playList.get(i).getTitle());
        }
    }

    /**
     * Both the result and the error are ignored here. Success is seen only by polling
     * isUserLoggedIn, so a failed login shows up as a wait that is never met.
     */
    static void login() {
        DataProvider.loginUsingEmail("listener@example.com", "secret123", "t6-device").subscribe(u -> { }, e -> { });
        waitFor("login", UserModelManager::isUserLoggedIn);
    }

    /**
     * The file goes to the same cache dir that MediaStoreStandIn resolves names against; an
     * existing file of that name is overwritten.
     */
    static File writeFile(String name, byte[] bytes) throws Exception {
        File file = new File(MyApplication.getAppContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * These bytes are written as both the .mp4 and the .wav file, and they are compared with what
     * the backend later serves for the upload.
     */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    static RecyclerView uploadsList(ActivityLanding landing) {
        // The cast to RecyclerView is safe only after this check that the content fragment is
        // FragmentUserUploads.
        Fragment content = landing.getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        assertTrue(content instanceof FragmentUserUploads);
        return (RecyclerView) content.getView().findViewById(R.id.rvList);
    }

    static void tapRow(RecyclerView list, int position) {
        // The list is measured and laid out by hand to 480x2000 so that its rows get view holders.
        // A row that falls outside that height has no holder, and the lookup below gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void browseUploadsPlayAudioAndWatchVideo() throws Exception {
        login();
        // a public video talent of this user, to watch (the seed holds audio ones only)
        TalentSubmissionModel video = new TalentSubmissionModel();
        video.setLocalImageFilePath(writeFile("clip.mp4", MP4).getPath());
        video.setCategory("1");
        video.setType(FragmentUserUploads.CONST_VIDEO_TYPE);
        video.setGoPublic(true);
        // done[0] becomes "ok" or the error's text, so on a failure the assertEquals message shows
        // why the submission failed.
        final String[] done = new String[1];
        DataProvider.addSubmission(video).subscribe(s -> done[0] = "ok", e -> done[0] = e.toString());
        waitFor("video talent", () -> done[0] != null);
        assertEquals("ok", done[0]);

        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        landing.inflateMainContentView(BaseLandingFragment.INDEX_LANDING_USER_UPLOADS, null);
        // Polls until the fragment has set an adapter, which is taken as the uploads having
        // loaded.
        waitFor("uploads", () -> uploadsList(landing).getAdapter() != null);
        RecyclerView list = uploadsList(landing);
        assertEquals(5, list.getAdapter().getItemCount()); // 4 public seed ones and the new video, newest first

        tapRow(list, 0);
        // Only the Intent is recorded and no activity is started, so the test builds
        // ActivityVideoPlayer from that intent itself.
        Intent watch = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), watch.getComponent().getClassName());
        ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, watch).setup().get();
        VideoView videoView = (VideoView) player.findViewById(R.id.videoView);
        // video.fileId is read only after the submission finished, so it holds the id the backend
        // assigned, and the player must stream from the Play endpoint with that id.
        assertEquals(backend.baseUrl() + "/SOG/api/useruploads/Play?fileId=" + video.fileId,
                shadowOf(videoView).getVideoURIString());

        // the seed's newest audio talent (9001, listener, singing) plays through PlayerService
        TextView category = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtType);
        // Row 1 must show the singing category text before it is tapped.
        assertEquals(landing.getString(R.string.radioSinging), category.getText().toString());
        tapRow(list, 1);
        // ShadowMediaPlayer rejects a data source it has no MediaInfo for. This provider gives
        // every source a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayerEvents events = new PlayerEvents();
        // The listener is registered before the service runs so that no early event is missed, and
        // the finally block unregisters it even when an assertion fails.
        PlayerEventBus.getDefault().register(events);
        try {
            // Android's part: the service gets the intents the app sent it, in order
            ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class).create();
            // This drains every started-service intent the application recorded and skips those
            // addressed to other services.
            for (Intent sent; (sent = shadowOf(landing.getApplication()).getNextStartedService()) != null; ) {
                if (PlayerService.class.getName().equals(sent.getComponent().getClassName())) {
                    service.withIntent(sent).startCommand(0, 1);
                }
            }
            waitFor("playing", () -> events.state == 1);
            // The playlist must hold exactly one item, titled with the logged-in user's full name.
            assertEquals("[" + UserModelManager.getUserModel().getFullName() + "]", events.titles.toString());
        } finally {
            PlayerEventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void uploadVideoTalentGoesPublic() throws Exception {
        login();
        writeFile("talent.mp4", MP4);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ActivityUploadTalent activity = Robolectric.buildActivity(ActivityUploadTalent.class).setup().get();

        activity.findViewById(R.id.btnAddFile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0); // Video
        idleFor(100); // ButterKnife takes taps again once the main looper has run
        // The chooser wraps the real pick intent in EXTRA_INTENT, and its type shows which media
        // kind was chosen in the dialog.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The Uri's last segment, talent.mp4, leads MediaStoreStandIn to the file written above,
        // and the form then shows that name.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/talent.mp4")));
        assertEquals("talent.mp4", ((TextView) activity.findViewById(R.id.txtFileName)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.radioPresenting)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.chkGoPublic)).setChecked(true);
        ((TextView) activity.findViewById(R.id.txtLinks)).setText("https://example.com/me");
        activity.findViewById(R.id.btnSave).performClick();
        // The activity finishing is taken as the upload having completed.
        waitFor("upload", activity::isFinishing);
        assertEquals(activity.getString(R.string.txt_user_talent_was_uploaded_successfully), ShadowToast.getTextOfLatestToast());

        // the backend now lists it first among the public talents
        final String[] listed = new String[1];
        // listed[0] receives either the raw reply or the error text, so a failure message shows
        // what came back.
        DataProvider.getListOfPublicUploads(0, 10, r -> listed[0] = r, e -> listed[0] = e.toString());
        waitFor("list", () -> listed[0] != null);
        // The prefix pins the id, fileId, category and type of the first entry, which must be the
        // talent just uploaded.
        assertTrue(listed[0], listed[0].startsWith("[{\"id\":\"9100\",\"fileId\":\"up-1\",\"category\":\"1\",\"type\":\"1\""));
        // Downloading the stored file must give back exactly the bytes that were written, showing
        // the upload kept them unchanged.
        assertArrayEquals(MP4, fetch(DataProvider.getSubmissionFilePathById("up-1")));
    }

    /** The form's checks: nothing is sent without a file, and a file other than .mp3/.mp4 is refused. */
    @Test
    public void uploadTalentRefusesMissingFileAndOtherFileTypes() throws Exception {
        login();
        // The bytes are the same as the accepted .mp4, so only the name differs from the upload
        // that succeeds in the other test.
        writeFile("song.wav", MP4);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ActivityUploadTalent activity = Robolectric.buildActivity(ActivityUploadTalent.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.radioSinging)).setChecked(true);
        // Save is tapped with a category chosen but no file, so the form must refuse with
        // missingDataValidation.
        activity.findViewById(R.id.btnSave).performClick();
        idleFor(100);
        assertEquals(activity.getString(R.string.missingDataValidation), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnAddFile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // Audio
        idleFor(100);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/song.wav")));
        // The .wav pick is rejected: the toast changes, no file name is kept and the activity
        // stays open.
        assertEquals(activity.getString(R.string.fileTypeValidation), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.txtFileName)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * Reads the whole response body in 4096-byte chunks; try-with-resources closes the stream even
     * if a read fails.
     */
    static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
