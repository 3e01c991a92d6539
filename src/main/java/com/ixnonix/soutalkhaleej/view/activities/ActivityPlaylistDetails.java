/*
 * Hosts FragmentPlaylistDetails in the layout with an overlay view, and starts itself either from
 * a tapped playlist, with an optional shared-image animation, or from a PlayerItem that knows only
 * its playlist id. The second entry builds a bare PlaylistModel carrying just that id and
 * delegates to the first, so every launch goes through FragmentPlaylistDetails.prepareBundle.
 * Results delivered to the activity are passed on to the hosted fragment.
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
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlaylistDetails;

public class ActivityPlaylistDetails extends SuperPlayingNowActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_overlay_view);
        // The fragment is created only on first creation; a recreated activity already has its
        // restored fragment in vgContentView.
        if (savedInstanceState == null) {
            FragmentPlaylistDetails fragment = new FragmentPlaylistDetails();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();

        }
    }

    public static void startPlaylistDetailsActivity(Context context, ImageView sharedView, int positionAtHome, PlaylistModel playlistModel) {
        // A null context ends the call silently, with nothing started.
        if (context == null) return;

        Intent playlistDetailsIntent = new Intent(context, ActivityPlaylistDetails.class);
        playlistDetailsIntent.putExtras(FragmentPlaylistDetails.prepareBundle(positionAtHome, playlistModel));
        // The animated start needs both a view and the global transition switch. Context is cast
        // to Activity on that path, so a non-Activity context would throw here.
        if (sharedView != null
                && MyApplication.isSharedElementTransitionEnabled()
                ) {
            Pair<View, String> sharedViewPair = new Pair<>((View) sharedView, "FragmentArtistDetails:image");

            ActivityCompat.startActivity((Activity) context, playlistDetailsIntent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedViewPair).toBundle());
        } else {
            context.startActivity(playlistDetailsIntent);
        }

    }

    public static void startPlaylistDetailsActivity(Context context, PlayerItem item) {
        // Items flagged HAS_NO_PLAYLIST have nothing to open, so the call returns without starting
        // anything.
        if (item.getItemPlaylistId() == PlaylistModel.HAS_NO_PLAYLIST) return;
        PlaylistModel playlistModel = new PlaylistModel();
        playlistModel.setId(item.getItemPlaylistId());
        // With no shared view this always takes the plain start, and TYPE_PUBLIC_PLAYLISTS is
        // passed in the positionAtHome slot.
        startPlaylistDetailsActivity(context, null, PlaylistModel.TYPE_PUBLIC_PLAYLISTS, playlistModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to whatever fragment occupies vgContentView; if none is attached,
        // the result goes no further than super.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
