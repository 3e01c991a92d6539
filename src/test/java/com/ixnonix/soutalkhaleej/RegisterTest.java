/*
 * Robolectric tests that drive the e-mail registration, social-login completion, forgot-password
 * and change-password screens through their real views, then check which activity was started
 * next, the stored user and what the backend's token endpoint returns. Robolectric only records
 * the activities an app starts and does not launch them, so each test takes the recorded Intent
 * and builds the next activity from it by hand. Typing goes through type, taps through
 * performClick, and waitFor or idleFor from AppTestBase let backend replies arrive before the
 * asserts run. StandInAccounts.pictureUrl is static state shared by every test in the JVM, so one
 * test overrides it and the @After hook puts it back.
 */
package com.ixnonix.soutalkhaleej;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEditProfile;
import com.ixnonix.soutalkhaleej.view.activities.ActivityEmailLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityForgetOrChangePassword;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityRegister;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.iwf.photopicker.PhotoPickerActivity;
import signin.StandInAccounts;

import static com.ixnonix.soutalkhaleej.LoginTest.assertStartedWithClearedStack;
import static com.ixnonix.soutalkhaleej.LoginTest.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering by e-mail and after a first social login, forgotten and changed passwords, and the
 * form validators on their screens.
 */
public class RegisterTest extends AppTestBase {

    /**
     * Read once when the class loads, before any test has changed it, so resetStandInAccount has
     * the value to restore.
     */
    private static final String DEFAULT_PICTURE = StandInAccounts.pictureUrl;

    /**
     * Runs after every test, pass or fail; without it the picture URL set by the social-login test
     * would leak into later tests in the same JVM.
     */
    @After
    public void resetStandInAccount() {
        StandInAccounts.pictureUrl = DEFAULT_PICTURE;
    }

    @Test
    public void registerWithEmailAndPhoto() throws Exception {
        // Registration is reached from the e-mail login screen's register button, and the Intent
        // that tap started becomes the register activity's launch Intent.
        ActivityEmailLogin emailLogin = Robolectric.buildActivity(ActivityEmailLogin.class).setup().get();
        emailLogin.findViewById(R.id.btnRegister).performClick();
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class,
                shadowOf(emailLogin).getNextStartedActivity()).setup().get();
        // vgContent only becomes visible once the countries have loaded; before that the country
        // spinner has no entries and setSelection(2) would have nothing to pick.
        waitFor("countries", () -> register.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);

        type(register, R.id.txtUserName, "New Listener");
        type(register, R.id.txtEmail, "new@example.com");
        type(register, R.id.txtPassword, "pass1234");
        type(register, R.id.txtConfirmPassword, "pass1234");
        type(register, R.id.txtPhone, "+97455512345");
        register.findViewById(R.id.rBtnMale).performClick();
        ((Spinner) register.findViewById(R.id.spCountries)).setSelection(2);
        // After the picker's result is handled, vgProfileData must be visible for the next assert
        // to pass.
        pickPhoto(register, R.id.btnUploadImage);
        assertEquals(View.VISIBLE, register.findViewById(R.id.vgProfileData).getVisibility());

        register.findViewById(R.id.btnRegister).performClick();
        // peek leaves the Intent queued so the assert below can still take it with
        // getNextStartedActivity.
        waitFor("email login", () -> shadowOf(register).peekNextStartedActivity() != null);

        // E-mail registration returns to e-mail login with a cleared back stack and does not sign
        // the user in, which is why no user model is stored.
        assertStartedWithClearedStack(shadowOf(register).getNextStartedActivity(), ActivityEmailLogin.class);
        assertNull(UserModelManager.getUserModel());
        // Signs in against the backend directly to read back what registration sent; http returns
        // the status in element 0 and the body in element 1.
        Object[] token = http("POST", "/SOG/token?grant_type=password&username=new@example.com&password=pass1234", null, null);
        assertEquals(200, token[0]);
        String user = (String) token[1];
        // The body must hold the uploaded image id up-1, country 3, gender true from the male
        // radio button and the typed phone; the body is the failure message, so a failing run
        // prints it.
        assertTrue(user, user.contains("\"image\":\"up-1\"") && user.contains("\"countryId\":\"3\"")
                && user.contains("\"gender\":true") && user.contains("+97455512345"));
    }

    @Test
    public void finishRegistrationAfterFirstFacebookLogin() {
        // Points the social account's picture at the backend's image download; the assert below
        // then expects the registered user to carry image id up-1.
        StandInAccounts.pictureUrl = backend.baseUrl() + "/SOG/api/Images/DownloadImage/?imageId=img-user";
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        login.findViewById(R.id.btnFbLogin).performClick();
        // For this account the social login leads to the register screen rather than to landing,
        // and the next assert checks exactly that.
        waitFor("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityRegister.class.getName(), next.getComponent().getClassName());

        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, next).setup().get();
        waitFor("countries", () -> register.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        // Name and e-mail come prefilled from StandInAccounts, while the password field and the
        // photo button are hidden in this flow.
        assertEquals(StandInAccounts.name, text(register, R.id.txtUserName));
        assertEquals(StandInAccounts.email, text(register, R.id.txtEmail));
        assertEquals(View.GONE, register.findViewById(R.id.txtPassword).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.btnUploadImage).getVisibility());

        // Tapping register without typing anything shows that the prefilled fields pass every
        // validator.
        register.findViewById(R.id.btnRegister).performClick();
        waitFor("landing", () -> shadowOf(register).peekNextStartedActivity() != null);

        // Unlike e-mail registration, this flow signs the user in and goes straight to
        // ActivityLanding with a cleared stack.
        assertStartedWithClearedStack(shadowOf(register).getNextStartedActivity(), ActivityLanding.class);
        UserModel user = UserModelManager.getUserModel();
        assertEquals(StandInAccounts.email, user.getEmailAddress());
        assertEquals("Facebook", user.getProvider());
        assertEquals("up-1", user.getImageFileId());
        // storedUserJson shows the user was written to storage as well as held in memory by
        // UserModelManager.
        assertTrue(LoginTest.storedUserJson().contains(StandInAccounts.email));
    }

    @Test
    public void forgotPasswordSendsResetAndCloses() {
        ActivityEmailLogin emailLogin = Robolectric.buildActivity(ActivityEmailLogin.class).setup().get();
        emailLogin.findViewById(R.id.txtForgetPassword).performClick();
        // The same activity serves forgot and change password; the title set from the launch
        // Intent tells which mode the e-mail login screen asked for.
        ActivityForgetOrChangePassword forget = Robolectric.buildActivity(ActivityForgetOrChangePassword.class,
                shadowOf(emailLogin).getNextStartedActivity()).setup().get();
        assertEquals(forget.getString(R.string.txt_forget_password), forget.getTitle().toString());

        type(forget, R.id.txtEmail, "listener@example.com");
        forget.findViewById(R.id.btnSend).performClick();
        // The screen finishes itself only once the backend accepts the request, so waiting for
        // isFinishing also waits for the reply before the toast is checked.
        waitFor("close", forget::isFinishing);
        assertEquals(forget.getString(R.string.txt_forget_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRejectsWrongOldOneThenChanges() throws Exception {
        // Changing a password needs a signed-in user, and the edit profile screen below is opened
        // as that user.
        LoginTest.logIn("listener@example.com", "secret123", null);
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        edit.findViewById(R.id.btnChangePassword).performClick();
        ActivityForgetOrChangePassword change = Robolectric.buildActivity(ActivityForgetOrChangePassword.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();

        type(change, R.id.txtOldPassword, "not-my-password");
        type(change, R.id.txtNewPassword, "newpass99");
        type(change, R.id.txtConfirmNewPassword, "newpass99");
        change.findViewById(R.id.btnChange).performClick();
        String wrongOld = change.getString(R.string.error_wrong_old_password);
        // The old password is checked by the backend, so the error toast arrives asynchronously;
        // the screen must stay open for another try.
        waitFor("error toast", () -> wrongOld.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        // Only the old password is retyped; the new and confirm fields keep newpass99 from the
        // first attempt.
        type(change, R.id.txtOldPassword, "secret123");
        change.findViewById(R.id.btnChange).performClick();
        waitFor("close", change::isFinishing);
        assertEquals(change.getString(R.string.txt_change_password_success), ShadowToast.getTextOfLatestToast());
        // A 200 from the token endpoint with newpass99 proves the change reached the backend.
        assertEquals(200, http("POST", "/SOG/token?grant_type=password&username=listener@example.com&password=newpass99", null, null)[0]);
    }

    @Test
    public void guestFormsMarkTheFirstBadFieldAndSendNothing() {
        ActivityEmailLogin login = Robolectric.buildActivity(ActivityEmailLogin.class).setup().get();
        // The validators run in field order and stop at the first failure: an empty e-mail is
        // flagged before its format, and the e-mail before the password.
        assertFieldError(login, R.id.btnLogin, R.id.txtEmail, R.string.error_empty_field);
        type(login, R.id.txtEmail, "abc");
        assertFieldError(login, R.id.btnLogin, R.id.txtEmail, R.string.error_validate_email);
        // With surrounding spaces the address is accepted, because the next error lands on the
        // empty password instead.
        type(login, R.id.txtEmail, " listener@example.com ");
        assertFieldError(login, R.id.btnLogin, R.id.txtPassword, R.string.error_empty_field);

        // startedBy reuses the same login screen to open forgot password, so no second login
        // activity is needed.
        ActivityForgetOrChangePassword forget = Robolectric.buildActivity(ActivityForgetOrChangePassword.class,
                startedBy(login, R.id.txtForgetPassword)).setup().get();
        assertFieldError(forget, R.id.btnSend, R.id.txtEmail, R.string.error_empty_field);

        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, startedBy(login, R.id.btnRegister)).setup().get();
        waitFor("countries", () -> register.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        // Each later step fixes the field just flagged, so the next check in order comes up: name,
        // e-mail format, password strength, confirmation, phone.
        assertFieldError(register, R.id.btnRegister, R.id.txtUserName, R.string.error_empty_field);
        type(register, R.id.txtUserName, "New Listener");
        type(register, R.id.txtEmail, "new@example");
        assertFieldError(register, R.id.btnRegister, R.id.txtEmail, R.string.error_validate_email);
        type(register, R.id.txtEmail, "new@example.com");
        // Five characters are rejected as weak, and the six-character 123456 below gets past this
        // check, because the next error falls on the confirmation.
        type(register, R.id.txtPassword, "12345");
        assertFieldError(register, R.id.btnRegister, R.id.txtPassword, R.string.error_weak_password);
        type(register, R.id.txtPassword, "123456");
        type(register, R.id.txtConfirmPassword, "1234567");
        assertFieldError(register, R.id.btnRegister, R.id.txtConfirmPassword, R.string.error_password_does_not_match);
        type(register, R.id.txtConfirmPassword, "123456");
        type(register, R.id.txtPhone, "abc");
        assertFieldError(register, R.id.btnRegister, R.id.txtPhone, R.string.error_not_valid_phone_number);
        // None of the rejected taps signed anyone in or stored a user.
        assertNull(UserModelManager.getUserModel());
    }

    @Test
    public void accountFormsMarkTheFirstBadFieldAndSendNothing() {
        LoginTest.logIn("listener@example.com", "secret123", null);
        ActivityEditProfile edit = Robolectric.buildActivity(ActivityEditProfile.class).setup().get();
        waitFor("countries", () -> edit.findViewById(R.id.vgContent).getVisibility() == View.VISIBLE);
        type(edit, R.id.txtPhone, "abc");
        // On edit profile a bad phone blocks saving, and the screen stays open.
        assertFieldError(edit, R.id.btnSave, R.id.txtPhone, R.string.error_not_valid_phone_number);
        assertFalse(edit.isFinishing());

        ActivityForgetOrChangePassword change = Robolectric.buildActivity(ActivityForgetOrChangePassword.class,
                startedBy(edit, R.id.btnChangePassword)).setup().get();
        assertFieldError(change, R.id.btnChange, R.id.txtOldPassword, R.string.error_empty_field);
        type(change, R.id.txtOldPassword, "secret123");
        // "short" has five characters, below the six that the register form accepted.
        type(change, R.id.txtNewPassword, "short");
        assertFieldError(change, R.id.btnChange, R.id.txtNewPassword, R.string.error_weak_password);
        type(change, R.id.txtNewPassword, "newpass99");
        // An empty confirmation is reported as empty before any mismatch check.
        assertFieldError(change, R.id.btnChange, R.id.txtConfirmNewPassword, R.string.error_empty_field);
        type(change, R.id.txtConfirmNewPassword, "newpass98");
        assertFieldError(change, R.id.btnChange, R.id.txtConfirmNewPassword, R.string.error_password_does_not_match);
    }

    // ---- helpers ----

    /** Taps the button; the field shows the error, and no request started (no progress shown). */
    private static void assertFieldError(Activity activity, int button, int field, int error) {
        // idleFor(10) gives any request a chance to start, so a visible listPlaceHolder would show
        // that one was sent.
        activity.findViewById(button).performClick();
        idleFor(10);
        // String.valueOf turns a missing error into "null", so the compare fails with a readable
        // message instead of throwing.
        assertEquals(activity.getString(error), String.valueOf(((EditText) activity.findViewById(field)).getError()));
        assertEquals(View.GONE, activity.findViewById(R.id.listPlaceHolder).getVisibility());
    }

    private static Intent startedBy(Activity activity, int view) {
        // Returns the Intent Robolectric recorded for the tap, or null if the tap started nothing.
        activity.findViewById(view).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setText replaces the whole content, so callers can overwrite an earlier value in place.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the photo button with the permissions granted; the test plays the picker's part and
     * returns a small PNG in its "SELECTED_PHOTOS" extra.
     */
    static void pickPhoto(Activity activity, int button) throws Exception {
        // Granting both permissions first lets the tap start the picker straight away instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        // Writes a real 40 by 40 blue PNG to the cache dir, so the app gets an actual file to read
        // and upload.
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the activity the picker's reply; putStringArrayListExtra needs an
        // ArrayList, hence the copy of the singleton list.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Lets the activity handle the result before the caller checks the form.
        idleFor(10);
    }
}
