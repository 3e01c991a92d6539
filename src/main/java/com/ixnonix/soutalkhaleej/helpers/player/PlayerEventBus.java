/*
 * Holds one shared greenrobot EventBus that PlayerService posts its progress, state, metadata and
 * error events on; getDefault and send both use the static field inside EventsObjects.
 */
package com.ixnonix.soutalkhaleej.helpers.player;

import de.greenrobot.event.EventBus;

public class PlayerEventBus {
    public enum EventsObjects {
        ;
        public static EventBus eventBus = EventBus.builder().build();
    }

    public static EventBus getDefault() {
        if (EventsObjects.eventBus == null) {
            synchronized (EventBus.class) {
                if (EventsObjects.eventBus == null) {
                    EventsObjects.eventBus = EventBus.builder().build();
                }
            }
        }
        return EventsObjects.eventBus;
    }

    public static void send(Object event) {
        EventsObjects.eventBus.post(event);
    }
}
