/*
 * Removal counterpart of OnDownloadedTrackAddedEvent; it only forwards the PlayerItem to the
 * shared base event.
 */
package com.ixnonix.soutalkhaleej.data.models.events;

import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

public class OnDownloadedTrackRemovedEvent extends OnDownloadedTrackChangesEvent {

    public OnDownloadedTrackRemovedEvent(PlayerItem playerItem) {
        super(playerItem);
    }

}
