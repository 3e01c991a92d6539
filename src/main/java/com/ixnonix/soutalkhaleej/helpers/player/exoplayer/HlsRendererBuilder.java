package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;

/**
 * HLS playlists: the playlist url is handed to the renderer, which reads the stream itself.
 */
public class HlsRendererBuilder implements SimpleExoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public TrackRenderer buildRenderer() {
        return new MediaCodecAudioTrackRenderer(context, Uri.parse(url), userAgent);
    }
}
