package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.content.Context;
import android.net.Uri;

/**
 * HLS playlists: the playlist url is handed to the renderer, which reads the stream itself.
 */
public class HlsRendererBuilder extends ExtractorRendererBuilder {

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, Uri.parse(url));
    }
}
