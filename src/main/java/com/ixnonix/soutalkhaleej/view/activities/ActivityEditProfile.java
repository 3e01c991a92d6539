/*
 * Hosts the profile-editing screen: the launcher starts the activity with no extras or animation
 * options, onCreate places a FragmentEditProfile in vgContentView, and results delivered to the
 * activity are passed down to that fragment.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentEditProfile;

public class ActivityEditProfile extends SuperPlayingNowActivity {

    /**
     * The context is cast to Activity, so callers must pass an Activity rather than an application
     * context.
     */
    public static void startEditProfileActivity(Context context, ImageView imageView) {

        Intent intent = new Intent(context, ActivityEditProfile.class);
        ActivityCompat.startActivity(((Activity) context), intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_container_and_overlay_view);

        if (savedInstanceState == null) {
            Fragment fragment = new FragmentEditProfile();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vgContentView, fragment)
                    .commit();
        }
    }


    /**
     * The fragment is looked up by its container id since no reference to it is kept; with no
     * fragment attached the result goes only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the hosted fragment
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
