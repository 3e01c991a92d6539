// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), written for this project: playback
// goes to android.media.MediaPlayer.
package com.google.android.exoplayer;

/**
 * A player driving one renderer. State changes and errors reach the listeners on the main thread.
 */
public interface ExoPlayer {

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    long UNKNOWN_TIME = -1;

    /**
     * Something messages can be sent to through the player, e.g. a renderer.
     */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws Exception;
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(Exception error);
    }

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance() {
            return new ExoPlayerImpl();
        }
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer renderer);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    void stop();

    void release();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();
}
