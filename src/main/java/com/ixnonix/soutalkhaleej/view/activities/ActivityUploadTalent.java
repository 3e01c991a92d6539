/*
 * Hosts FragmentUploadTalent in the layout with an overlay view. The static launcher adds no
 * extras, so the fragment's arguments are null.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentUploadTalent;

public class ActivityUploadTalent extends SuperPlayingNowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_overlay_view);
        // Only on first creation: on recreation the fragment manager has already restored the
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            FragmentUploadTalent fragment = new FragmentUploadTalent();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();
        }
    }

    public static void startActivityUploadTalent(Context context) {
        context.startActivity(new Intent(context, ActivityUploadTalent.class));
    }
}
