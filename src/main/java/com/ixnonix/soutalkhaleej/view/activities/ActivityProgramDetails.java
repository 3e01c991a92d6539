/*
 * Hosts FragmentProgramDetails and opens it either for a given ProgramModel, with an optional
 * shared-image animation, or by a home-screen position. Back presses are offered to the fragment
 * first, and the fragment can keep the activity open.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentProgramDetails;

public class ActivityProgramDetails extends SuperPlayingNowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_overlay_view);
        // Skipped on recreation, since the fragment manager restores the earlier fragment.
        if (savedInstanceState == null) {
            FragmentProgramDetails fragment = new FragmentProgramDetails();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();
        }
    }

    public static void startProgramDetailsActivity(Context context, ImageView sharedView, ProgramModel programModel) {
        // A null context returns without starting anything.
        if (context == null) return;

        Intent programDetailsIntent = new Intent(context, ActivityProgramDetails.class);
        programDetailsIntent.putExtras(FragmentProgramDetails.prepareBundle(programModel));
        // The scene transition runs only when a view is given and the app-wide switch is on;
        // context is cast to Activity only in that branch.
        if (sharedView != null
                && MyApplication.isSharedElementTransitionEnabled()
                ) {

            Pair<View, String> sharedViewPair = new Pair<>((View) sharedView, "FragmentProgramDetails:image");

            ActivityCompat.startActivity((Activity) context, programDetailsIntent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedViewPair).toBundle());
        } else {
            context.startActivity(programDetailsIntent);
        }
    }

    public static void startProgramDetailsActivity(Context context, int positionAtHome) {
        if (context == null) return;

        Intent programDetailsIntent = new Intent(context, ActivityProgramDetails.class);
        // This launcher never animates and carries only the position, with no ProgramModel.
        programDetailsIntent.putExtras(FragmentProgramDetails.prepareBundle(positionAtHome));
        context.startActivity(programDetailsIntent);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        // super.onBackPressed runs, and the activity handles Back as usual, when the container
        // holds no fragment, holds another fragment type, or canGoBack returns false. When
        // canGoBack returns true, the press goes no further and the activity stays open.
        if (fragment == null || !(fragment instanceof FragmentProgramDetails) || !((FragmentProgramDetails) fragment).canGoBack())
            super.onBackPressed();
    }

}
