/*
 * Owns one ExoPlayer, created in the constructor with this object registered as its listener, and
 * forwards each state change and error it reports to every added Listener in the order they were
 * added. Use it in this order: prepare() asks the RendererBuilder for a new renderer and hands it
 * to the player, then playback is driven through PlayerControl or seekTo, and release() ends it.
 * The ExoPlayer field is final, so a released instance cannot be prepared again with a new player.
 */
package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.util.PlayerControl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives one ExoPlayer with the audio renderer its RendererBuilder makes, and passes the player's
 * state changes and errors on to the listeners (on the main thread).
 */
public class SimpleExoPlayer implements ExoPlayer.Listener {

    /**
     * Makes the renderer that plays one media source.
     */
    public interface RendererBuilder {
        TrackRenderer buildRenderer();
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added during a callback
     * does not break the loop in progress.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null until prepare() builds it, and again after release().
     */
    private TrackRenderer audioRenderer;

    public SimpleExoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance();
        player.addListener(this);
        // PlayerControl wraps this same player, so its play, pause and seek calls act on it
        // directly.
        playerControl = new PlayerControl(player);
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public TrackRenderer getAudioRenderer() {
        return audioRenderer;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare() {
        // Each call builds a fresh renderer, and getAudioRenderer() returns the most recent one.
        audioRenderer = rendererBuilder.buildRenderer();
        player.prepare(audioRenderer);
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        // The reference is cleared before releasing, so getAudioRenderer() returns null from then
        // on.
        audioRenderer = null;
        player.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // If one listener throws, the exception leaves the loop and the listeners after it are not
        // called.
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void onPlayerError(Exception error) {
        for (Listener listener : listeners) {
            listener.onError(error);
        }
    }
}
