/*
 * Plays one PlayerItem at a time on a SimpleExoPlayer and reports to an IPlayer owner. start
 * builds a fresh player for the item's play path and begins playback. play, pause, stop and reset
 * then move mState between the STATE_ constants, and each change is reported through
 * updateStateAndNotify. Playing needs audio focus: prepareResources takes focus, registers the
 * noisy-audio receiver, starts the progress timer and holds the Wi-Fi lock. releaseResources
 * undoes all four on every pause, stop, reset or release. Focus loss, audio becoming noisy and
 * player errors feed back into pause or reset.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.util.Util;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.DashRendererBuilder;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.ExtractorRendererBuilder;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.HlsRendererBuilder;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.SimpleExoPlayer;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.SmoothStreamingRendererBuilder;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.SmoothStreamingTestMediaDrmCallback;
import com.ixnonix.soutalkhaleej.helpers.player.exoplayer.WidevineTestMediaDrmCallback;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AdvancedMediaPlayer implements AudioManager.OnAudioFocusChangeListener, SimpleExoPlayer.Listener {

   // The interval in which we want to notify the Activity via
   // IPlayer.onMediaPlayerPlaying about the new position
   // of the track.
   public static final int PROGRESS_NOTIFIER_MILLIS = 999;

   // indicates the state of our service:
   public static final int STATE_RESET = 0;
   public static final int STATE_PLAYING = 1;
   public static final int STATE_PAUSED = 2;
   public static final int STATE_STOPPED = 3;
   /**
    * Bound to the constructing thread's Looper; ProgressTimerTask posts through it so IPlayer
    * callbacks run on that thread, not on the Timer's thread.
    */
   private final Handler mHandler = new Handler();
   private final IntentFilter mAudioNoisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
   /**
    * Held only while playing, acquired in prepareResources and released in releaseResources, so
    * the Wi-Fi radio stays up during streaming.
    */
   private final WifiManager.WifiLock mWifiLock;
   /**
    * When audio is about to become noisy, such as when headphones are unplugged, active playback
    * is paused.
    */
   private final BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            if (isPlaying()) {
               pause();
            }
         }
      }
   };
   protected Context mContext;
   protected IPlayer mIPlayer;
   protected PlayerItem mItem;
   private SimpleExoPlayer mMediaPlayer;
   private boolean mAudioNoisyReceiverRegistered;
   // if in Pause mode, do we have audio focus?
   private boolean mAudioFocusWasLost;
   /**
    * Holds one of the STATE_ constants. After construction it changes only through
    * updateStateAndNotify, which ignores calls while mItem is null.
    */
   private int mState;
   private AudioManager mAudioManager;
   private Timer progressTimer;

   public AdvancedMediaPlayer(Context context, IPlayer iplayer) {
      mContext = context;
      mIPlayer = iplayer;
      // Set directly because updateStateAndNotify below returns early while no item is loaded, so
      // that call neither changes the state nor notifies.
      mState = STATE_STOPPED;
      mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "uAmp_lock");
      updateStateAndNotify(STATE_STOPPED);

   }

   /**
    * start always passes TYPE_OTHER, so only the extractor builder is reached from this class; an
    * unknown type throws.
    */
   private SimpleExoPlayer.RendererBuilder getRendererBuilder(int type, Uri contentUri) {
      String userAgent = Util.getUserAgent(mContext, "ExoPlayerDemo");
      switch (type) {
         case Util.TYPE_DASH:
            return new DashRendererBuilder(mContext, userAgent, contentUri.toString(),
                    new WidevineTestMediaDrmCallback("", "")); //TODO handle DRM MediaCallback to use drm URL

         case Util.TYPE_SS:
            return new SmoothStreamingRendererBuilder(mContext, userAgent, contentUri.toString(),
                    new SmoothStreamingTestMediaDrmCallback());

         case Util.TYPE_HLS:
            return new HlsRendererBuilder(mContext, userAgent, contentUri.toString());

         case Util.TYPE_OTHER:
            return new ExtractorRendererBuilder(mContext, userAgent, contentUri);

         default:
            throw new IllegalStateException("Unsupported type: " + type);
      }
   }

   private boolean isPlaying() {
      return mState == STATE_PLAYING;
   }

   private boolean isPaused() {
      return mState == STATE_PAUSED;
   }

   private boolean isStoppedOrReset() {
      return mState == STATE_STOPPED || mState == STATE_RESET;

   }

   /**
    * Play the given media item.
    * itemToPlay the item to play
    */
   public void start(PlayerItem itemToPlay) {
      if (itemToPlay == null) {
         return;
      }
      try {
         // Each start discards the previous player: reset stops it and releases focus and the
         // timer, release frees it and sets it to null, and then a fresh player is built for the
         // new URI.
         mItem = itemToPlay;
         Uri mediaURI = PlayerUtils.getPlayPath(mContext, mItem);
         reset();
         release();

         mMediaPlayer = new SimpleExoPlayer(getRendererBuilder(Util.TYPE_OTHER, mediaURI));
         mMediaPlayer.addListener(this);
         mMediaPlayer.prepare();
         // State is set to PLAYING before play(), so play takes its resume branch and requests
         // focus instead of seeing RESET and calling start again.
         updateStateAndNotify(STATE_PLAYING);
         play();

         // Only session items increase the session play count.
         if (itemToPlay.getItemType() == PlayerItem.TYPE_SESSION) {
            DataProvider.incrementSessionPlayCount(itemToPlay.getItemId()).subscribe();
         }

      } catch (Exception e) {

         // On failure the exception is logged and any player that was built is reset.
         GeneralUtils.log("MediaPlayer throws IOException, uri=" + PlayerUtils.getPlayPath(mContext, itemToPlay));
         GeneralUtils.logError(e);
         reset();
      }

   }

   // player controls
   public void playPause() {
      if (isPlaying()) {
         pause();
      } else {
         play();
      }
   }

   public void play() {

      if (mMediaPlayer == null) {
         return;
      }

      // Actually play the media.
      if (mAudioFocusWasLost && mMediaPlayer.getAudioRenderer() != null) {
         // Volume may still be at 0.5 from ducking, so full volume is restored before the flag is
         // cleared.
         mMediaPlayer.getPlayer().sendMessage(mMediaPlayer.getAudioRenderer(), MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1.0f);
      }
      mAudioFocusWasLost = false;
      // A stopped or reset player is rebuilt from the current item through start; otherwise
      // playback resumes only if audio focus is granted.
      if (isStoppedOrReset()) {
         start(mItem);
      } else {
         if (prepareResources()) {
            mMediaPlayer.getPlayerControl().start();
            if (mState != STATE_PLAYING) {
               updateStateAndNotify(STATE_PLAYING);
            }
         }
      }
   }

   public void pause() {
      if (mMediaPlayer == null) {
         return;
      }

      // Resources are released first, so focus, the noisy receiver, the progress timer and the
      // Wi-Fi lock are all given up whenever playback pauses.
      releaseResources();
      mMediaPlayer.getPlayerControl().pause();
      if (mState != STATE_PAUSED) {
         updateStateAndNotify(STATE_PAUSED);
      }
   }

   public void seek(long ms) {
      if (mMediaPlayer == null) {
         return;
      }

      mMediaPlayer.getPlayerControl().seekTo((int) ms);
   }

   /**
    * reset and stop do the same work and differ only in the state reported, RESET or STOPPED; both
    * keep the player object, so play() can restart through start.
    */
   public void reset() {
      if (mMediaPlayer == null) {
         return;
      }

      releaseResources();
      mMediaPlayer.getPlayer().stop();
      mMediaPlayer.seekTo(0);
      if (mState != STATE_RESET) {
         updateStateAndNotify(STATE_RESET);
      }
   }

   public void stop() {
      if (mMediaPlayer == null) {
         return;
      }

      releaseResources();
      mMediaPlayer.getPlayer().stop();
      mMediaPlayer.seekTo(0);
      if (mState != STATE_STOPPED) {
         updateStateAndNotify(STATE_STOPPED);
      }
   }

   //Player release
   public void release() {
      // Unlike stop, release frees the player and sets it to null without changing mState, so
      // later controls return early until start builds a new one.
      if (mMediaPlayer == null) {
         return;
      }

      releaseResources();
      mMediaPlayer.getPlayer().stop();
      mMediaPlayer.seekTo(0);
      mMediaPlayer.release();
      mMediaPlayer = null;
   }

   /**
    * Playback-only work is set up only when focus is granted; false tells play not to start the
    * player.
    */
   private boolean prepareResources() {
      boolean result = tryToGetAudioFocus();

      if (result) {

         // Start notifying the Activity about the updated position
         registerAudioNoisyReceiver();
         startProgressTimer();

         if (!mWifiLock.isHeld()) mWifiLock.acquire();
      }
      return result;
   }

   private void releaseResources() {
      giveUpAudioFocus();
      unregisterAudioNoisyReceiver();
      cancelProgressTimer();

      if (mWifiLock != null && mWifiLock.isHeld()) mWifiLock.release();
   }

   public int getTrackDuration() {
      return mMediaPlayer != null ? mMediaPlayer.getPlayerControl().getDuration() : 0;
   }

   public int getTrackCurrentPosition() {
      return mMediaPlayer != null ? mMediaPlayer.getPlayerControl().getCurrentPosition() : 0;
   }

   public int getCurrentState() {
      return mState;
   }

   @Override
   public void onStateChanged(boolean playWhenReady, int playbackState) {
      GeneralUtils.log("PlayWhenReady " + playWhenReady);
      switch (playbackState) {

         case ExoPlayer.STATE_BUFFERING:
            GeneralUtils.log("STATE_BUFFERING");
            break;

         // The end of a track is the only playback state passed on to IPlayer, and mState is not
         // changed here.
         case ExoPlayer.STATE_ENDED:
            GeneralUtils.log("STATE_ENDED");
            if (mIPlayer != null) {
               mIPlayer.onMediaPlayerTrackFinished(mItem);
            }
            break;

         case ExoPlayer.STATE_IDLE:
            GeneralUtils.log("STATE_IDLE");
            break;

         case ExoPlayer.STATE_PREPARING:
            GeneralUtils.log("STATE_PREPARING");
            break;

         case ExoPlayer.STATE_READY:
            GeneralUtils.log("STATE_READY");
            break;
      }
   }

   @Override
   public void onError(Exception e) {
      GeneralUtils.logError(e);

      // A player error resets it, so the state becomes RESET and the next play() rebuilds the
      // player through start.
      reset();

   }

   @Override
   public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

   }

   @Override
   public void onAudioFocusChange(int focusChange) {
      if (mMediaPlayer == null || mMediaPlayer.getAudioRenderer() == null) {
         return;
      }

      // Full or transient loss pauses and marks focus as lost, while ducking only halves the
      // volume. In all three cases mAudioFocusWasLost lets GAIN or the next play() restore volume
      // 1.0.
      switch (focusChange) {
         case AudioManager.AUDIOFOCUS_GAIN:
            if (mAudioFocusWasLost) {
               mMediaPlayer.getPlayer().sendMessage(mMediaPlayer.getAudioRenderer(), MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1.0f);
            }
            break;
         case AudioManager.AUDIOFOCUS_LOSS:
            if (isPlaying()) {
               mAudioFocusWasLost = true;
               pause();
            }
            break;
         case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if (isPlaying()) {
               mAudioFocusWasLost = true;
               pause();
            }
            break;
         case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            if (isPlaying()) {
               mAudioFocusWasLost = true;
               mMediaPlayer.getPlayer().sendMessage(mMediaPlayer.getAudioRenderer(), MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 0.5f);
            }
            break;
      }
   }

   private boolean tryToGetAudioFocus() {
      // Requests lasting focus on the music stream; any result other than GRANTED counts as
      // failure.
      int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
   }

   private void giveUpAudioFocus() {
      mAudioManager.abandonAudioFocus(this);
   }

   /**
    * Register receiver for audio becoming noisy.
    */
   private void registerAudioNoisyReceiver() {
      // The flag keeps register and unregister paired, since unregistering a receiver that is not
      // registered throws IllegalArgumentException.
      if (!mAudioNoisyReceiverRegistered && mContext != null) {
         mContext.registerReceiver(mAudioNoisyReceiver, mAudioNoisyIntentFilter);
         mAudioNoisyReceiverRegistered = true;
      }
   }

   /**
    * Unregister receiver for audio becoming noisy.
    */
   private void unregisterAudioNoisyReceiver() {
      if (mAudioNoisyReceiverRegistered && mContext != null) {
         mContext.unregisterReceiver(mAudioNoisyReceiver);
         mAudioNoisyReceiverRegistered = false;
      }
   }

   private void startProgressTimer() {
      // Any earlier timer is cancelled first so only one runs; the first tick fires at once, then
      // every 999 ms.
      cancelProgressTimer();
      progressTimer = new Timer();
      progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 0, PROGRESS_NOTIFIER_MILLIS);
   }

   private void cancelProgressTimer() {
      if (progressTimer != null) {
         progressTimer.cancel();
         progressTimer = null;
      }
   }

   protected void updateStateAndNotify(int newState) {
      if (mItem == null) {
         return;
      }
      mState = newState;
      if (mIPlayer != null) {
         mIPlayer.onMediaPlayerStateChange(mItem, newState);
      }

   }

   private class ProgressTimerTask extends TimerTask {
      @Override
      public void run() {
         // Timer ticks run on a background thread. Posting to mHandler moves the IPlayer call to
         // the handler's thread, and the null checks skip a tick that lands after release.
         if (mHandler != null) {
            mHandler.post(new Runnable() {
               @Override
               public void run() {
                  if (mIPlayer != null && mMediaPlayer != null) {
                     mIPlayer.onMediaPlayerPlaying(mItem, getTrackCurrentPosition(), getTrackDuration());
                  }
               }
            });
         }
      }
   }

   /**
    * Callbacks the owner implements: state changes, position and duration about once a second
    * while playing, and the end of a track.
    */
   public interface IPlayer {


      void onMediaPlayerStateChange(PlayerItem mItem, int newState);

      void onMediaPlayerPlaying(PlayerItem mItem, int currentPosition, int duration);

      void onMediaPlayerTrackFinished(PlayerItem mItem);

   }

}
