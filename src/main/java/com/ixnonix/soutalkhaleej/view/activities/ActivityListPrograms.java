/*
 * Shows a program list of the kind given by an integer type in the starting intent, with a title
 * to match. On first creation the type comes from the intent and the list fragment is built by
 * FragmentListPrograms.newInstance; on recreation the type comes from saved state.
 * onSaveInstanceState keeps the type for that case.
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
import com.ixnonix.soutalkhaleej.view.fragments.drawer.programs.FragmentListPrograms;

public class ActivityListPrograms extends SuperPlayingNowActivity {

    private static final String KEY_PROGRAM_TYPE = "KEY_PROGRAM_TYPE";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private int mProgramType;

    public static void startActivityListPrograms(Context context,int programType) {
        Intent intent = new Intent(context, ActivityListPrograms.class);
        intent.putExtra(KEY_PROGRAM_TYPE, programType);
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
            // Without the extra, nothing is added and the type stays 0, which gives the favourite
            // programs title.
            if(getIntent().hasExtra(KEY_PROGRAM_TYPE)){
                // Types: 0 favourite, 1 active, 2 inactive
                mProgramType = getIntent().getIntExtra(KEY_PROGRAM_TYPE, 1);

                // Any type value is passed to the fragment factory unchecked; only the title
                // switch below limits it to 0 to 2.
                FragmentListPrograms fragment = FragmentListPrograms.newInstance(mProgramType);
                if(fragment != null){
                    getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView,fragment).commit();
                }
            }
        }else{
            if(savedInstanceState.containsKey(KEY_PROGRAM_TYPE)){
                mProgramType = savedInstanceState.getInt(KEY_PROGRAM_TYPE);
            }
        }


        // Runs on both paths, so the title is also set after recreation. A type outside 0 to 2
        // leaves the title unset.
        switch (mProgramType){
            case 0:
                setTitle(getString(R.string.txt_favourite_programs));
                break;
            case 1:
                setTitle(getString(R.string.txt_active_programs));
                break;
            case 2:
                setTitle(getString(R.string.txt_inactive_programs));
                break;
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_PROGRAM_TYPE,mProgramType);

    }
}
