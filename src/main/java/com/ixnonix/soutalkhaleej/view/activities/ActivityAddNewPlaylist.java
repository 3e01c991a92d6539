/*
 * Hosts the add-playlist screen: a static launcher starts the activity, and onCreate picks one of
 * two container layouts by device posture, then places a FragmentAddNewPlaylist into
 * vgContentView, handing it the launching intent's extras as its arguments.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentAddNewPlaylist;

public class ActivityAddNewPlaylist extends SuperPlayingNowActivity {

    public static void startActivityAddNewPlaylist(Context context) {

        Intent intent = new Intent(context, ActivityAddNewPlaylist.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets in landscape get the plain container; every other configuration uses the layout
        // that also carries an overlay view.
        if(MyApplication.isTabletAndLandscape()){
            setContentView(R.layout.activity_with_container);
        }else{
            setContentView(R.layout.activity_with_container_and_overlay_view);
        }

        // On recreation the fragment manager restores the existing fragment, so a new one is only
        // built on a first launch.
        if (savedInstanceState == null) {
            Fragment playListFragment = new FragmentAddNewPlaylist();
            playListFragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vgContentView, playListFragment)
                    .commit();
        }
    }

}
