/*
 * Tests how pushes and app-scheme links are routed. The test builds OneSignal's objects by hand,
 * calls NotificationOpenedHandler, and reads the intent it started from the application shadow.
 * That intent is either a sogapp link for ActivityAppLinksHandler or the landing screen. The
 * handler activity parses the link, shows a progress dialog while it fetches the item, starts the
 * matching details screen and finishes. On a bad link it toasts and finishes, and on a failed
 * request it offers Retry or Cancel. Foreground pushes go through NotificationExtenderHandler,
 * which shows the body in ActivityDialog.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.helpers.onesignal.NotificationExtenderHandler;
import com.ixnonix.soutalkhaleej.helpers.onesignal.NotificationOpenedHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityDialog;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.ixnonix.soutalkhaleej.NavigationAndHomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A OneSignal push opened or received in the foreground (the test plays OneSignal's
 * part), and app-scheme links handled by ActivityAppLinksHandler.
 */
public class PushAndDeepLinkTest extends AppTestBase {

    @Test
    public void openedPublicEventsPushShowsThatNews() throws Exception {
        // A PublicEvents push with id 2 maps to the news link for id 2.
        new NotificationOpenedHandler().notificationOpened(openResult("{\"id\":2,\"Segment\":\"PublicEvents\"}"));
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAppLinksHandler.class.getName(), link.getComponent().getClassName());
        assertEquals("sogapp://open/news/2", link.getDataString());
        // The test requires FLAG_ACTIVITY_NEW_TASK on the started link intent.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ActivityAppLinksHandler handler = Robolectric.buildActivity(ActivityAppLinksHandler.class, link).setup().get();
        // The handler finishes only after the news item has loaded and the details intent has been
        // queued.
        waitFor("news loaded", handler::isFinishing);
        Intent details = shadowOf(handler).getNextStartedActivity();
        assertEquals(ActivityNewsDetails.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole NewsModel parceled under KEY_NEWS_MODEL, not just
        // the id.
        NewsModel news = Parcels.unwrap(details.getParcelableExtra("KEY_NEWS_MODEL"));
        assertEquals(2, news.getId());
        assertEquals("New frequency in Al Khor", news.getTitle());
    }

    @Test
    public void pushSegmentsRouteToTheirLinks() throws Exception { // routing rule
        // News goes to the news link, Sessions to session, and Programs, ProgramTimes or a missing
        // Segment to program. An unknown segment or absent data opens the landing screen with no
        // link.
        assertEquals("sogapp://open/news/5", opened("{\"id\":5,\"Segment\":\"News\"}").getDataString());
        assertEquals("sogapp://open/session/5", opened("{\"id\":5,\"Segment\":\"Sessions\"}").getDataString());
        assertEquals("sogapp://open/program/5", opened("{\"id\":5,\"Segment\":\"Programs\"}").getDataString());
        assertEquals("sogapp://open/program/5", opened("{\"id\":5,\"Segment\":\"ProgramTimes\"}").getDataString());
        assertEquals("sogapp://open/program/5", opened("{\"id\":5}").getDataString());
        Intent other = opened("{\"id\":5,\"Segment\":\"Offers\"}");
        assertEquals(ActivityLanding.class.getName(), other.getComponent().getClassName());
        assertNull(other.getData());
        Intent noData = opened(null);
        assertEquals(ActivityLanding.class.getName(), noData.getComponent().getClassName());
        assertNull(noData.getData());
    }

    @Test
    public void pushInForegroundShowsDialog() throws Exception { // foreground (extender)
        // The service is built and created so it has a context before its processing method is
        // called.
        NotificationExtenderHandler extender = Robolectric.buildService(NotificationExtenderHandler.class).create().get();
        OSNotificationReceivedResult received = new OSNotificationReceivedResult();
        received.isAppInFocus = true;
        received.payload = payload("{\"id\":1,\"Segment\":\"News\"}");
        // Called through reflection with setAccessible, as the test does not call the method
        // directly.
        Method processing = NotificationExtenderHandler.class.getDeclaredMethod("onNotificationProcessing", OSNotificationReceivedResult.class);
        processing.setAccessible(true);
        // With the app in focus the method returns false and starts ActivityDialog instead.
        assertFalse((Boolean) processing.invoke(extender, received));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityDialog.class.getName(), intent.getComponent().getClassName());
        ActivityDialog dialog = Robolectric.buildActivity(ActivityDialog.class, intent).setup().get();
        // The dialog shows the payload's body text.
        assertEquals("New festival news", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        tap(dialog.findViewById(R.id.dialogButtonOK));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void appSchemeLinkOpensProgram() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sogapp://open/program/1"));
        // Checks that the manifest routes an app-scheme VIEW intent to the handler activity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ActivityAppLinksHandler.class.getName(), target.activityInfo.name);

        // Only create() runs here, so the progress dialog shown during creation can be checked
        // before the load finishes.
        ActivityController<ActivityAppLinksHandler> controller = Robolectric.buildActivity(ActivityAppLinksHandler.class, view).create();
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_downloading), progress.getContentView().getText().toString());
        ActivityAppLinksHandler handler = controller.start().resume().visible().get();
        waitFor("program loaded", handler::isFinishing);
        // The progress dialog is dismissed once the program has loaded.
        assertFalse(progress.isShowing());
        Intent details = shadowOf(handler).getNextStartedActivity();
        assertEquals(ActivityProgramDetails.class.getName(), details.getComponent().getClassName());
        ProgramModel program = Parcels.unwrap(details.getParcelableExtra("KEY_PROGRAM_MODEL"));
        assertEquals(1, program.getId());
    }

    @Test
    public void appLinkChecks() { // rule: malformed links and unknown types toast and close; a failed request offers Retry/Cancel
        // The bad links are a non-numeric id, a missing id, an extra path segment, a missing type
        // and an unknown type.
        for (String bad : new String[]{"sogapp://open/news/abc", "sogapp://open/news", "sogapp://open/news/1/x", "sogapp://open",
                "sogapp://open/offers/5"}) {
            // Toasts are reset so each link is checked against its own toast, and the link is the
            // assertion message.
            ShadowToast.reset();
            ActivityAppLinksHandler handler = Robolectric.buildActivity(ActivityAppLinksHandler.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(bad))).setup().get();
            assertEquals(bad, handler.getString(R.string.error_unable_to_handle_the_app_link), ShadowToast.getTextOfLatestToast());
            assertTrue(bad, handler.isFinishing());
        }

        // A well-formed link whose request fails here, which leads to the error dialog instead of
        // a toast.
        ActivityAppLinksHandler handler = Robolectric.buildActivity(ActivityAppLinksHandler.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sogapp://open/news/999"))).setup().get();
        waitFor("error dialog", () -> ShadowDialog.getLatestDialog() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).isShown());
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(handler.getString(R.string.txt_retry), error.getActionButton(DialogAction.POSITIVE).getText().toString());
        tap(error.getActionButton(DialogAction.POSITIVE));
        // Retry sends the request again, and its failure shows a new dialog instance, which is why
        // it is compared with the first.
        waitFor("error again", () -> ShadowDialog.getLatestDialog() != error
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).isShown());
        assertFalse(handler.isFinishing());
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertTrue(handler.isFinishing());
        // Cancel closes the handler without starting any details screen.
        assertNull(shadowOf(handler).getNextStartedActivity());
    }

    /** What NotificationOpenedHandler starts for a push with this additional data (null: none). */
    private static Intent opened(String additionalData) throws Exception {
        // Returns the next activity intent queued on the application shadow after the open.
        new NotificationOpenedHandler().notificationOpened(openResult(additionalData));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The open result OneSignal hands to the app when a push is tapped. */
    private static OSNotificationOpenResult openResult(String additionalData) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        // Only the payload is filled; the handler is given nothing else.
        result.notification.payload = payload(additionalData);
        return result;
    }

    private static OSNotificationPayload payload(String additionalData) throws Exception {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.body = "New festival news";
        // A null argument leaves additionalData null, for a push that has no data.
        payload.additionalData = additionalData == null ? null : new JSONObject(additionalData);
        return payload;
    }
}
