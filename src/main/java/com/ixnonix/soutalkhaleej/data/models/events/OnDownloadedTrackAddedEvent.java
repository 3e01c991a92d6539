/*
 * Change-event subtype marking an addition; it only passes the PlayerItem on to
 * OnDownloadedTrackChangesEvent.
 */
package com.ixnonix.soutalkhaleej.data.models.events;

import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

public class OnDownloadedTrackAddedEvent extends OnDownloadedTrackChangesEvent{

    public OnDownloadedTrackAddedEvent(PlayerItem playerItem) {
        super(playerItem);
    }
}
