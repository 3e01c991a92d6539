/*
 * Tests RequestErrorHandler directly and through screens. Directly, it checks the message chosen
 * for each Volley error type, the bad-request check, and the rule for when an error signs the user
 * out. Through screens, a failed action must leave a toast while the user stays put, and a failed
 * screen load must show a placeholder whose Retry reloads. One test stops the shared backend and
 * restarts it on the same port.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEmailLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityForgetOrChangePassword;
import com.ixnonix.soutalkhaleej.view.activities.ActivityRegister;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backendstub.BackendServer;

import static com.ixnonix.soutalkhaleej.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RequestErrorHandler: the message for each kind of failure, where it is shown (toast for actions,
 * placeholder with Retry for screens), and which answers sign the user out.
 */
public class ErrorHandlingTest extends AppTestBase {

    /**
     * The message depends on the error's class. MessageError keeps its own text; timeout has one
     * message; no-connection and network errors share another; server and auth failures share the
     * server message; anything else, including a plain VolleyError, a non-Volley exception and
     * null, falls to the unknown message.
     */
    @Test
    public void eachErrorKindGetsItsMessage() {
        assertEquals("Shown as is", RequestErrorHandler.getErrorMessage(new MessageError("Shown as is")));
        assertEquals(VolleySingleton.ERROR_TIME_OUT, RequestErrorHandler.getErrorMessage(new TimeoutError()));
        assertEquals(VolleySingleton.ERROR_INTERNET_CONNECTION, RequestErrorHandler.getErrorMessage(new NoConnectionError()));
        assertEquals(VolleySingleton.ERROR_INTERNET_CONNECTION, RequestErrorHandler.getErrorMessage(new NetworkError()));
        assertEquals(VolleySingleton.ERROR_SERVER_ERROR, RequestErrorHandler.getErrorMessage(new ServerError(response(500))));
        // A 401 still reads as a server error here; signing out is a separate step, tested below.
        assertEquals(VolleySingleton.ERROR_SERVER_ERROR, RequestErrorHandler.getErrorMessage(new AuthFailureError(response(401))));
        assertEquals(VolleySingleton.ERROR_UNKNOWN_ERROR, RequestErrorHandler.getErrorMessage(new VolleyError("parse")));
        assertEquals(VolleySingleton.ERROR_UNKNOWN_ERROR, RequestErrorHandler.getErrorMessage(new IllegalStateException()));
        assertEquals(VolleySingleton.ERROR_UNKNOWN_ERROR, RequestErrorHandler.getErrorMessage(null));

        // Only a 400 status counts as a bad request; a 500, or an error with no response at all,
        // does not.
        assertTrue(RequestErrorHandler.isBadRequestError(new ServerError(response(400))));
        assertFalse(RequestErrorHandler.isBadRequestError(new ServerError(response(500))));
        assertFalse(RequestErrorHandler.isBadRequestError(new NoConnectionError()));
    }

    /**
     * Signing out takes both a context and a response with status 401. 400, 403, an auth failure
     * without a response, and a null context all leave the user signed in and start nothing.
     */
    @Test
    public void onlyA401SignsTheUserOut() {
        Context app = RuntimeEnvironment.getApplication();
        UserModelManager.loginOrUpdateUser(new Gson().fromJson(
                "{\"access_token\":\"t\",\"token_type\":\"bearer\",\"email\":\"listener@example.com\"}", UserModel.class));

        RequestErrorHandler.handleUnAuthorizedError(app, new ServerError(response(400)));
        RequestErrorHandler.handleUnAuthorizedError(app, new AuthFailureError(response(403)));
        RequestErrorHandler.handleUnAuthorizedError(app, new AuthFailureError());
        RequestErrorHandler.handleUnAuthorizedError(null, new AuthFailureError(response(401)));
        assertNotNull(UserModelManager.getUserModel());
        // No started activity shows that none of the four calls above reached the sign-out path.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RequestErrorHandler.handleUnAuthorizedError(app, new AuthFailureError(response(401)));
        assertNull(UserModelManager.getUserModel());
        // The 401 clears the stored user and restarts at ActivitySplash with the task cleared.
        LoginTest.assertStartedWithClearedStack(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), ActivitySplash.class);
    }

    /**
     * A wrong password and an unknown address in the reset form each end in a toast, with no
     * sign-in, no new screen and no finishing.
     */
    @Test
    public void failedActionsShowAToastAndStay() {
        ActivityEmailLogin login = Robolectric.buildActivity(ActivityEmailLogin.class).setup().get();
        type(login, R.id.txtEmail, "listener@example.com");
        type(login, R.id.txtPassword, "wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        String wrong = login.getString(R.string.error_wrong_username_password);
        waitFor("wrong password toast", () -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserModelManager.getUserModel());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The placeholder used for failed screen loads stays hidden when an action fails.
        assertEquals(View.GONE, login.findViewById(R.id.listPlaceHolder).getVisibility());

        login.findViewById(R.id.txtForgetPassword).performClick();
        ActivityForgetOrChangePassword forget = Robolectric.buildActivity(ActivityForgetOrChangePassword.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.txtEmail, "nobody@example.com");
        forget.findViewById(R.id.btnSend).performClick();
        waitFor("server error toast", () -> VolleySingleton.ERROR_SERVER_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void failedScreenLoadShowsRetryThatReloads() {
        int port = backend.port();
        backend.stop();
        // The backend is down before the screen is built, so its first load fails with the
        // connection message.
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        ViewGroup placeHolder = (ViewGroup) register.findViewById(R.id.listPlaceHolder);
        ViewGroup message = (ViewGroup) placeHolder.getChildAt(1); // text, then Retry
        waitFor("error message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals(VolleySingleton.ERROR_INTERNET_CONNECTION, ((TextView) message.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, register.findViewById(R.id.vgContent).getVisibility());

        // The same port is used, so the app's base URL reaches the new server.
        backend = BackendServer.start(port);
        Button retry = (Button) message.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // A successful reload shows the content and hides the whole placeholder.
        waitFor("countries", () -> register.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placeHolder.getVisibility());
    }

    /**
     * An empty body and no headers: only the status code matters to these checks.
     */
    private static NetworkResponse response(int status) {
        return new NetworkResponse(status, new byte[0], Collections.<String, String>emptyMap());
    }
}
