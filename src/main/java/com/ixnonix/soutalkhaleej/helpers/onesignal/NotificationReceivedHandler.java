/*
 * Posts the app's own local notification when OneSignal delivers a push that has additional data.
 * The "id" and "Segment" fields pick a destination activity and an app-scheme deep link. The
 * intent is wrapped in a TaskStackBuilder PendingIntent, and the notification is posted on a
 * single channel. No notification is posted when the data is missing or the id is 0.
 */
package com.ixnonix.soutalkhaleej.helpers.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
   public static final String CHANNEL_NEW_NEWS_ADDED = "News";
   public static final String CHANNEL_NEW_PROGRAM_ADDED = "Programs";
   public static final String CHANNEL_NEW_PUBLIC_EVENT_ADDED = "PublicEvents";
   public static final String CHANNEL_NEW_SONG_ADDED = "Sessions";

   @Override
   public void notificationReceived(OSNotification notification) {
      JSONObject additionalData = notification.payload.additionalData;
      // With no additional data there is no id or segment to route by, so nothing is posted.
      if (additionalData == null) {
         return;
      }

      final PushNotificationData notificationData = new PushNotificationData();
      // optInt yields 0 when "id" is absent or not numeric, and optString yields an empty string
      // for a missing "Segment". An id of 0 makes preparePendingIntent return null, which skips
      // the notification.
      notificationData.id = additionalData.optInt("id");
      notificationData.title = notification.payload.body;
      notificationData.channelName = additionalData.optString("Segment");
      PendingIntent pendingIntent = preparePendingIntent(MyApplication.getAppContext(), notificationData);

      if (pendingIntent != null) {
         showNotification(MyApplication.getAppContext(), notificationData, pendingIntent);

      }
   }

   private void showNotification(Context context, final PushNotificationData notificationData, PendingIntent pendingIntent) {

      try {
         // The builder and the Android 8+ channel below must use this same id, or the posted
         // notification is not shown on those versions.
         final String CHANNEL_ID = "sound_of_gulf_channel_01"; // The id of the channel.

         NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

         builder.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
         builder.setContentTitle(context.getString(R.string.app_name));
         builder.setContentText(notificationData.title);
         builder.setAutoCancel(true);
         builder.setOnlyAlertOnce(true);
         builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
         builder.setContentIntent(pendingIntent);


         Notification notification = builder.build();

         NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

         if (notificationManager != null) {

            // Channels exist only from API 26; creating one that already exists leaves it as is,
            // so repeating this on each post does not reset it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

               NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);
               notificationManager.createNotificationChannel(mChannel);
            }


            notificationManager.notify(getNotificationId(), notification);
         }

      } catch (Throwable e) {
         GeneralUtils.logError(e);
      }
   }


   private PendingIntent preparePendingIntent(Context context, final PushNotificationData notificationData) {
      PendingIntent pendingIntent = null;

      // Example: Segment "Sessions" with id 42 opens ActivityAppLinksHandler with
      // constructAppSchemeUrl(42, "session"). A segment with no case, such as "ProgramTimes",
      // opens ActivityLanding with no data.
      if (notificationData.id != 0) {
         Class destinationActivity = null;
         String deepLinkingUrl = null;
         int id = notificationData.id;

         if (!ValidationUtils.isStringEmpty(notificationData.channelName)) {
            switch (notificationData.channelName) {
               case CHANNEL_NEW_NEWS_ADDED:
               case CHANNEL_NEW_PUBLIC_EVENT_ADDED:
                  destinationActivity = ActivityAppLinksHandler.class;
                  deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "news");
                  break;

               case CHANNEL_NEW_SONG_ADDED:
                  destinationActivity = ActivityAppLinksHandler.class;
                  deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "session");
                  break;

               case CHANNEL_NEW_PROGRAM_ADDED:
                  destinationActivity = ActivityAppLinksHandler.class;
                  deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "program");
                  break;

               default:
                  destinationActivity = ActivityLanding.class;
                  break;
            }

         } else {
            destinationActivity = ActivityAppLinksHandler.class;
            deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "program");
         }

         Intent deepLinkIntent = new Intent(context, destinationActivity);

         if (deepLinkingUrl != null) {
            deepLinkIntent.setData(Uri.parse(deepLinkingUrl));
         }


         // addParentStack places the destination's declared parent activities beneath it, so Back
         // from the opened screen leads through them. FLAG_UPDATE_CURRENT lets a matching existing
         // PendingIntent take the new extras.
         TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
         taskStackBuilder.addParentStack(destinationActivity);
         taskStackBuilder.addNextIntent(deepLinkIntent);
         pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


      }

      return pendingIntent;

   }


   /**
    * Casting the millisecond clock to int keeps its low 32 bits. Posts made in different
    * milliseconds get different ids, so a new notification does not replace an earlier one.
    */
   private int getNotificationId() {
      //generate unique id
      return (int) System.currentTimeMillis();
   }

   /**
    * Holds what is read from one push: the routing id, the body text and the segment name.
    */
   static class PushNotificationData {

      public int id;

      public String title;

      public String channelName;

   }

}
