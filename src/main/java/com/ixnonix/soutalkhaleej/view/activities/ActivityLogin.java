/*
 * Hosts the login screen in a plain container. On first creation it adds a FragmentLogin that
 * takes the starting intent's extras as its arguments, and it passes activity results on to the
 * fragment currently in the container.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentLogin;

public class ActivityLogin extends SuperBaseActivity {


    public static void startActivityLogin(Context context) {
        Intent intent = new Intent(context, ActivityLogin.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container);


        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would duplicate it.
        if(savedInstanceState == null){
            FragmentLogin fragmentLogin = new FragmentLogin();
            // getExtras returns null when the intent has no extras, which leaves the fragment
            // without arguments.
            fragmentLogin.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView,fragmentLogin).commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment only gets the result when one is attached to the container.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        if(currentFragment != null){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
