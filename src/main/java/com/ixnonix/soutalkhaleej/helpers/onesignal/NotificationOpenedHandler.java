/*
 * When the user taps a OneSignal notification, its open result is wrapped in a
 * PushNotificationHandler, which routes to and starts the matching activity.
 */
package com.ixnonix.soutalkhaleej.helpers.onesignal;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {


   public static final String CHANNEL_NEW_NEWS_ADDED = "News";
   public static final String CHANNEL_NEW_PROGRAM_ADDED = "Programs";
   public static final String CHANNEL_NEW_PUBLIC_EVENT_ADDED = "PublicEvents";
   public static final String CHANNEL_NEW_SONG_ADDED = "Sessions";
   public static final String CHANNEL_PROGRAM_TIMES = "ProgramTimes";

   @Override
   public void notificationOpened(OSNotificationOpenResult result) {
      new PushNotificationHandler(result).HandlePush();
   }
}
