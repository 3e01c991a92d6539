/*
 * Runs audio playback as a started Android service. Callers use the static helpers such as
 * startPlaylist, playPause or shuffle, which put an action code into an Intent; onStartCommand
 * routes it through handleIntent to the local actions that drive AdvancedMediaPlayer. The player
 * reports back through the IPlayer callbacks, and each state change is posted on PlayerEventBus
 * and mirrored into the MediaSessionCompat metadata and the media notification. playlist,
 * orgPlaylist, currentTrackIndex and isShuffle form the shared playback state, and
 * currentTrackIndex must point into playlist whenever a track is read from it. Notification
 * buttons send media-button broadcasts carrying these key codes, which RemotePlayerReceiver turns
 * back into the same service commands.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class PlayerService extends Service implements AdvancedMediaPlayer.IPlayer {
    public static final int NOTIFICATION_ID = 1111;
    /**
     * The public action codes reuse KeyEvent media key codes, so a key code taken from a
     * media-button broadcast maps directly onto a service command; RemotePlayerReceiver switches
     * on these constants.
     */
    public static final int KEY_MEDIA_PLAY_PAUSE = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
    public static final int KEY_MEDIA_KILL = KeyEvent.KEYCODE_MEDIA_STOP;
    public static final int KEY_MEDIA_NEXT = KeyEvent.KEYCODE_MEDIA_NEXT;
    public static final int KEY_MEDIA_PREVIOUS = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
    /**
     * Service-only actions use negative codes so they stay apart from the KeyEvent codes reused
     * above, which are non-negative.
     */
    private static final int KEY_MEDIA_SEEK_TO = -110;
    private static final int KEY_MEDIA_START_NEW_PLAYLIST = -100;
    private static final int KEY_REQUEST_ALL_DATA = -150;
    private static final int KEY_SHUFFLE = -160;

    /**
     * Extra keys for the command Intents built by the static starters and read back in
     * handleIntent; both sides must use the same strings.
     */
    private static String PARAM_ACTION = "PARAM_ACTION";
    private static String PARAM_NEW_POS = "PARAM_NEW_POS";
    private static String PARAM_MEDIA_ID_TO_START = "PARAM_MEDIA_ID_TO_START";
    private static String PARAM_PLAYLIST = "PARAM_PLAYLIST";
    private AdvancedMediaPlayer player;
    /**
     * playlist is the order being played and may be shuffled in place; orgPlaylist keeps the order
     * as received so that unshuffling can restore it.
     */
    private List<PlayerItem> playlist;
    private List<PlayerItem> orgPlaylist;
    private boolean isShuffle;
    /**
     * Index into playlist of the current track; -1 until a playlist is started, and it stays -1 if
     * the requested media id is not found.
     */
    private int currentTrackIndex = -1;
    private android.support.v4.media.session.MediaSessionCompat mMediaSessionCompat;
    private NotificationManager mNotificationManager;
    /**
     * Pixel size, read from a dimension resource, for the artwork bitmap requested for the
     * notification and the session.
     */
    private int playerNotificationBitmapSize;

    @Override
    public void onCreate() {
        super.onCreate();

        playerNotificationBitmapSize = (int) getResources().getDimension(R.dimen.spacing_60);

        mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // From Android O a notification must name an existing channel, so the channel used by
        // updateNotification is created up front.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The service passes itself as both context and IPlayer listener, so player callbacks land
        // in the onMediaPlayer methods below.
        player = new AdvancedMediaPlayer(this, this);

        setupMediaSession();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is driven only through startService
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts the service, carries no action and just gets
        // the default return value.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        // Any exception thrown by a command is logged here instead of crashing the service.
        try {
            handleIntent(intent);
        } catch (Exception e) {
            GeneralUtils.logError(e, true);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (!intent.hasExtra(PARAM_ACTION)) return;

        // An intent with an unknown action code falls through the switch and does nothing.
        int action = intent.getIntExtra(PARAM_ACTION, 0);
        switch (action) {
            case KEY_MEDIA_PLAY_PAUSE:
                // Play/pause needs a chosen track; otherwise subscribers get a
                // PlayerHasNoPlayListError on the bus.
                if (hasAPlaylist()) {
                    localActionPlayPause();
                } else {
                    sendPlayerError(new PlayerErrorEvent.PlayerHasNoPlayListError());
                }
                break;
            case KEY_MEDIA_KILL:
                localActionKill();
                break;
            case KEY_MEDIA_NEXT:
                localActionPlayNextPlaylistTrack();
                break;
            case KEY_MEDIA_PREVIOUS:
                localActionPlayPreviousPlaylistTrack();
                break;
            case KEY_SHUFFLE:
                // Shuffle only toggles with at least two tracks; it reads playlist at
                // currentTrackIndex, so that index must be valid, and any exception here is caught
                // in onStartCommand.
                if ((player != null && playlist != null && playlist.size() > 1)) {

                    PlayerItem currentlyPlayedItem = playlist.get(currentTrackIndex);


                    isShuffle = !isShuffle;

                    // shuffling keeps the current track first; unshuffling restores the original order
                    if (isShuffle) {

                        // Example: orgPlaylist [A,B,C,D] playing C. Shuffling removes C, shuffles
                        // [A,B,D] to, say, [D,A,B], then puts C back at 0, giving [C,D,A,B] with
                        // index 0; unshuffling copies [A,B,C,D] and finds C again at index 2.
                        playlist.remove(currentlyPlayedItem);
                        Collections.shuffle(playlist);
                        currentTrackIndex = 0;
                        playlist.add(currentTrackIndex, currentlyPlayedItem);

                    } else {
                        // A fresh copy, so a later shuffle never reorders orgPlaylist itself.
                        playlist = new ArrayList<>(orgPlaylist);
                        currentTrackIndex = PlayerUtils.getPlaylistItemIndexInPlaylist(currentlyPlayedItem.getId(), playlist);
                    }

                    // Playback is not restarted; only the new order and index are published.
                    publishMetaData(currentTrackIndex, playlist, isShuffle);
                }
                break;
            case KEY_REQUEST_ALL_DATA:

                // Lets a newly shown screen catch up: the state is sent whenever a player exists,
                // while progress and metadata are sent only once a track has been chosen.
                if (player != null) {
                    publishState(player.getCurrentState());
                    if (hasAPlaylist()) {
                        publishProgress(player.getTrackCurrentPosition(), player.getTrackDuration());
                        publishMetaData(currentTrackIndex, playlist, isShuffle);
                    }
                }
                break;
            case KEY_MEDIA_SEEK_TO:

                if (intent.hasExtra(PARAM_NEW_POS)) {
                    localActionSeekTo(intent.getLongExtra(PARAM_NEW_POS, 0));
                }
                break;
            case KEY_MEDIA_START_NEW_PLAYLIST:
                if (intent.hasExtra(PARAM_MEDIA_ID_TO_START) && intent.hasExtra(PARAM_PLAYLIST)) {
                    // The list travels wrapped by Parceler from startPlaylist and is unwrapped
                    // back into a List here.
                    List<PlayerItem> playList = Parcels.unwrap(intent.getParcelableExtra(PARAM_PLAYLIST));
                    localActionPlayTrackByMediaId(intent.getStringExtra(PARAM_MEDIA_ID_TO_START), playList);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and the media session; this is reached after localActionKill calls
        // stopSelf, and a failure while releasing is only logged.
        super.onDestroy();
        try {
            GeneralUtils.log("Player Service onDestroy");
            if (player != null) {
                player.release();
            }
            if (mMediaSessionCompat != null) {
                mMediaSessionCompat.release();
            }
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
    }

    protected void publishProgress(int currentPosition, int fullDuration) {
        GeneralUtils.log("publishProgress From PlayerService");
        sendPlayerProgress(currentPosition, fullDuration);
    }

    /**
     * Logs only the codes 1 to 3 by name, but every state value is posted as a PlayerStateEvent.
     */
    protected void publishState(int state) {
        switch (state) {
            case 1: // playing
                GeneralUtils.log("publishState From PlayerService STATE_PLAYING ");
                break;
            case 2: // paused
                GeneralUtils.log("publishState From PlayerService STATE_PAUSED ");
                break;
            case 3: // stopped
                GeneralUtils.log("publishState From PlayerService STATE_STOPPED ");
                break;
        }
        sendPlayerState(state);
    }

    /**
     * Posts the current index, the live playlist and the shuffle flag together as one
     * PlayerMetaDataEvent.
     */
    protected void publishMetaData(int currentIndex, List<PlayerItem> playlist, boolean isShuffle) {
        GeneralUtils.log("publishMetaData From PlayerService");
        sendPlayerMetaData(currentIndex, playlist, isShuffle);
    }


    private void setupMediaSession() {
        // The session is tied to RemotePlayerReceiver as its media-button receiver component.
        ComponentName mControlsListener = new ComponentName(getPackageName(), RemotePlayerReceiver.class.getName());

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mControlsListener);

        mMediaSessionCompat = new MediaSessionCompat(getApplication(), "SoutElKhaleejPlayerService", mControlsListener, null);
        // The flags let the session receive media buttons and transport controls, and it is made
        // active at once, so it stays live for the life of the service.
        mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSessionCompat.setPlaybackToLocal(AudioManager.STREAM_MUSIC);
        mMediaSessionCompat.setCallback(new MediaSessionCallback());
        mMediaSessionCompat.setActive(true);
    }


    /**
     * Returns early without a playlist; otherwise it requests the current track's artwork and
     * refreshes the session metadata and the notification only from the loader's onImageReady
     * callback, so both updates wait for that result and use the state and item captured when the
     * request was made.
     */
    private void updateServiceUI(final int playerState) {
        try {
            if (playlist == null) return;
            final PlayerItem playerItemToUpdateUI = playlist.get(currentTrackIndex);
            String url = playerItemToUpdateUI.getImageUrl();


            ImageLoaderManager.Target loaderAndTarget = new ImageLoaderManager.Target() {
                @Override
                public void onImageReady(Bitmap imageBitmap) {
                    super.onImageReady(imageBitmap);
                    updateMetadata(playerState, playerItemToUpdateUI, imageBitmap);
                    updateNotification(playerState, playerItemToUpdateUI, imageBitmap);
                }
            };

            ImageLoaderManager.getDefaultBuilder().path(this, url).widthAndHeight(playerNotificationBitmapSize).noPlaceHolder().target(loaderAndTarget).oneTimeDownload();

        } catch (Throwable e) {
            GeneralUtils.logError(e, true);
        }
    }

    private void updateMetadata(int playerState, PlayerItem playerItemToUpdateUI, Bitmap bitmap) {
        // Every state other than playing is reported to the session as paused, including stopped
        // and reset.
        int state = (playerState == AdvancedMediaPlayer.STATE_PLAYING) ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        try {


            // The position is read from the player at the moment of the update, with a normal
            // speed of 1.0.
            mMediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(state, player.getTrackCurrentPosition(), 1.0f)
                    .setActions(
                            PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY |
                                    PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                    .build());

            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playerItemToUpdateUI.getId());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, playerItemToUpdateUI.getTitle());
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, playerItemToUpdateUI.getSubTitle());

            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getTrackDuration());


            // Artwork is optional; a null or recycled bitmap leaves the metadata without any image
            // keys.
            if (bitmap != null && !bitmap.isRecycled()) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, bitmap);
            }


            mMediaSessionCompat.setMetadata(builder.build());
        } catch (Throwable e) {
            GeneralUtils.logError(e, true);
        }
    }

    private void updateNotification(int playerState, PlayerItem playerItemToUpdateUI, Bitmap bitmap) {
        try {
            // Stopped removes the notification and leaves the foreground; any other state rebuilds
            // the notification from scratch.
            if (playerState == AdvancedMediaPlayer.STATE_STOPPED) {
                mNotificationManager.cancel(NOTIFICATION_ID);
                stopForeground(true);
            } else {
                if (playlist == null) return;
                boolean isPlaying = playerState == AdvancedMediaPlayer.STATE_PLAYING;
                int playPauseResource = isPlaying ? R.drawable.ic_pause : R.drawable.ic_play;
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
                builder
                        .setSmallIcon(R.drawable.logo);


                if (bitmap != null && !bitmap.isRecycled()) {
                    builder.setLargeIcon(bitmap);
                }

                // The notification has no default sound or vibration and shows no timestamp.
                builder.setDefaults(0);
                builder.setWhen(0);
                builder.setShowWhen(false);
                builder.setOngoing(isPlaying);
                builder.setCategory(NotificationCompat.CATEGORY_TRANSPORT);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                // Only the first post alerts; the repeated rebuilds on later state changes stay
                // silent.
                builder.setOnlyAlertOnce(true);


                builder.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                builder.setContentTitle(playerItemToUpdateUI.getTitle());
                builder.setContentText(playerItemToUpdateUI.getSubTitle());
                builder.setContentIntent(prepareNotificationPendingIntent(this));
                // Dismissing the notification sends the kill key, which stops the player and then
                // the service.
                builder.setDeleteIntent(getNotificationActionIntent(this, KEY_MEDIA_KILL));
                // Action order matters: previous, play/pause and next sit at indices 0, 1 and 2,
                // which setShowActionsInCompactView below refers to.
                builder.addAction(R.drawable.ic_backward, "Previous", getNotificationActionIntent(this, KEY_MEDIA_PREVIOUS));
                // The middle button shows pause while playing and play otherwise.
                builder.addAction(playPauseResource, "PlayPause", getNotificationActionIntent(this, KEY_MEDIA_PLAY_PAUSE));
                builder.addAction(R.drawable.ic_forward, "Next", getNotificationActionIntent(this, KEY_MEDIA_NEXT));

                android.support.v4.media.session.MediaSessionCompat.Token token = mMediaSessionCompat.getSessionToken();
                // Linking the style to the session token lets the system media controls attach to
                // this session.
                android.support.v4.media.app.NotificationCompat.MediaStyle style = new android.support.v4.media.app.NotificationCompat.MediaStyle().setMediaSession(token);
                style.setShowCancelButton(true);
                style.setCancelButtonIntent(getNotificationActionIntent(this, KEY_MEDIA_KILL));
                style.setShowActionsInCompactView(0, 1, 2);
                builder.setStyle(style);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel =
                            new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);

                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                // The notification is posted before any foreground change, so it stays visible
                // while paused as well.
                mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                // Foreground only while playing, so a paused notification can still be swiped away.
                if (isPlaying) {
                    startForeground(NOTIFICATION_ID, builder.build());
                } else {
                    stopForeground(false);
                }
            }
        } catch (Throwable e) {
            GeneralUtils.logError(e, true);
        }


    }

    /**
     * Builds the tap intent: it opens ActivityPlayer with the bundle from
     * createBundleForListenMode(false) and its parent stack behind it, so Back leads to the parent
     * screen; FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
     */
    private static PendingIntent prepareNotificationPendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, ActivityPlayer.class);
        notificationIntent.putExtras(FragmentPlayer.createBundleForListenMode(false));
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityPlayer.class);
        stackBuilder.addNextIntent(notificationIntent);
        return stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds a media-button broadcast carrying a key-down event for keyCode, the shape
     * RemotePlayerReceiver decodes. keyCode doubles as the request code because PendingIntents
     * that differ only in extras would otherwise match, and every button would reuse the first key
     * event.
     */
    private static PendingIntent getNotificationActionIntent(Context context, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setPackage(context.getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getBroadcast(context, keyCode, intent, 0);
    }

    @Override
    public void onMediaPlayerStateChange(PlayerItem playerItem, int state) {
        // On every player state change the metadata and the state go out on the bus before the
        // artwork-driven session and notification refresh begins.
        publishMetaData(currentTrackIndex, playlist, isShuffle);
        publishState(state);
        updateServiceUI(state);

        switch (state) {
            case 0: // reset
                GeneralUtils.log("onMediaPlayerReset ");
                break;
            case 1: // playing
                GeneralUtils.log("onMediaPlayerPlayed ");
                break;
            case 2: // paused
                GeneralUtils.log("onMediaPlayerPaused ");
                break;
            case 3: // stopped
                GeneralUtils.log("onMediaPlayerStopped ");
                break;
        }
    }

    @Override
    public void onMediaPlayerPlaying(PlayerItem playerItem, int currentPosition, int duration) {
        // Progress ticks are forwarded to the bus unchanged.
        publishProgress(currentPosition, duration);
    }

    @Override
    public void onMediaPlayerTrackFinished(PlayerItem playerItem) {
        // Advances automatically at the end of a track, and resets the player after the last one
        // instead of looping. Example: with 3 tracks, index 2 has no next because 2 < 2 is false.
        if (playlistHasNext()) {
            localActionPlayNextPlaylistTrack();
        } else {
            player.reset();
        }
    }

    private boolean playlistHasPrevious() {
        return (playlist != null && currentTrackIndex > 0);
    }

    private boolean playlistHasNext() {
        return (playlist != null && currentTrackIndex < (playlist.size() - 1));
    }


    /**
     * Starts whatever track currentTrackIndex points at, so callers move the index first. A track
     * with a valid playlist id also bumps that playlist's play count, and the returned result is
     * subscribed to with no handlers.
     */
    private void playCurrent() {

        if (playlist != null) {

            PlayerItem item = playlist.get(currentTrackIndex);
            player.start(item);

            if (PlayerItemUtils.hasValidPlaylistId(item)) {
                DataProvider.incrementPlaylistPlaybackCount(item.getItemPlaylistId()).subscribe();
            }

        }
    }


    /**
     * True only once a track has been chosen: a non-null, non-empty playlist and an index other
     * than -1.
     */
    private boolean hasAPlaylist() {
        return playlist != null && !playlist.isEmpty() && currentTrackIndex != -1;
    }

    // region LOCAL ACTIONS

    private void localActionPlayTrackByMediaId(String mediaId, List<PlayerItem> playList) {
        // A null or empty playlist is ignored and keeps the current playback. orgPlaylist holds
        // the passed list itself while playlist gets a copy, so shuffling never reorders the
        // original.
        if (playList == null || playList.isEmpty()) return;
        this.orgPlaylist = playList;
        this.playlist = new ArrayList<>(playList);
        // If mediaId is not in the list, the index becomes -1 and item is null: the new playlist
        // is stored but nothing starts, and hasAPlaylist then reports false.
        currentTrackIndex = PlayerUtils.getPlaylistItemIndexInPlaylist(mediaId, playList);
        PlayerItem item = PlayerUtils.getPlaylistItemInPlaylist(mediaId, playList);
        if (item != null) {
            // A newly started playlist is unshuffled, matching the copy just made.
            isShuffle = false;
            player.start(item);
            if (PlayerItemUtils.hasValidPlaylistId(item)) {
                DataProvider.incrementPlaylistPlaybackCount(item.getItemPlaylistId()).subscribe();
            }
        }
    }

    /**
     * Next and previous do nothing at the ends of the playlist; there is no wrap-around.
     */
    private void localActionPlayNextPlaylistTrack() {
        if (playlistHasNext()) {
            currentTrackIndex = currentTrackIndex + 1;
            playCurrent();
        }
    }

    private void localActionPlayPreviousPlaylistTrack() {
        if (playlistHasPrevious()) {
            currentTrackIndex = currentTrackIndex - 1;
            playCurrent();
        }
    }

    private void localActionPlayPause() {
        player.playPause();
    }

    private void localActionSeekTo(long position) {
        // Negative positions are ignored.
        if (position < 0) return;
        player.seek(position);
    }

    private void localActionKill() {
        player.stop();
        stopSelf();
    }


    // endregion


    // region STARTING ACTIONS FOR SERVICE

    private static Intent getCommonIntent(Context context) {
        return new Intent(context, PlayerService.class);
    }

    private static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    private static boolean isPlayerServiceRunning(Activity activity) {
        return GeneralUtils.isMyServiceRunning(activity, PlayerService.class);
    }

    /**
     * Plays one item by wrapping it in a one-element playlist started at its own id.
     */
    public static void startTrack(Context context, PlayerItem playerItem) {
        List<PlayerItem> playerItemList = new ArrayList<>();
        playerItemList.add(playerItem);
        startPlaylist(context, playerItem.getId(), playerItemList);
    }


    /**
     * Each starter builds an explicit Intent to this service with one action code; startService
     * creates the service first if it is not running.
     */
    public static void startPlaylist(Context context, String mediaIdToStart, List<PlayerItem> playlist) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_START_NEW_PLAYLIST);
        intent.putExtra(PARAM_MEDIA_ID_TO_START, mediaIdToStart);
        intent.putExtra(PARAM_PLAYLIST, Parcels.wrap(playlist));
        startService(context, intent);
    }

    public static void seekTo(Context context, long newPosition) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_SEEK_TO);
        intent.putExtra(PARAM_NEW_POS, newPosition);
        startService(context, intent);
    }

    public static void playPause(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_PLAY_PAUSE);
        startService(context, intent);
    }

    public static void kill(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_KILL);
        startService(context, intent);
    }

    public static void next(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_NEXT);
        startService(context, intent);
    }

    public static void previous(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_MEDIA_PREVIOUS);
        startService(context, intent);
    }


    /**
     * Asks the service to re-post its state, progress and metadata so that a screen can fill
     * itself in.
     */
    public static void requestAllData(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_REQUEST_ALL_DATA);
        startService(context, intent);
    }


    public static void shuffle(Context context) {
        Intent intent = getCommonIntent(context);
        intent.putExtra(PARAM_ACTION, KEY_SHUFFLE);
        startService(context, intent);
    }

    // endregion


    // region POST EVENTS FROM SERVICE TO UI
    private static void sendPlayerProgress(int currentProgressInMillis, int fullDurationInMillis) {
        // Posting goes through getDefault, which creates the bus if the shared field is null.
        PlayerEventBus.getDefault().post(new PlayerProgressEvent(currentProgressInMillis, fullDurationInMillis));
    }

    private static void sendPlayerState(int currentState) {
        PlayerEventBus.getDefault().post(new PlayerStateEvent(currentState));
    }

    private static void sendPlayerMetaData(int indexOfCurrentTrack, List<PlayerItem> playerItemList, boolean isShuffled) {
        PlayerEventBus.getDefault().post(new PlayerMetaDataEvent(indexOfCurrentTrack, playerItemList, isShuffled));
    }

    private static void sendPlayerError(PlayerErrorEvent playerErrorEvent) {
        PlayerEventBus.getDefault().post(playerErrorEvent);
    }

    // endregion

    // region EVENTS DATA

    public static class PlayerProgressEvent {
        public int currentProgressDuration;
        public int currentProgressPosition;

        public PlayerProgressEvent() {
        }

        /**
         * The constructor takes the position first and the duration second, the reverse of the
         * field declaration order.
         */
        public PlayerProgressEvent(int currentProgressPosition, int currentProgressDuration) {
            this.currentProgressPosition = currentProgressPosition;
            this.currentProgressDuration = currentProgressDuration;
        }
    }

    public static class PlayerStateEvent {
        public int state;

        public PlayerStateEvent() {
        }

        public PlayerStateEvent(int state) {
            this.state = state;
        }
    }


    /**
     * Carries the service's own playlist reference, not a copy, so a later in-place shuffle also
     * reorders the list a subscriber holds.
     */
    public static class PlayerMetaDataEvent {
        public int currentTrackIndex;
        public List<PlayerItem> playList;
        public boolean isShuffle;

        public PlayerMetaDataEvent() {
        }

        public PlayerMetaDataEvent(int index, List<PlayerItem> list, boolean isShuffle) {
            this.currentTrackIndex = index;
            this.playList = list;
            this.isShuffle = isShuffle;
        }
    }

    /**
     * Errors are posted as subclasses of PlayerErrorEvent; the only one here is raised by
     * play/pause when no track has been chosen.
     */
    public static class PlayerErrorEvent {
        public static class PlayerHasNoPlayListError extends PlayerErrorEvent {

        }
    }
    //endregion


    public class MediaSessionCallback extends MediaSessionCompat.Callback {

        /**
         * Each session callback logs and then keeps the base class behaviour; none of them sends a
         * command to the player.
         */
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            GeneralUtils.log("onMediaButtonEvent");
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            super.onPlay();
            GeneralUtils.log("onPlay");
        }

        @Override
        public void onPause() {
            super.onPause();
            GeneralUtils.log("onPause");
        }
    }

}
