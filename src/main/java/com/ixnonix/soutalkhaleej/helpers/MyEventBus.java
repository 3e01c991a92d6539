/*
 * Holds one app-wide EventBus in a static field of an enum with no constants, built when the enum
 * loads; send posts to it and getInstance returns it.
 */
package com.ixnonix.soutalkhaleej.helpers;

import de.greenrobot.event.EventBus;

public class MyEventBus
{
    public enum EventsObjects
    {
        ;
        public static EventBus eventBus = EventBus.builder().build();
    }

    public static void send (Object object) {
        EventsObjects.eventBus.post(object);
    }

    public static EventBus getInstance() {

        // Builds a new bus only if the public field has been set to null.
        if (EventsObjects.eventBus == null)
        {
            synchronized (EventBus.class) {
                if (EventsObjects.eventBus == null) {
                    EventsObjects.eventBus = EventBus.builder().build();
                }
            }
        }
        return EventsObjects.eventBus;
    }

}
