/*
 * Robolectric tests cover the own-profile screen, the edit screen, the notification switches,
 * signing out, and restoring the user from preferences. Most changes are checked in three places:
 * the user held by UserModelManager and its stored JSON, the server profile read over http with
 * the user's access token, and the OneSignal tags. Login, http and tag helpers come from
 * LoginTest, and typing and photo picking come from RegisterTest. Activities are built directly
 * with Robolectric.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.CountryModel;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEditProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixnonix.soutalkhaleej.LoginTest.assertStartedWithClearedStack;
import static com.ixnonix.soutalkhaleej.LoginTest.http;
import static com.ixnonix.soutalkhaleej.LoginTest.logIn;
import static com.ixnonix.soutalkhaleej.LoginTest.oneSignalTags;
import static com.ixnonix.soutalkhaleej.LoginTest.storedUserJson;
import static com.ixnonix.soutalkhaleej.RegisterTest.pickPhoto;
import static com.ixnonix.soutalkhaleej.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The own profile, editing it, the push switches, signing out, and the
 * stored user of UserModelManager.
 */
public class ProfileTest extends AppTestBase {

    @Test
    public void drawerHeaderOpensMyProfile() {
        // Logs in through the LoginTest helper before any screen opens, so the landing starts with
        // a stored user.
        logIn("listener@example.com", "secret123", null);
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        assertEquals("listener@example.com", ((TextView) landing.findViewById(R.id.txtSubTitle)).getText().toString());
        // Tapping the header image must start the profile screen; the started intent is checked
        // and then opened.
        landing.findViewById(R.id.ivProfileImage).performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(ActivityProfile.class.getName(), next.getComponent().getClassName());

        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class, next).setup().get();
        // The content group becomes visible once the profile has loaded, so the assertions wait
        // for it.
        waitFor("countries", () -> profile.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        assertEquals("سارة أحمد", text(profile, R.id.txtTitle));
        assertEquals("سارة أحمد", profile.getTitle().toString());
        assertEquals("listener@example.com", text(profile, R.id.txtSubTitle));
        assertEquals("+97455500001", text(profile, R.id.txtPhoneValue));
        assertEquals("قطر", text(profile, R.id.txtCountryValue));
        assertEquals(profile.getString(R.string.txt_female), text(profile, R.id.txtGenderValue));
        // The playlist count of this fixture user.
        assertEquals("2", text(profile, R.id.txtPlaylistsCount));
        assertTrue(((SwitchCompat) profile.findViewById(R.id.swNewSong)).isChecked());
        assertFalse(((SwitchCompat) profile.findViewById(R.id.swNewEvents)).isChecked());
    }

    @Test
    public void editProfileSavesPhotoGenderCountryAndPhone() throws Exception {
        // The returned user is kept for its access token, which the server read further down
        // needs.
        UserModel user = logIn("listener@example.com", "secret123", null);
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor("profile", () -> profile.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.imgBtnEdit).performClick();
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor("countries", () -> edit.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        Spinner countries = (Spinner) edit.findViewById(R.id.spCountries);
        // The country spinner starts on the user's stored country, id 2.
        assertEquals(2, ((CountryModel) countries.getSelectedItem()).getId());

        edit.findViewById(R.id.rBtnMale).performClick();
        // Spinner position 3 is saved as country id "4", as the stored user and the server both
        // show below.
        countries.setSelection(3);
        type(edit, R.id.txtPhone, "+97455500009");
        // Picks the photo through the change-image button, as the RegisterTest helper does.
        pickPhoto(edit, R.id.btnChangeImage);
        edit.findViewById(R.id.btnSave).performClick();
        waitFor("close", edit::isFinishing);

        UserModel stored = UserModelManager.getUserModel();
        // The gender is true after choosing the male button, both here and on the server.
        assertTrue(stored.getGender());
        assertEquals("4", stored.getCountryId());
        assertEquals("+97455500009", stored.getPhoneNumber());
        assertEquals("up-1", stored.getImageFileId());
        assertTrue(storedUserJson().contains("+97455500009"));
        // http returns an array whose element 1 is the response body, read here as JSON.
        JSONObject server = new JSONObject((String) http("GET", "/SOG/api/Profile/View/", user.getAccessToken(), null)[1]);
        assertEquals("up-1", server.getString("image"));
        assertEquals("4", server.getString("countryId"));
        assertTrue(server.getBoolean("gender"));
        // the profile below refreshes on the update event
        assertEquals("+97455500009", text(profile, R.id.txtPhoneValue));
        // The gender label also updates on the profile screen that stayed open below the edit
        // screen.
        assertEquals(profile.getString(R.string.txt_male), text(profile, R.id.txtGenderValue));
    }

    @Test
    public void notificationSwitchUpdatesServerAndTagsAndRevertsOnFailure() throws Exception {
        UserModel user = logIn("listener@example.com", "secret123", null);
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor("profile", () -> profile.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        // Resets the tag to "true" so the later "false" can only come from the switch.
        OneSignal.sendTag("SubscribedToNewSongs", "true"); // as the login left it

        // Turning the new-song switch off is expected to update the stored user, the server and
        // the OneSignal tag.
        profile.findViewById(R.id.swNewSong).performClick();
        waitFor("update", () -> !UserModelManager.getUserModel().isInterestedInNewSongAdded());
        assertEquals("false", oneSignalTags().getString("SubscribedToNewSongs"));
        JSONObject server = new JSONObject((String) http("GET", "/SOG/api/Profile/View/", user.getAccessToken(), null)[1]);
        assertFalse(server.getBoolean("interestedInNewSongAdded"));
        assertFalse(((SwitchCompat) profile.findViewById(R.id.swNewSong)).isChecked());

        // With no active network the next request fails before it is sent, and the app shows its
        // connection-error toast.
        ConnectivityManager cm = (ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SwitchCompat news = (SwitchCompat) profile.findViewById(R.id.swNewNews);
        news.performClick();
        waitFor("error toast", () -> VolleySingleton.ERROR_INTERNET_CONNECTION.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the news switch is back to checked, and the stored flag still says
        // interested.
        assertTrue(news.isChecked());
        assertTrue(UserModelManager.getUserModel().isInterestedInNewNewsAdded());
    }

    @Test
    public void switchToggledBeforeTheLastAnswerKeepsBothChanges() throws Exception {
        UserModel user = logIn("listener@example.com", "secret123", null);
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        waitFor("profile", () -> profile.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        // Resets the tag to "true" so the later "false" can only come from the switch.
        OneSignal.sendTag("SubscribedToNewSongs", "true");

        // First toggle: new songs off.
        profile.findViewById(R.id.swNewSong).performClick();
        // The server has the first change, but its answer waits on the main looper until the
        // second toggle has cancelled it.
        for (int i = 0; i < 750 && profileOnServer(user).getBoolean("interestedInNewSongAdded"); i++) {
            // Polls the server for at most 750 rounds of 20 ms, about 15 seconds.
            Thread.sleep(20);
        }
        // The second toggle is made while the first answer is still pending; both changes must
        // survive.
        profile.findViewById(R.id.swNewEvents).performClick();
        waitFor("update", () -> UserModelManager.getUserModel().isInterestedInNewPublicEventAdded());

        assertFalse(profileOnServer(user).getBoolean("interestedInNewSongAdded"));
        assertTrue(profileOnServer(user).getBoolean("interestedInNewPublicEventAdded"));
        assertFalse(((SwitchCompat) profile.findViewById(R.id.swNewSong)).isChecked());
        assertEquals("false", oneSignalTags().getString("SubscribedToNewSongs"));
        assertEquals("true", oneSignalTags().getString("SubscribedToNewPublicEvents"));
    }

    private static JSONObject profileOnServer(UserModel user) throws Exception {
        // Reads the current server profile of this user as JSON.
        return new JSONObject((String) http("GET", "/SOG/api/Profile/View/", user.getAccessToken(), null)[1]);
    }

    @Test
    public void signOutAsksAboutDownloadsClearsUserAndRestarts() throws Exception {
        // Makes OneSignal report this player id, so the login registers it with the backend as a
        // device id.
        LoginTest.playOneSignalPlayerId("player-t5");
        logIn("listener@example.com", "secret123", "player-t5");
        waitFor("device id", () -> backend.deviceIds("listener@example.com").contains("player-t5"));
        ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class).setup().get();
        // A downloaded track makes sign-out ask whether to delete downloads; subscribe() is needed
        // for the add to run.
        DownloadedTracksManager.addTrack(new PlayerItem("Sea Breeze-1", PlayerItem.TYPE_EPISODE, -1, 1,
                "Sea Breeze", "Gulf Strings", "http://127.0.0.1/none.mp3", null, null)).subscribe();
        waitFor("download", () -> MyApplication.getAppSingleton().getDownloadedTracks().size() == 1);

        // the tags an e-mail login left
        LoginTest.clearOneSignalTags();
        // Sets the tags as an e-mail login would leave them, after clearing any earlier ones.
        OneSignal.sendTag("Email", "listener@example.com");
        OneSignal.sendTag("SubscribedToNewSongs", "true");
        OneSignal.sendTag("SubscribedToNewNews", "true");

        RecyclerView drawer = (RecyclerView) landing.findViewById(R.id.rvList);
        // The drawer has 14 entries and sign-out is the last one. It is scrolled into view first
        // so its view holder exists.
        assertEquals(14, drawer.getAdapter().getItemCount());
        drawer.scrollToPosition(13);
        idleFor(10);
        drawer.findViewHolderForAdapterPosition(13).itemView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(landing.getString(R.string.txt_downloads_delete_confirmation), dialog.getTitleView().getText().toString());
        // The negative answer signs out without deleting downloads, which is why one track remains
        // at the end.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idleFor(10);

        // Sign-out removes the user from memory and from stored preferences, then restarts at the
        // splash screen with a cleared task stack.
        assertNull(UserModelManager.getUserModel());
        assertNull(storedUserJson());
        assertStartedWithClearedStack(shadowOf(landing).getNextStartedActivity(), ActivitySplash.class);
        JSONObject tags = oneSignalTags();
        // All four subscription tags become "false", while the Email tag keeps its value.
        assertEquals("false", tags.getString("SubscribedToNewSongs"));
        assertEquals("false", tags.getString("SubscribedToNewNews"));
        assertEquals("false", tags.getString("SubscribedToNewPrograms"));
        assertEquals("false", tags.getString("SubscribedToNewPublicEvents"));
        assertEquals("listener@example.com", tags.getString("Email"));
        // The device id is removed from the backend asynchronously, so the test waits for the list
        // to empty.
        waitFor("device id removed", () -> backend.deviceIds("listener@example.com").isEmpty());
        assertEquals(1, MyApplication.getAppSingleton().getDownloadedTracks().size());
    }

    @Test
    public void storedUserIsRestoredFromPrefsAndClearedBySignOut() {
        assertFalse(UserModelManager.isUserLoggedIn());
        // commit() writes the user JSON synchronously, so the next isUserLoggedIn call reads it
        // from preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit()
                .putString("user_pref", "{\"access_token\":\"t\",\"token_type\":\"bearer\",\"email\":\"listener@example.com\"}").commit();

        assertTrue(UserModelManager.isUserLoggedIn());
        assertEquals("listener@example.com", UserModelManager.getUserModel().getEmailAddress());
        UserModel same = new UserModel();
        same.setEmailAddress("listener@example.com");
        // A user with the same e-mail counts as the logged-in user, and a different e-mail does
        // not.
        assertTrue(UserModelManager.isTheLoggedInUser(same));
        same.setEmailAddress("social@example.com");
        assertFalse(UserModelManager.isTheLoggedInUser(same));

        // signOut clears both the in-memory user and the stored JSON, so a later read finds no
        // user to restore.
        UserModelManager.signOut();
        assertNull(UserModelManager.getUserModel());
        assertNull(storedUserJson());
        assertFalse(UserModelManager.isUserLoggedIn());
    }
}
