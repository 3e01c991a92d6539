/*
 * Shows an artist's detail screen. The static launcher packs the artist into extras through
 * FragmentArtistDetails.prepareBundle and, when an image view is given and shared-element
 * transitions are enabled, animates that image into the new screen; onCreate then hosts a
 * FragmentArtistDetails in vgContentView with those extras.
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
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentArtistDetails;

public class ActivityArtistDetails extends SuperPlayingNowActivity {

    public static void startArtistDetailsActivity(Context context, ImageView imageView, ArtistModel artistModel) {

        // A null context makes the launcher return without starting anything.
        if (null == context) {
            return;
        }

        Intent intent = new Intent(context, ActivityArtistDetails.class);
        intent.putExtras(FragmentArtistDetails.prepareBundle(artistModel));

        // The transition path casts the context to Activity, so callers passing an image must pass
        // an Activity; the string is the shared transition name the detail screen's image must
        // carry for the two views to pair.
        if (imageView != null && MyApplication.isSharedElementTransitionEnabled()) {
            Pair<View, String> imagePair = new Pair<View, String>(imageView, "FragmentArtistDetails:image");
            ActivityCompat.startActivity(((Activity) context), intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), imagePair).toBundle());
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_container_and_overlay_view);

        // The fragment is only created on first launch; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            Fragment fragment = new FragmentArtistDetails();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vgContentView, fragment)
                    .commit();
        }
    }

}
