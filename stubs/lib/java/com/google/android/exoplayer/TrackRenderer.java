// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), written for this project: playback
// goes to android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * Plays one media source for the player, which it tells of its progress through a Callback.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    interface Callback {
        void onPrepared();

        void onBuffering(boolean buffering);

        void onEnded();

        void onError(Exception error);
    }

    abstract void prepare(Callback callback);

    abstract void start();

    abstract void pause();

    abstract void seekTo(long positionMs);

    /**
     * Drops the media; prepare must run again before the next playback.
     */
    abstract void stop();

    abstract long getDurationMs();

    abstract long getCurrentPositionMs();

    abstract int getBufferedPercentage();

    @Override
    public void handleMessage(int messageType, Object message) throws Exception {
    }
}
