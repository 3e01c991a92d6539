// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), written for this project: playback
// goes to android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays an audio uri (http(s), file or content) with android.media.MediaPlayer and reports
 * prepared, buffering, completion and errors to the player.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    /**
     * Message whose payload is a Float volume from 0 to 1.
     */
    public static final int MSG_SET_VOLUME = 1;

    private final Context context;
    private final Uri uri;
    private final Map<String, String> headers = new HashMap<String, String>();
    private MediaPlayer mediaPlayer;
    private float volume = 1f;
    private int bufferedPercentage;

    /**
     * Takes a uri and sends the user agent as a request header, where the real renderer takes a
     * SampleSource that supplies already extracted samples.
     */
    public MediaCodecAudioTrackRenderer(Context context, Uri uri, String userAgent) {
        this.context = context;
        this.uri = uri;
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
    }

    @Override
    void prepare(final Callback callback) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                callback.onPrepared();
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return false;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercentage = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onEnded();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onError(new IOException("MediaPlayer error " + what + "/" + extra + " playing " + uri));
                // Handled: no completion callback follows.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, uri, headers);
            mediaPlayer.prepareAsync();
        } catch (final IOException | RuntimeException e) {
            // Reported later, like every other playback error, unless this media was dropped
            // meanwhile.
            final MediaPlayer failed = mediaPlayer;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == failed) {
                        callback.onError(e);
                    }
                }
            });
        }
    }

    @Override
    void start() {
        mediaPlayer.start();
    }

    @Override
    void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    void seekTo(long positionMs) {
        mediaPlayer.seekTo((int) positionMs);
    }

    @Override
    void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercentage = 0;
    }

    @Override
    long getDurationMs() {
        return mediaPlayer.getDuration();
    }

    @Override
    long getCurrentPositionMs() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws Exception {
        // Only the volume message is handled, and the value is kept so that a later prepare
        // applies it to the new MediaPlayer; other types do nothing here, while the real renderer
        // passes them to its superclass.
        if (messageType == MSG_SET_VOLUME) {
            volume = (Float) message;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }
}
