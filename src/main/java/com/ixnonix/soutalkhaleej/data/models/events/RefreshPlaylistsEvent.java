package com.ixnonix.soutalkhaleej.data.models.events;

/**
 * Trigger an event to refresh and load most up to date playlist data
 */
public class RefreshPlaylistsEvent {

}
