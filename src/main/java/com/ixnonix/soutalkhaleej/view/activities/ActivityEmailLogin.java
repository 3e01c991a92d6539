/*
 * Hosts the email login screen: the static launcher starts it, and onCreate sets the plain
 * container layout and, on first creation only, places a FragmentEmailLogin in vgContentView with
 * the intent extras as its arguments.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentEmailLogin;

public class ActivityEmailLogin extends SuperBaseActivity {

    public static void startActivityEmailLogin(Context context) {

        Intent intent = new Intent(context, ActivityEmailLogin.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_container);

        // Skipped on recreation, when the fragment manager brings back the existing fragment.
        if (savedInstanceState == null) {
            Fragment fragment = new FragmentEmailLogin();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vgContentView, fragment)
                    .commit();
        }
    }

}
