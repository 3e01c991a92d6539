/*
 * Covers sign-in by e-mail, Facebook and Twitter from ActivityLogin, and the sign-out forced by an
 * HTTP 401. Each path checks the screen launched with a cleared task, the user JSON kept in
 * preferences, the device id the backend records, and the tags OneSignal holds. Social sign-ins
 * are steered through StandInAccounts.mode and token, which the @After step puts back. The player
 * id is injected, and the tags are read back, through OneSignal's private members by reflection.
 * Other account tests reuse the static helpers, including the direct backend call.
 */
package com.ixnonix.soutalkhaleej;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEmailLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityListPrograms;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import signin.StandInAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with e-mail, Facebook and Twitter, and the forced sign-out on HTTP 401.
 * The static helpers here are shared by the other account tests.
 */
public class LoginTest extends AppTestBase {

    /**
     * Taken when the class loads, before any test changes StandInAccounts.token, so the original
     * can be restored.
     */
    private static final String DEFAULT_TOKEN = StandInAccounts.token;

    @After
    public void resetStandInAccount() {
        // These fields are static, so without the reset the next test would run with this test's
        // mode and token.
        StandInAccounts.mode = null;
        StandInAccounts.token = DEFAULT_TOKEN;
    }

    /**
     * E-mail login goes from ActivityLogin to ActivityEmailLogin and lands on ActivityLanding. It
     * stores the user, sends the OneSignal player id to the backend, and sets tags from the user's
     * subscriptions.
     */
    @Test
    public void emailLoginStoresUserRegistersDeviceAndSendsTags() throws Exception {
        playOneSignalPlayerId("player-t5");
        clearOneSignalTags();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.btnNormalLogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityEmailLogin.class.getName(), next.getComponent().getClassName());

        ActivityEmailLogin emailLogin = Robolectric.buildActivity(ActivityEmailLogin.class, next).setup().get();
        idleFor(100);
        ((EditText) emailLogin.findViewById(R.id.txtEmail)).setText("listener@example.com");
        ((EditText) emailLogin.findViewById(R.id.txtPassword)).setText("secret123");
        emailLogin.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent in place so the assertion below can take it.
        waitFor("landing", () -> shadowOf(emailLogin).peekNextStartedActivity() != null);

        assertStartedWithClearedStack(shadowOf(emailLogin).getNextStartedActivity(), ActivityLanding.class);
        assertTrue(storedUserJson().contains("listener@example.com"));
        assertEquals(2, UserModelManager.getUserModel().getPlaylistCount());
        // The device id reaches the backend in a request of its own after login, so it is polled
        // for.
        waitFor("device id", () -> backend.deviceIds("listener@example.com").contains("player-t5"));
        JSONObject tags = oneSignalTags();
        assertEquals("listener@example.com", tags.getString("Email"));
        assertEquals("true", tags.getString("SubscribedToNewSongs"));
        assertEquals("true", tags.getString("SubscribedToNewPrograms"));
        assertEquals("true", tags.getString("SubscribedToNewNews"));
        // Public events is the one subscription off for this user, so the tags follow each setting
        // and are not all true.
        assertEquals("false", tags.getString("SubscribedToNewPublicEvents"));
    }

    /**
     * On Facebook, cancel and failure each show their own toast and store no user; with mode OK
     * and this token, the app signs in a Facebook user.
     */
    @Test
    public void facebookLoginOfKnownUserAndCancelAndFailure() throws Exception {
        playOneSignalPlayerId("player-t5");
        clearOneSignalTags();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        StandInAccounts.mode = StandInAccounts.Mode.CANCEL;
        login.findViewById(R.id.btnFbLogin).performClick();
        idleFor(10);
        assertEquals(login.getString(R.string.error_facebook_sign_in_cancelled), ShadowToast.getTextOfLatestToast());
        StandInAccounts.mode = StandInAccounts.Mode.FAIL;
        login.findViewById(R.id.btnFbLogin).performClick();
        idleFor(10);
        assertEquals(login.getString(R.string.error_facebook_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(UserModelManager.getUserModel());

        StandInAccounts.mode = StandInAccounts.Mode.OK;
        StandInAccounts.token = "fb-token-1001";
        login.findViewById(R.id.btnFbLogin).performClick();
        waitFor("landing", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertStartedWithClearedStack(shadowOf(login).getNextStartedActivity(), ActivityLanding.class);
        UserModel user = UserModelManager.getUserModel();
        assertEquals("social@example.com", user.getEmailAddress());
        assertEquals("Facebook", user.getProvider());
        assertTrue(storedUserJson().contains("social@example.com"));
        assertEquals("social@example.com", oneSignalTags().getString("Email"));
        // The tags follow this account's settings, where songs are off, unlike the e-mail user
        // above.
        assertEquals("false", oneSignalTags().getString("SubscribedToNewSongs"));
        waitFor("device id", () -> backend.deviceIds("social@example.com").contains("player-t5"));
    }

    /**
     * On Twitter, a cancel shows error_twitter_sign_in_failed; after the account has been
     * registered on the server, mode OK signs it in as a Twitter user.
     */
    @Test
    public void twitterLoginOfKnownUserAndCancel() throws Exception {
        playOneSignalPlayerId("player-t5");
        clearOneSignalTags();
        // an earlier registration of the stand-in Twitter account on the server
        assertEquals(200, http("POST", "/SOG/api/Account/RegisterExternal/?externalUserId=" + StandInAccounts.screenName, null,
                "{\"provider\":\"Twitter\",\"email\":\"tweeter@example.com\",\"fullName\":\"Tweeter\"}")[0]);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        StandInAccounts.mode = StandInAccounts.Mode.CANCEL;
        login.findViewById(R.id.btnTwitterLogin).performClick();
        idleFor(10);
        assertEquals(login.getString(R.string.error_twitter_sign_in_failed), ShadowToast.getTextOfLatestToast());

        StandInAccounts.mode = StandInAccounts.Mode.OK;
        login.findViewById(R.id.btnTwitterLogin).performClick();
        waitFor("landing", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertStartedWithClearedStack(shadowOf(login).getNextStartedActivity(), ActivityLanding.class);
        assertEquals("tweeter@example.com", UserModelManager.getUserModel().getEmailAddress());
        assertEquals("Twitter", UserModelManager.getUserModel().getProvider());
        assertEquals("tweeter@example.com", oneSignalTags().getString("Email"));
        waitFor("device id", () -> backend.deviceIds("tweeter@example.com").contains("player-t5"));
    }

    /**
     * Opening favourite programs with a token the server rejects gets a 401 answer. That answer
     * clears the user and its preference entry and restarts at ActivitySplash with the task
     * cleared.
     */
    @Test
    public void unauthorizedAnswerSignsOutToSplash() {
        // a stored user whose token the server no longer knows
        UserModelManager.loginOrUpdateUser(new Gson().fromJson(
                "{\"access_token\":\"revoked\",\"token_type\":\"bearer\",\"email\":\"listener@example.com\"}", UserModel.class));
        ActivityProfile profile = Robolectric.buildActivity(ActivityProfile.class).setup().get();
        profile.findViewById(R.id.vgFavPrograms).performClick();
        Intent favourites = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActivityListPrograms.class.getName(), favourites.getComponent().getClassName());
        // Setting up the list screen sends the request; the sign-out then happens asynchronously,
        // hence the wait.
        Robolectric.buildActivity(ActivityListPrograms.class, favourites).setup();
        waitFor("sign-out", () -> UserModelManager.getUserModel() == null);

        assertNull(storedUserJson());
        assertStartedWithClearedStack(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ActivitySplash.class);
    }

    // ---- helpers shared by the account tests ----

    static void assertStartedWithClearedStack(Intent intent, Class<? extends Activity> activity) {
        // The null check comes first so a missing start fails clearly; other flags may be set too,
        // but FLAG_ACTIVITY_CLEAR_TASK must be among them.
        assertNotNull(intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The user JSON the app keeps in its preferences, or null. */
    static String storedUserJson() {
        // Reads the preferences file and key the app writes the user to; the test above expects
        // null after sign-out.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
                .getString("user_pref", null);
    }

    /** Logs in through the app's data layer (as the e-mail login does) and waits for the stored user. */
    static UserModel logIn(String email, String password, String deviceId) {
        // The success callback ignores the user; an error becomes an AssertionError inside the
        // error callback.
        DataProvider.loginUsingEmail(email, password, deviceId).subscribe(u -> { }, e -> { throw new AssertionError(e); });
        // The result is read from UserModelManager once it holds a user, not from the emission.
        waitFor("login", () -> UserModelManager.getUserModel() != null);
        return UserModelManager.getUserModel();
    }

    /** Plays OneSignal's part: the player id it keeps once its own server registered the device. */
    static void playOneSignalPlayerId(String id) throws Exception {
        // saveUserId is private, so it is looked up by name, made accessible and invoked as a
        // static method with a null target.
        Method save = Class.forName("com.onesignal.OneSignal").getDeclaredMethod("saveUserId", String.class);
        save.setAccessible(true);
        save.invoke(null, id);
    }

    /** Drops the tags an earlier test left in OneSignal (its state outlives a test). */
    static void clearOneSignalTags() {
        // Every tag key the tests assert on is removed, so oneSignalTags afterwards shows only
        // what the next login sets.
        OneSignal.deleteTags(Arrays.asList("Email", "SubscribedToNewPrograms", "SubscribedToNewSongs",
                "SubscribedToNewNews", "SubscribedToNewPublicEvents"));
    }

    /** The tags OneSignal holds to send to its server. */
    static JSONObject oneSignalTags() throws Exception {
        // getTags(false) is called reflectively; its result object keeps the JSON in a field named
        // result, which is read the same way.
        Method getTags = Class.forName("com.onesignal.OneSignalStateSynchronizer").getDeclaredMethod("getTags", boolean.class);
        getTags.setAccessible(true);
        Object result = getTags.invoke(null, false);
        Field tags = result.getClass().getDeclaredField("result");
        tags.setAccessible(true);
        return (JSONObject) tags.get(result);
    }

    /** A call straight to the backend stand-in: {status, body}. */
    static Object[] http(String method, String path, String token, String json) throws Exception {
        // Goes straight to the running backend at its base URL, bypassing the app's request code.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is written before getResponseCode, which sends the request with it.
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // For statuses of 400 and up the error stream is read, since getInputStream throws an
        // IOException for them.
        try (Scanner in = new Scanner(code >= 400 ? c.getErrorStream() : c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body a single token; an empty body gives "" instead
            // of a NoSuchElementException.
            return new Object[]{code, in.useDelimiter("\\A").hasNext() ? in.next() : ""};
        }
    }
}
