/*
 * Shapes how OneSignal handles each incoming push before anything is shown. In the foreground the
 * push body goes to ActivityDialog and no system notification is built here. In the background the
 * notification is displayed through OneSignal with a NotificationCompat extender that sets its
 * appearance, and the id returned by displayNotification is logged.
 */
package com.ixnonix.soutalkhaleej.helpers.onesignal;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.activities.ActivityDialog;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;

public class NotificationExtenderHandler extends NotificationExtenderService {


   public static final String CHANNEL_NEW_NEWS_ADDED = "News";
   public static final String CHANNEL_NEW_PROGRAM_ADDED = "Programs";
   public static final String CHANNEL_NEW_PUBLIC_EVENT_ADDED = "PublicEvents";
   public static final String CHANNEL_NEW_SONG_ADDED = "Sessions";


   @Override
   protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

      JSONObject additionalData = receivedResult.payload.additionalData;

      final PushNotificationData notificationData = new PushNotificationData();

      // The push body is kept as the title; the extender below reads it when it builds the
      // notification, which is why notificationData is final.
      notificationData.title = receivedResult.payload.body;


      // In the foreground the body is shown in ActivityDialog instead; FLAG_ACTIVITY_NEW_TASK is
      // needed because a service context starts the activity.
      if (receivedResult.isAppInFocus)
      {
         Intent intent = new Intent(getBaseContext(), ActivityDialog.class);
         intent.putExtra("message", receivedResult.payload.body);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(intent);
      }
      else {
         OverrideSettings overrideSettings = new OverrideSettings();

         // The extender sets the app name as title and the body as text, dismisses on tap, alerts
         // only once, and uses default sound, lights and vibration.
         overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
               builder.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
               builder.setContentTitle(MyApplication.getAppContext().getString(R.string.app_name));
               builder.setContentText(notificationData.title);
               builder.setAutoCancel(true);
               builder.setOnlyAlertOnce(true);
               builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);

               return builder;
            }
         };

         OSNotificationDisplayedResult displayedNotification = displayNotification(overrideSettings);
         Log.d("OneSignalExample", "Notification displayed with id: " + displayedNotification.androidNotificationId);
      }

      // Both paths return false, so this hook does not claim the notification as handled.
      return false;
   }


   static class PushNotificationData {

      public int id;

      public String title;

   }

}
