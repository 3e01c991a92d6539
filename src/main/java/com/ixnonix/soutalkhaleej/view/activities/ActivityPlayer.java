/*
 * Hosts FragmentPlayer in a plain container and offers static entry points that open it for the
 * live stream, a playlist or a single track. Every entry point builds its extras with a
 * FragmentPlayer bundle helper and then calls startPlayerActivity, which chooses between an
 * animated start and a plain start. onCreate hands those intent extras to the fragment unchanged,
 * as its arguments.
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
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlayer;

import java.util.ArrayList;
import java.util.List;

public class ActivityPlayer extends SuperBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container);

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate in vgContentView.
        if (savedInstanceState == null) {
            FragmentPlayer fragment = new FragmentPlayer();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();
        }
    }

    private static void startPlayerActivity(Context context,
                                            Bundle bundle,
                                            ImageView sharedView) {
        Intent intent = new Intent(context, ActivityPlayer.class);
        intent.putExtras(bundle);

        // The shared-element path runs only when a view is given and the app-wide switch is on.
        // Context must then be an Activity, since it is cast here, while the else branch accepts
        // any Context.
        if (sharedView != null
                && MyApplication.isSharedElementTransitionEnabled()
                ) {
            Pair<View, String> sharedViewPair = new Pair<>((View) sharedView, "FragmentPlayer:image");

            ActivityCompat.startActivity((Activity) context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                            sharedViewPair
                    ).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Live streaming never animates, because sharedView is passed as null.
     */
    public static void startActivityForLiveStreaming(Context context) {
        startPlayerActivity(context, FragmentPlayer.createBundleForLiveStreaming(), null);
    }

    public static void startActivityForPlaylist(Context context, String playlistId,
                                                List<PlayerItem> playerItems,
                                                ImageView sharedView) {
        startPlayerActivity(context, FragmentPlayer.createBundleForPlaylist(playlistId, playerItems), sharedView);
    }

    /**
     * Wraps one item in a one-element list and passes the item's own id as the playlist id, so a
     * single track is played as a playlist of size 1.
     */
    public static void startActivityForTrack(Context context, ImageView sharedView, PlayerItem playerItem) {
        List<PlayerItem> list = new ArrayList<>();
        list.add(playerItem);
        startActivityForPlaylist(context, playerItem.getId(), list, sharedView);
    }
}
