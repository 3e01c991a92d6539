// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), written for this project.
package com.google.android.exoplayer.drm;

import android.media.MediaDrm;

import java.util.UUID;

/**
 * Sends DRM provisioning and key requests to a server.
 */
public interface MediaDrmCallback {

    byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request) throws Exception;

    byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request) throws Exception;
}
