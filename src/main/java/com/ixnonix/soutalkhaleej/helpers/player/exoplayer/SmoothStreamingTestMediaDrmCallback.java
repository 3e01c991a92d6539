/*
 * Answers MediaDrm provisioning and key requests for ExoPlayer by sending each one as an HTTP POST
 * to the request's default URL and returning the response bytes.
 */
package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.annotation.TargetApi;
import android.media.MediaDrm;

import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.util.UUID;

@TargetApi(18)
public class SmoothStreamingTestMediaDrmCallback implements MediaDrmCallback {

    @Override
    public byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws IOException {
        // Provisioning data is sent as a signedRequest query parameter on the default URL, so the
        // POST body is empty.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return Util.executePost(url, null, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        return Util.executePost(url, request.getData(), null);
    }

}
