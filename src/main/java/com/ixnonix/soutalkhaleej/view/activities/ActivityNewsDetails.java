/*
 * Opens a news item in a details screen that hosts a FragmentNewsDetails. The item travels as
 * intent extras built by FragmentNewsDetails.prepareBundle, and the fragment then receives those
 * extras as its arguments.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentNewsDetails;

public class ActivityNewsDetails extends SuperPlayingNowActivity {

    public static void startNewsDetailsActivity(Context context, ImageView ivThumbnail, NewsModel newsModel) {
        // With a null context, the call does nothing.
        if(context == null){
            return;
        }
        Intent intent = new Intent(context, ActivityNewsDetails.class);
        intent.putExtras(FragmentNewsDetails.prepareBundle(newsModel));
        // With a thumbnail and transitions enabled, the thumbnail is shared into the new screen
        // under the name FragmentNewsDetails:image, which the details view has to use as well.
        // This path casts context to Activity, so callers must pass an Activity here.
        if(ivThumbnail != null && MyApplication.isSharedElementTransitionEnabled()){

            // Shared element transition for the thumbnail
            Pair<View, String> pair = new Pair<View, String>(ivThumbnail, "FragmentNewsDetails:image");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity)context, pair);
            ActivityCompat.startActivity((Activity)context, intent, options.toBundle());

        }else{
            context.startActivity(intent);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_overlay_view);

        // Adds the fragment only on first creation; on recreation the fragment manager restores
        // it.
        if(savedInstanceState == null){
            FragmentNewsDetails fragmentNews = new FragmentNewsDetails();
            fragmentNews.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView,fragmentNews).commit();
        }
    }



}
