package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.drm.MediaDrmCallback;

/**
 * Smooth Streaming manifests: the url is handed to the renderer as it is, which plays what MediaPlayer can
 * read of it. Nothing protected is played, so the DRM callback is not called.
 */
public class SmoothStreamingRendererBuilder implements SimpleExoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url, MediaDrmCallback drmCallback) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public TrackRenderer buildRenderer() {
        return new MediaCodecAudioTrackRenderer(context, Uri.parse(url), userAgent);
    }
}
