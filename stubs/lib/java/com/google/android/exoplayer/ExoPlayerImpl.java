// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), written for this project: playback
// goes to android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the playback state of one renderer and reports every change to the listeners on the main
 * thread.
 */
final class ExoPlayerImpl implements ExoPlayer, TrackRenderer.Callback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private TrackRenderer renderer;
    private boolean prepared;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long pendingSeekMs;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer renderer) {
        stopRenderer();
        this.renderer = renderer;
        setState(STATE_PREPARING);
        renderer.prepare(this);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState != STATE_ENDED) {
            if (playWhenReady) {
                renderer.start();
            } else {
                renderer.pause();
            }
        }
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        // A seek while prepared leaves the state as it is, and from ENDED it goes straight to
        // READY, without the BUFFERING state ExoPlayer reports while it refills after a seek.
        renderer.seekTo(positionMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
            if (playWhenReady) {
                renderer.start();
            }
        }
    }

    @Override
    public void stop() {
        stopRenderer();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stopRenderer();
        renderer = null;
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The message is handled at once on the calling thread, and a failure stops playback;
     * ExoPlayer r1 delivers sendMessage asynchronously on its playback thread instead.
     */
    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public long getDuration() {
        long durationMs = prepared ? renderer.getDurationMs() : UNKNOWN_TIME;
        return durationMs < 0 ? UNKNOWN_TIME : durationMs;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? renderer.getCurrentPositionMs() : pendingSeekMs;
    }

    @Override
    public int getBufferedPercentage() {
        return prepared ? renderer.getBufferedPercentage() : 0;
    }

    // region TrackRenderer.Callback

    @Override
    public void onPrepared() {
        prepared = true;
        if (pendingSeekMs > 0) {
            renderer.seekTo(pendingSeekMs);
        }
        pendingSeekMs = 0;
        setState(STATE_READY);
        if (playWhenReady) {
            renderer.start();
        }
    }

    @Override
    public void onBuffering(boolean buffering) {
        if (prepared && playbackState != STATE_ENDED) {
            setState(buffering ? STATE_BUFFERING : STATE_READY);
        }
    }

    @Override
    public void onEnded() {
        setState(STATE_ENDED);
    }

    @Override
    public void onError(final Exception error) {
        stopRenderer();
        setState(STATE_IDLE);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    // endregion

    private void stopRenderer() {
        if (renderer != null) {
            renderer.stop();
        }
        prepared = false;
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
    }
}
