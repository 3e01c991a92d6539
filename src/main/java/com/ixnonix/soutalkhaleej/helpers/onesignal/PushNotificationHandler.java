/*
 * Turns a tapped push, or a notification stored in the app, into an activity launch. Each
 * constructor reduces its source to an id and a segment name, with id 0 and "General" as the
 * fallback. HandlePush then asks prepareIntent for the destination. prepareIntent maps the segment
 * to ActivityAppLinksHandler plus an app-scheme deep link, or to ActivityLanding, and starts that
 * activity from the application context.
 */
package com.ixnonix.soutalkhaleej.helpers.onesignal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.models.Notification;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.onesignal.OSNotificationOpenResult;

import org.json.JSONObject;

public class PushNotificationHandler {


   public static final String CHANNEL_NEW_NEWS_ADDED = "News";
   public static final String CHANNEL_NEW_PROGRAM_ADDED = "Programs";
   public static final String CHANNEL_NEW_PUBLIC_EVENT_ADDED = "PublicEvents";
   public static final String CHANNEL_NEW_SONG_ADDED = "Sessions";
   public static final String CHANNEL_PROGRAM_TIMES = "ProgramTimes";

   PushNotificationData notificationData;


   /**
    * Without additional data the push has no target, so id 0 and "General" are set; "General"
    * matches no case and leads to ActivityLanding.
    */
   public PushNotificationHandler(OSNotificationOpenResult result) {


      JSONObject additionalData = result.notification.payload.additionalData;

      notificationData = new PushNotificationData();
      notificationData.title = result.notification.payload.body;
      if (additionalData != null) {
         // optInt gives 0 for a missing id and optString gives an empty string for a missing
         // segment; an empty segment takes the program route below.
         notificationData.id = additionalData.optInt("id");
         notificationData.channelName = additionalData.optString("Segment");
      } else {
         notificationData.id = 0;
         notificationData.channelName = "General";

      }
   }

   /**
    * A stored notification with type 0 gets the same General fallback; any other type routes by
    * its segment and associated id.
    */
   public PushNotificationHandler(Notification notification) {

      notificationData = new PushNotificationData();
      notificationData.title = notification.message;
      if (notification.type !=0 ) {
         notificationData.id = notification.associatedId;
         notificationData.channelName = notification.segment;
      } else {
         notificationData.id = 0;
         notificationData.channelName = "General";

      }
   }

   /**
    * The intent is started from the application context, which is why prepareIntent sets
    * FLAG_ACTIVITY_NEW_TASK.
    */
   public void HandlePush() {
      Intent intent = prepareIntent(MyApplication.getAppContext(), notificationData);

      MyApplication.getAppContext().startActivity(intent);

   }

   private Intent prepareIntent(Context context, final PushNotificationData notificationData) {
      Intent intent = null;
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
            // Both program segments share one route: "ProgramTimes" with id 7 becomes
            // ActivityAppLinksHandler with constructAppSchemeUrl(7, "program").
            case CHANNEL_PROGRAM_TIMES:
               destinationActivity = ActivityAppLinksHandler.class;
               deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "program");
               break;

            default:
               // The default route leaves deepLinkingUrl null, so no data URI is attached to the
               // intent.
               destinationActivity = ActivityLanding.class;
               break;
         }

      } else {
         destinationActivity = ActivityAppLinksHandler.class;
         deepLinkingUrl = DeepLinkingUtils.constructAppSchemeUrl(id, "program");
      }

      intent = new Intent(context, destinationActivity);

      if (deepLinkingUrl != null) {
         intent.setData(Uri.parse(deepLinkingUrl));
      }

      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      return intent;

   }


   static class PushNotificationData {

      public int id;

      public String title;

      public String channelName;

   }


}
