/*
 * Robolectric tests that drive PlayerService through the app's screens, the notification,
 * broadcasts and PlayerService's static starters, then check what the service plays and posts.
 * setUpMedia makes every media player report a 60000 ms duration, collects each ShadowMediaPlayer
 * in creation order, and registers an Events listener on PlayerEventBus. Intents the app starts
 * are queued by Robolectric, and deliver() hands them to one lazily built service. waitForPlayer
 * runs deliver() inside each condition check, so a test's commands reach the service only while
 * something waits or calls deliver() directly. stopAll unregisters the listener, tears down the
 * opened activities, then destroys the service if one was built.
 */
package com.ixnonix.soutalkhaleej;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlaylistDetails;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player: live radio, the full player, playing from a list, the mini panel and the
 * notification controls, all through PlayerService; then the queue, shuffle and state rules.
 * The tests play Android's part for the service: the intents the app starts reach one
 * PlayerService. Each track "lasts" 60 s (Robolectric's media player).
 */
public class PlayerTest extends AppTestBase {

    /**
     * Every media player shadow created during the test, oldest first. media() reads the newest
     * one, and tests compare the list's size to tell whether a command built a new player.
     */
    private final List<ShadowMediaPlayer> mediaPlayers = new ArrayList<>();
    /**
     * Controllers of activities opened through open(), kept so stopAll can pause, stop and destroy
     * each one.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final Events events = new Events();
    /**
     * Null until deliver() meets the first PlayerService intent, so stopAll destroys it only when
     * a test actually started the service.
     */
    private ServiceController<PlayerService> service;
    /**
     * Pre-incremented in deliver(), so the first delivered intent gets start id 1 and each later
     * one a higher id.
     */
    private int startId;

    /** What PlayerService posts on PlayerEventBus. */
    public static class Events {
        /**
         * Stays -1 until the first state event arrives. The tests expect 0 after a reset, 1 while
         * playing, 2 when paused and 3 when stopped.
         */
        public volatile int state = -1;
        /**
         * The latest metadata event, or null before any arrives; current() and most assertions
         * read it and need it set.
         */
        public volatile PlayerService.PlayerMetaDataEvent meta;
        /**
         * Rewritten by every error event, so it is true only while the latest error is the
         * no-playlist kind.
         */
        public volatile boolean noPlaylist;

        /**
         * The bus calls these onEvent overloads by event type. The fields are volatile so a value
         * written here is seen when waitFor's conditions read it.
         */
        public void onEvent(PlayerService.PlayerStateEvent event) {
            state = event.state;
        }

        public void onEvent(PlayerService.PlayerMetaDataEvent event) {
            meta = event;
        }

        public void onEvent(PlayerService.PlayerErrorEvent event) {
            noPlaylist = event instanceof PlayerService.PlayerErrorEvent.PlayerHasNoPlayListError;
        }

        /**
         * Id of the track at currentTrackIndex in the latest metadata. It throws if no metadata
         * has arrived yet, so callers wait for meta first.
         */
        String current() {
            return meta.playList.get(meta.currentTrackIndex).getId();
        }
    }

    @Before
    public void setUpMedia() {
        // MediaInfo(60000, 0) is a 60000 ms duration with no preparation delay, so prepare
        // completes at once. The full player's "01:00" end time and the 61000 ms idles in
        // interruptions() both depend on it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Runs for each media player the service creates, in order, so the newest shadow is always
        // the list's last element.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers.add(shadow));
        // Registered before any test step so no event from the service is missed.
        PlayerEventBus.getDefault().register(events);
    }

    @After
    public void stopAll() {
        PlayerEventBus.getDefault().unregister(events);
        for (ActivityController<?> activity : activities) activity.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views can be found and clicked straight away.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Android's part: every PlayerService intent the app started reaches the one service. */
    private void deliver() {
        Intent intent;
        // getNextStartedService removes each intent as it returns it, so an intent is delivered
        // once and the loop stops when the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Intents for other services are dropped here. They have already been taken off the
            // queue, so later calls never see them.
            if (!PlayerService.class.getName().equals(intent.getComponent().getClassName())) continue;
            if (service == null) service = Robolectric.buildService(PlayerService.class).create();
            // The service is driven directly with flags 0 and a fresh start id, standing in for
            // Android routing the start request.
            service.get().onStartCommand(intent, 0, ++startId);
        }
    }

    /**
     * Any condition on player state should use this instead of waitFor when the awaited change
     * needs an intent to reach the service first.
     */
    private void waitForPlayer(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            deliver();
            return condition.call();
        });
    }

    /**
     * Throws when no player exists yet. playing() checks for an empty list before calling it.
     */
    private ShadowMediaPlayer media() {
        return mediaPlayers.get(mediaPlayers.size() - 1);
    }

    /**
     * Only the newest player counts: an older player that is still playing, or one set to another
     * stream, makes this false.
     */
    private boolean playing(String url) {
        return !mediaPlayers.isEmpty() && media().isReallyPlaying()
                && DataSource.toDataSource(url).equals(media().getDataSource());
    }

    /**
     * Every track streams the same silent file. The "&n=" suffix gives each track its own URL, so
     * playing(url(n)) can tell tracks apart.
     */
    private static String url(int n) {
        return DataProvider.getAudioFilePathById("aud-silence") + "&n=" + n;
    }

    /** A queue of tracks T-1..T-n (sessions 1..n of the backend, each with its own stream). */
    private static List<PlayerItem> queue(int n) {
        // Items get ids "T-1".."T-n", titles "Track 1".."Track n" and url(1)..url(n) in order. For
        // example, queue(3) holds T-1, T-2, T-3.
        List<PlayerItem> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            items.add(new PlayerItem("T-" + i, 1, -1, i, "Track " + i, "Artist", url(i), null, null));
        }
        return items;
    }

    private static int iconOf(View button) {
        // The resource id the button's drawable was created from. Tests compare it with
        // ic_play_grey and ic_pause_grey to read the play button's state.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    /** Android's part: animation frames let the panel's slide settle. */
    private static PanelState settled(android.app.Activity activity) {
        SlidingUpPanelLayout layout = (SlidingUpPanelLayout) activity.findViewById(R.id.slidingLayout);
        // Each pass idles 16 ms and calls computeScroll to advance the slide. It stops once the
        // panel leaves DRAGGING or after 60 frames (about 960 ms). The final idleFor(0) runs
        // whatever the settled state posted.
        int frame = 0;
        do {
            idleFor(16);
            layout.computeScroll();
        } while (layout.getPanelState() == PanelState.DRAGGING && ++frame < 60);
        idleFor(0);
        return layout.getPanelState();
    }

    // ---- Live radio ---------------------------------------------------------------------------

    /** Drawer row 7 opens the live player; Play starts channel 1, the spinner switches to 2. */
    @Test
    public void liveRadio() {
        ActivityLanding landing = open(ActivityLanding.class, null);
        landing.inflateMainContentView(7, null);
        // The landing only starts the player activity, so the test opens it from the recorded
        // intent.
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), started.getComponent().getClassName());
        ActivityPlayer player = open(ActivityPlayer.class, started);

        Spinner channels = (Spinner) player.findViewById(R.id.spPlaylist);
        assertEquals(View.VISIBLE, channels.getVisibility());
        assertEquals(2, channels.getCount());
        assertEquals(View.GONE, player.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.sbProgress).getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.vgActions).getVisibility());
        // Delivered before the assertion, so any service start the screen made would already have
        // built a media player.
        deliver();
        assertTrue("nothing plays before Play", mediaPlayers.isEmpty());

        View play = player.findViewById(R.id.btnPlay);
        play.performClick();
        // Waits for both the stream and the button icon to change, because the icon follows the
        // service's state event rather than the click.
        waitForPlayer("channel 1", () -> playing(PlayerItemUtils.RADIO_CHANNEL_1)
                && iconOf(play) == R.drawable.ic_pause_grey);

        // The spinner's second entry is channel 2. Its id is checked through
        // getLiveStreamingComplexId(2).
        channels.setSelection(1);
        waitForPlayer("channel 2", () -> playing(PlayerItemUtils.RADIO_CHANNEL_2));
        assertEquals(PlayerItemUtils.getLiveStreamingComplexId(2), events.current());
    }

    // ---- Full player --------------------------------------------------------------------------

    /** The full player on a queue of three: play, progress, pause, seek, next, previous, shuffle. */
    @Test
    public void fullPlayer() {
        android.app.Activity host = open(android.app.Activity.class, null);
        // Starting on "T-2" in a queue of three puts the current index at 1, so both next and
        // previous have a track to move to.
        ActivityPlayer.startActivityForPlaylist(host, "T-2", queue(3), null);
        ActivityPlayer player = open(ActivityPlayer.class, shadowOf(host).getNextStartedActivity());
        assertEquals("Track 2", text(player, R.id.txtTitle));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnShuffle).getVisibility());
        SeekBar seekBar = (SeekBar) player.findViewById(R.id.sbProgress);
        // The bar stays disabled until the player is prepared and reports a duration.
        assertFalse("no duration yet", seekBar.isEnabled());
        player.findViewById(R.id.btnPlaylist).performClick();
        // These queue items belong to no playlist, so the playlist button starts no activity.
        assertNull("tracks from no playlist open none", shadowOf(player).getNextStartedActivity());

        View play = player.findViewById(R.id.btnPlay);
        play.performClick();
        // "01:00" is the 60000 ms duration set in setUpMedia.
        waitForPlayer("playing with progress", () -> playing(url(2)) && iconOf(play) == R.drawable.ic_pause_grey
                && "01:00".equals(text(player, R.id.txtEndTime)) && seekBar.isEnabled());

        play.performClick();
        waitForPlayer("paused", () -> events.state == 2 && iconOf(play) == R.drawable.ic_play_grey);
        assertFalse(media().isReallyPlaying());
        // a progress tick queued before the pause runs now, not after the seek sets the label
        idleFor(0);

        // The expected 30000 ms is half of 60000, so progress 50 is read as half the bar. Calling
        // the listener by hand is needed because setProgress alone does not fire
        // onStopTrackingTouch.
        seekBar.setProgress(50);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // the label shows the chosen time at once, and the service moves the player there
        waitForPlayer("seek to half", () -> media().getCurrentPositionRaw() == 30000
                && "00:30".equals(text(player, R.id.txtCurrTime)));

        play.performClick();
        waitForPlayer("playing again", () -> playing(url(2)));

        player.findViewById(R.id.btnNext).performClick();
        waitForPlayer("next", () -> playing(url(3)) && "Track 3".equals(text(player, R.id.txtTitle)));
        player.findViewById(R.id.btnPrevious).performClick();
        waitForPlayer("previous", () -> playing(url(2)) && "Track 2".equals(text(player, R.id.txtTitle)));

        // Shuffling while on T-2 moves it to index 0, which the two assertions below check.
        player.findViewById(R.id.btnShuffle).performClick();
        waitForPlayer("shuffled", () -> events.meta.isShuffle);
        assertEquals("the current track moves first", 0, events.meta.currentTrackIndex);
        assertEquals("T-2", events.current());
    }

    // ---- Play from a list ---------------------------------------------------------------------

    /**
     * A tap on a playlist's second row queues the whole playlist from there, with its id: the
     * playlist's plays are counted. The full player's playlist button leads back to it.
     */
    @Test
    public void playFromPlaylist() {
        PlaylistModel playlist = new PlaylistModel();
        // The playlist's own id must survive into the queued items and into the intent the
        // playlist button opens later.
        playlist.setId(100001);
        android.app.Activity host = open(android.app.Activity.class, null);
        ActivityPlaylistDetails.startPlaylistDetailsActivity(host, null, PlaylistModel.TYPE_PUBLIC_PLAYLISTS, playlist);
        ActivityPlaylistDetails details = open(ActivityPlaylistDetails.class, shadowOf(host).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) details.findViewById(R.id.rvList);
        // Row 1 is the playlist's second entry, so the queue should hold all four entries with
        // currentTrackIndex 1.
        row(rows, 1).performClick();

        waitForPlayer("second item playing", () -> events.meta != null && events.meta.playList.size() == 4
                && playing(events.meta.playList.get(1).getStreamUrl()));
        assertEquals(1, events.meta.currentTrackIndex);
        PlayerItem item = events.meta.playList.get(1);
        assertEquals("ليالي الدوحة", item.getTitle());
        assertEquals(100001, item.getItemPlaylistId());
        waitFor("playlist play counted", () -> listenCount(100001) == 41);

        // the full player (as the notification opens it) follows the service; its playlist
        // button opens the playlist the track is streamed from
        Intent listen = new Intent(app(), ActivityPlayer.class).putExtras(FragmentPlayer.createBundleForListenMode(false));
        ActivityPlayer player = open(ActivityPlayer.class, listen);
        waitForPlayer("player shows the track", () -> "ليالي الدوحة".equals(text(player, R.id.txtTitle)));
        player.findViewById(R.id.btnPlaylist).performClick();
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertEquals(ActivityPlaylistDetails.class.getName(), opened.getComponent().getClassName());
        // Parceler wraps the model in the extra. Unwrapping it recovers the playlist whose id is
        // checked.
        PlaylistModel target = Parcels.unwrap(opened.getParcelableExtra("KEY_PLAYLIST_MODEL"));
        assertEquals(100001, target.getId());
    }

    private int listenCount(int playlistId) {
        // An array so the subscriber lambda can write it. -1 means the list has not arrived, or
        // the id was not on that page.
        final int[] count = {-1};
        DataProvider.listPublicPlaylists(1, 0).subscribe(list -> {
            for (PlaylistModel p : list) if (p.getId() == playlistId) count[0] = p.getListenCount();
        });
        // Waits for the subscription to set the count. If the id is absent the count stays -1 and
        // the wait never succeeds.
        waitFor("public playlists", () -> count[0] >= 0);
        return count[0];
    }

    // ---- Mini player panel --------------------------------------------------------------------

    /** A home song starts; the mini panel collapses onto it, Back folds it, a stop hides it. */
    @Test
    public void miniPlayerPanel() {
        ActivityLanding landing = open(ActivityLanding.class, null);
        // Nothing plays yet, so the panel starts hidden.
        assertEquals(PanelState.HIDDEN, settled(landing));
        View song = row((RecyclerView) landing.findViewById(R.id.rvListSessions), 0);
        String title = ((TextView) song.findViewById(R.id.tvTitle)).getText().toString();
        song.performClick();

        waitForPlayer("mini panel", () -> settled(landing) == PanelState.COLLAPSED
                && title.equals(text(landing, R.id.txtTitlePlayingNow)));
        // A tap on a home song queues that song alone, not the rest of the list.
        assertEquals("a one-item queue", 1, events.meta.playList.size());

        ((SlidingUpPanelLayout) landing.findViewById(R.id.slidingLayout)).setPanelState(PanelState.EXPANDED);
        assertEquals(PanelState.EXPANDED, settled(landing));
        // With the panel open, Back only collapses it: the activity keeps running.
        landing.onBackPressed();
        assertEquals("collapsed by Back", PanelState.COLLAPSED, settled(landing));
        assertFalse(landing.isFinishing());

        // kill() starts the service with a stop request. waitForPlayer delivers it, and the panel
        // hides once the stop is posted.
        PlayerService.kill(landing);
        waitForPlayer("hidden when stopped", () -> settled(landing) == PanelState.HIDDEN);
    }

    // ---- Notification, lock screen and headset ------------------------------------------------

    /** The notification's actions go through RemotePlayerReceiver; dismissing it stops all. */
    @Test
    public void notificationControls() {
        PlayerService.startPlaylist(app(), "T-1", queue(2));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the notification exists and carries the current title, since it is posted
        // after playback starts.
        waitForPlayer("notification", () -> playing(url(1)) && shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID) != null
                && "Track 1".equals(String.valueOf(shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID).extras.get(Notification.EXTRA_TITLE))));
        Notification notification = shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID);
        // The tests rely on this order of actions: 0 is previous, 1 is play/pause and 2 is next.
        assertEquals(3, notification.actions.length);

        send(notification.actions[2].actionIntent);
        waitForPlayer("next from the notification", () -> playing(url(2)));
        send(notification.actions[0].actionIntent);
        waitForPlayer("previous from the notification", () -> playing(url(1)));
        send(notification.actions[1].actionIntent);
        waitForPlayer("paused from the notification", () -> events.state == 2 && !media().isReallyPlaying());
        // Once paused, the ongoing flag is cleared, so the notification can be dismissed.
        waitFor("dismissable when paused", () ->
                (shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID).flags & Notification.FLAG_ONGOING_EVENT) == 0);

        // The content intent may carry a stack of intents. The last one is the screen that ends up
        // on top, and it must be the full player.
        Intent[] open = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(ActivityPlayer.class.getName(), open[open.length - 1].getComponent().getClassName());

        // a key release is not acted on
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        idleFor(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // The notification is fetched again because it has been reposted since the pause. Sending
        // its delete intent stands in for the user dismissing it.
        send(shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID).deleteIntent);
        // A dismissal must both post the stopped state and have the service stop itself.
        waitForPlayer("stopped", () -> events.state == 3 && shadowOf(service.get()).isStoppedBySelf());
        waitFor("notification gone", () -> shadowOf(manager).getNotification(PlayerService.NOTIFICATION_ID) == null);
    }

    private static void send(android.app.PendingIntent pendingIntent) {
        try {
            // A cancelled intent fails the test instead of being ignored. The idleFor(0) after it
            // runs the receiver or service start the intent triggered.
            pendingIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idleFor(0);
    }

    // ---- Interruptions ------------------------------------------------------------------------

    /** Ducking, focus loss, unplugged headphones; a finished track moves on, the last resets. */
    @Test
    public void interruptions() {
        PlayerService.startPlaylist(app(), "T-1", queue(2));
        waitForPlayer("playing", () -> playing(url(1)));
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The listener from the service's latest focus request. Calling it directly simulates the
        // system changing focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // Ducking halves the volume to 0.5 and focus gain restores 1. The change is applied to the
        // player at once, so no wait is needed.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.5f, media().getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, media().getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // waitFor is enough here, because focus changes and the noisy broadcast reach the service
        // without a started intent.
        waitFor("paused on focus loss", () -> events.state == 2 && !media().isReallyPlaying());

        // playPause goes through a started intent, so it needs waitForPlayer to be delivered.
        PlayerService.playPause(app());
        waitForPlayer("resumed", () -> events.state == 1 && media().isReallyPlaying());
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor("paused when noisy", () -> events.state == 2 && !media().isReallyPlaying());

        PlayerService.playPause(app());
        waitForPlayer("resumed", () -> media().isReallyPlaying());
        // 61000 ms outlasts the 60000 ms track, so completion fires and the service moves to T-2.
        // After T-2 ends the same way, the state goes to 0 instead of wrapping around.
        idleFor(61000);
        waitFor("next track after the end", () -> playing(url(2)));
        idleFor(61000);
        waitFor("reset after the last", () -> events.state == 0);
    }

    // ---- rules --------------------------------------------------------------------------------

    /** Start index by media id; no wrap-around; shuffle keeps the current first and undoes. */
    @Test
    public void queueAndShuffle() {
        // "T-3" sits at index 2 of the four-item queue, so playback starts there rather than at
        // the first item.
        PlayerService.startPlaylist(app(), "T-3", queue(4));
        waitForPlayer("third", () -> playing(url(3)) && events.meta != null);
        assertEquals(2, events.meta.currentTrackIndex);

        PlayerService.next(app());
        waitForPlayer("fourth", () -> playing(url(4)));
        // Player count after T-4 started. Later commands that should do nothing are checked by
        // comparing against it.
        int players = mediaPlayers.size();
        PlayerService.next(app());
        // Nothing is expected to change, so the intent is delivered and posted work run once,
        // instead of waiting for a condition.
        deliver();
        idleFor(0);
        assertEquals("next on the last does nothing", players, mediaPlayers.size());

        // On T-4 at index 3, shuffling moves it to index 0. The other three may come in any order,
        // so they are compared as a set.
        PlayerService.shuffle(app());
        waitForPlayer("shuffled", () -> events.meta.isShuffle);
        assertEquals(0, events.meta.currentTrackIndex);
        assertEquals("T-4", events.current());
        HashSet<String> rest = new HashSet<>();
        for (PlayerItem item : events.meta.playList.subList(1, 4)) rest.add(item.getId());
        assertEquals(new HashSet<>(Arrays.asList("T-1", "T-2", "T-3")), rest);
        PlayerService.previous(app());
        deliver();
        idleFor(0);
        assertEquals("previous on the first does nothing", players, mediaPlayers.size());

        // Undoing the shuffle restores the original order, and the current track is back at its
        // old index 3.
        PlayerService.shuffle(app());
        waitForPlayer("unshuffled", () -> !events.meta.isShuffle);
        assertEquals(Arrays.asList("T-1", "T-2", "T-3", "T-4"), ids(events.meta.playList));
        assertEquals(3, events.meta.currentTrackIndex);

        PlayerService.shuffle(app());
        waitForPlayer("shuffled again", () -> events.meta.isShuffle);
        // A new queue of one track starts with shuffle off. Shuffling it afterwards leaves
        // isShuffle false.
        PlayerService.startPlaylist(app(), "T-1", queue(1));
        waitForPlayer("a new queue clears shuffle", () -> playing(url(1)) && !events.meta.isShuffle);
        PlayerService.shuffle(app());
        deliver();
        idleFor(0);
        assertFalse("one item is never shuffled", events.meta.isShuffle);

        // an id missing from the list starts nothing, and leaves the service without a track
        PlayerService.startPlaylist(app(), "missing", queue(2));
        deliver();
        assertEquals(players + 1, mediaPlayers.size());
        // With no current track, the play/pause request is answered with the no-playlist error.
        PlayerService.playPause(app());
        waitForPlayer("no playlist error", () -> events.noPlaylist);
    }

    /** A stream error resets the player (play icon back); Play then rebuilds it from scratch. */
    @Test
    public void errorResetsAndPlayRebuilds() {
        android.app.Activity host = open(android.app.Activity.class, null);
        ActivityPlayer.startActivityForPlaylist(host, "T-1", queue(1), null);
        ActivityPlayer player = open(ActivityPlayer.class, shadowOf(host).getNextStartedActivity());
        View play = player.findViewById(R.id.btnPlay);
        play.performClick();
        waitForPlayer("playing", () -> playing(url(1)));
        // The error listener stands in for a failed stream. The service must reset: state 0 and
        // the play icon back.
        media().invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004); // the stream fails
        waitForPlayer("reset after the error", () -> events.state == 0 && iconOf(play) == R.drawable.ic_play_grey);

        int players = mediaPlayers.size();
        play.performClick();
        waitForPlayer("playing on a new player", () -> playing(url(1)) && events.state == 1);
        // After the error, Play builds a new media player instead of reusing the old one.
        assertEquals(players + 1, mediaPlayers.size());
    }

    private static List<String> ids(List<PlayerItem> items) {
        List<String> ids = new ArrayList<>();
        for (PlayerItem item : items) ids.add(item.getId());
        return ids;
    }
}
