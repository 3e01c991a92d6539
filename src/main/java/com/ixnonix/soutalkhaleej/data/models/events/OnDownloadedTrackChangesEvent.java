/*
 * Base event holding one PlayerItem set at construction; the added and removed subtypes differ
 * only by class.
 */
package com.ixnonix.soutalkhaleej.data.models.events;

import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;

public class OnDownloadedTrackChangesEvent {
    private PlayerItem playerItem;

    public OnDownloadedTrackChangesEvent(PlayerItem playerItem){
        this.playerItem = playerItem;
    }

    public PlayerItem getPlayerItem() {
        return playerItem;
    }
}
