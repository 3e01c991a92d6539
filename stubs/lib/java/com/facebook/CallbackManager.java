// Stand-in for the Facebook Android SDK 4.x (com.facebook), written for this project: it signs in the
// stand-in account of signin.StandInAccounts and asks no server.
package com.facebook;

import android.content.Intent;

/**
 * The app passes its activity results here. The stand-in sign-in opens no activity, so none of
 * them is a sign-in result.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
