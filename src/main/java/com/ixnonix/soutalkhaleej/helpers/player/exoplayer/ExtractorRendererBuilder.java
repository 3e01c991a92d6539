package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

/**
 * Plain media (mp3/mp4 files and streams, the live radio, local files): the uri is played as it
 * is.
 */
public class ExtractorRendererBuilder implements SimpleExoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public TrackRenderer buildRenderer() {
        return new MediaCodecAudioTrackRenderer(context, uri, userAgent);
    }
}
