package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.drm.MediaDrmCallback;

/**
 * DASH manifests: the url is handed to the renderer as it is, which plays what MediaPlayer can
 * read of it. Nothing protected is played, so the DRM callback is not called.
 */
public class DashRendererBuilder extends ExtractorRendererBuilder {

    public DashRendererBuilder(Context context, String userAgent, String url, MediaDrmCallback drmCallback) {
        super(context, userAgent, Uri.parse(url));
    }
}
