package com.ixnonix.soutalkhaleej.helpers.player.exoplayer;

import android.annotation.TargetApi;
import android.media.MediaDrm;
import android.text.TextUtils;

import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.util.UUID;

/**
 * Posts Widevine key requests to the test license server for contentId and provider, unless the
 * request names its own URL. Like its Smooth Streaming sibling, only usable on API 18 and above.
 */
@TargetApi(18)
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {

    private static final String WIDEVINE_TEST_LICENSE_URL = "https://proxy.uat.widevine.com/proxy";

    private final String defaultUrl;

    public WidevineTestMediaDrmCallback(String contentId, String provider) {
        defaultUrl = WIDEVINE_TEST_LICENSE_URL + "?video_id=" + contentId + "&provider=" + provider;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws IOException {
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return Util.executePost(url, null, null);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws IOException {
        String url = request.getDefaultUrl();
        if (TextUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        return Util.executePost(url, request.getData(), null);
    }

}
