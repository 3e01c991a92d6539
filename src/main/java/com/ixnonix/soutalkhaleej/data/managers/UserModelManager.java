/*
 * Keeps the signed-in user in the application singleton and mirrors it as JSON in a string
 * preference so it outlives the process. isUserLoggedIn checks memory first and otherwise falls
 * back to canLoadUserFromPref, which parses the stored JSON and hands it to loginOrUpdateUser.
 * That method sets the singleton's model, writes the same JSON back and posts
 * UserModelUpdatedEvent, so a restore and a fresh login notify listeners alike. signOut clears
 * memory, deletes the preference and then logs out of every login SDK.
 */
package com.ixnonix.soutalkhaleej.data.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.events.UserModelUpdatedEvent;
import com.ixnonix.soutalkhaleej.helpers.LoginSdksManager;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.helpers.utils.StringPreference;

public class UserModelManager {
    private static final String KEY_USER_MODEL = "user_pref";
    /**
     * When false, canLoadUserFromPref always returns false and loginOrUpdateUser stops persisting,
     * but signOut still deletes the preference.
     */
    private static  boolean SAVE_USER_ONCE_LOGGED_IN_LOCALLY = true;





    /**
     * Returns true only when the stored JSON parses to a non-null model, and as a side effect logs
     * that user in again, which re-saves the JSON and posts the update event.
     */
    public static boolean canLoadUserFromPref() {
        boolean canLoadUser = false;
        if (SAVE_USER_ONCE_LOGGED_IN_LOCALLY) {
            StringPreference stringPreference = new StringPreference(KEY_USER_MODEL);
            UserModel pref = null;
            String json = stringPreference.readPreferences(MyApplication.getAppContext(), null);
            if(json != null) {
                pref = new Gson().fromJson(json, UserModel.class);
            }
            canLoadUser = pref != null;
            if (canLoadUser){
                loginOrUpdateUser(pref);
            }
        }
        return canLoadUser;
    }

    public static boolean isUserLoggedIn(){
        UserModel userModel = getUserModel();
        if (userModel != null) {
            return true;
        }
        return canLoadUserFromPref();
    }

    public static boolean isTheLoggedInUser(UserModel userModel){
        // isUserLoggedIn may first restore the user from preferences; a user with a null email
        // never matches, and the comparison is exact and case-sensitive.
        return isUserLoggedIn() && userModel != null && userModel.getEmailAddress() != null && userModel.getEmailAddress().equals(getUserModel().getEmailAddress());
    }


    public static UserModel getUserModel() {
        // Returns null while no singleton exists, which sends isUserLoggedIn on to the preference
        // fallback.
        return MyApplication.getAppSingleton() != null ? MyApplication.getAppSingleton().getUserModel() : null;
    }

    public static void loginOrUpdateUser(UserModel userModel) {

        // Unlike getUserModel, this dereferences the singleton directly, so it needs the
        // application singleton to exist.
        MyApplication.getAppSingleton().setUserModel(userModel);

        if (SAVE_USER_ONCE_LOGGED_IN_LOCALLY) {
            StringPreference stringPreference = new StringPreference(KEY_USER_MODEL);
            stringPreference.savePreferences(MyApplication.getAppContext(), new Gson().toJson(userModel));
        }

        MyEventBus.send(new UserModelUpdatedEvent());
    }

    public static void signOut() {
        final Context context = MyApplication.getAppContext();
        // Memory is cleared before the preference is deleted, so a concurrent isUserLoggedIn
        // cannot restore the user from memory once deletion starts.
        MyApplication.getAppSingleton().setUserModel(null);
        StringPreference stringPreference = new StringPreference(KEY_USER_MODEL);
        stringPreference.deletePreferences(context);
        LoginSdksManager.logOutFromAll();
    }
}
