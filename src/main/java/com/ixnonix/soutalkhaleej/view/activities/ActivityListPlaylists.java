/*
 * Shows one of three playlist lists, chosen by an integer type in the starting intent, under a
 * toolbar titled to match that type. startActivityListPlaylists puts the type into the intent.
 * onCreate reads it from the intent on first creation, where it also adds the matching list
 * fragment, or from saved state on recreation. onSaveInstanceState stores the type for that
 * recreation.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.BaseListPlaylistFragment;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentListFavouritePlaylists;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentListPublicPlaylists;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentListUserPlaylists;

public class ActivityListPlaylists extends SuperPlayingNowActivity {

    private static final String KEY_PLAYLIST_TYPE = "KEY_PLAYLIST_TYPE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private int mPlaylistType;

    public static void startActivityListPlaylists(Context context,int playlistType) {
        Intent intent = new Intent(context, ActivityListPlaylists.class);
        intent.putExtra(KEY_PLAYLIST_TYPE, playlistType);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container_and_toolbar_and_overlay_view);
        ButterKnife.bind(this);

        // Setup action bar
        setupActionBar(toolbar);
        showHomeButton(getSupportActionBar(),true);

        if(savedInstanceState == null){
            // Without the extra, no fragment is added and mPlaylistType stays 0, so the title
            // still reads as favourite playlists.
            if(getIntent().hasExtra(KEY_PLAYLIST_TYPE)){
                // Types: 0 favourite, 1 public, 2 user
                mPlaylistType = getIntent().getIntExtra(KEY_PLAYLIST_TYPE, 1);
                BaseListPlaylistFragment fragment = null;
                switch (mPlaylistType){
                    case 0:
                        fragment = new FragmentListFavouritePlaylists();
                        break;
                    case 1:
                        fragment = new FragmentListPublicPlaylists();
                        break;
                    case 2:
                        fragment = new FragmentListUserPlaylists();
                        break;
                }
                // A type outside 0 to 2 adds no fragment here and sets no title below.
                if(fragment != null){
                    getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView,fragment).commit();
                }
            }
        }else{
            // The fragment manager restores the list fragment, so only the type is needed again,
            // for the title.
            if(savedInstanceState.containsKey(KEY_PLAYLIST_TYPE)){
                mPlaylistType = savedInstanceState.getInt(KEY_PLAYLIST_TYPE);
            }
        }


        // Runs on both paths, so the title is also set after recreation.
        switch (mPlaylistType){
            case 0:
                setTitle(getString(R.string.txt_favourite_playlists));
                break;
            case 1:
                setTitle(getString(R.string.txt_public_playlists));
                break;
            case 2:
                setTitle(getString(R.string.txt_user_playlists));
                break;
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_PLAYLIST_TYPE,mPlaylistType);

    }
}
