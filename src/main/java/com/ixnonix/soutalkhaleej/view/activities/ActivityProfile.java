/*
 * Opens the profile screen that hosts FragmentProfile, either for the logged-in user or for a
 * given UserModel. Both launchers cast context to Activity and start without transition options.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentProfile;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityProfile extends SuperPlayingNowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_overlay_view);
        // Adds the fragment only on first creation, because a restored activity already has it.
        if (savedInstanceState == null) {
            FragmentProfile fragment = new FragmentProfile();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();
        }
    }

    public static void startProfileActivity(Context context, CircleImageView ivProfile) {
        // Does nothing unless a user is logged in. No extras are added, so getExtras() returns
        // null and the fragment receives null arguments.
        if (UserModelManager.isUserLoggedIn()) {
            Intent profileIntent = new Intent(context, ActivityProfile.class);
            ActivityCompat.startActivity((Activity) context, profileIntent, null);
        }
    }

    public static void startProfileActivity(Context context, ImageView ivProfile, UserModel userModel) {
        Intent profileIntent = new Intent(context, ActivityProfile.class);
        // The user model travels as extras built by FragmentProfile.prepareBundle, and this
        // variant has no login check.
        profileIntent.putExtras(FragmentProfile.prepareBundle(userModel));

        ActivityCompat.startActivity((Activity) context, profileIntent, null);
    }
}
