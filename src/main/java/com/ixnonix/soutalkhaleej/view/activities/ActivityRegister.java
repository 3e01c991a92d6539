/*
 * Opens the registration screen, which hosts FragmentRegister inside a base activity that checks
 * photo-picker permissions. The launcher adds prepared extras only when a UserModel is given; the
 * no-argument launcher passes null, so the fragment then receives null arguments.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.CheckPhotoPickerPermissionsActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentRegister;

public class ActivityRegister extends CheckPhotoPickerPermissionsActivity {

    public static void startActivityRegister(Context context, UserModel userModel){
        Intent i = new Intent(context, ActivityRegister.class);
        if (userModel != null)
            i.putExtras(FragmentRegister.prepareBundle(userModel));

        context.startActivity(i);
    }

    public static void startActivityRegister(Context context){
        startActivityRegister(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_container);
        // Runs only on a fresh start, so a recreated activity keeps its restored fragment.
        if (savedInstanceState == null) {
            FragmentRegister fragment = new FragmentRegister();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.vgContentView, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        // Results reaching the activity are handed to the fragment in vgContentView; with no
        // fragment attached, they stop after super.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
