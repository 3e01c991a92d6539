package com.ixnonix.soutalkhaleej.data.models.events;

/**
 * Trigger this event after profile is updated
 */
public class UserModelUpdatedEvent {
}
