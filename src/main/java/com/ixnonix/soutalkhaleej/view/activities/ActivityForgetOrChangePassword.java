/*
 * One activity serves both the forgot-password and change-password screens. Each static launcher
 * puts a mode number under MODE_KEY, and onCreate, after binding the toolbar and enabling its home
 * button, reads that mode to choose the fragment and the screen title before adding the fragment
 * to vgContentView.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentChangePassword;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentForgetPassword;

public class ActivityForgetOrChangePassword extends SuperBaseActivity {


    /**
     * Extra key and the two mode values the launchers write and onCreate reads back; the modes
     * must stay distinct from 0, which onCreate uses as the default when the extra is missing.
     */
    private static final String MODE_KEY = "MODE_KEY";
    private static final int MODE_FORGET_PASSWORD = 1;
    private static final int MODE_CHANGE_PASSWORD = 2;

    public static void startForgetPasswordActivity(Context context) {

        Intent intent = new Intent(context, ActivityForgetOrChangePassword.class);
        intent.putExtra(MODE_KEY, MODE_FORGET_PASSWORD);
        context.startActivity(intent);
    }

    public static void startChangePasswordActivity(Context context) {

        Intent intent = new Intent(context, ActivityForgetOrChangePassword.class);
        intent.putExtra(MODE_KEY, MODE_CHANGE_PASSWORD);
        context.startActivity(intent);
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_with_container_and_toolbar);
        // Binding must follow setContentView so the toolbar exists to be found; setupActionBar
        // then uses the bound field.
        ButterKnife.bind(this);
        setupActionBar(toolbar);
        showHomeButton(getSupportActionBar(), true);

        if (savedInstanceState == null) {

            // Pick the fragment for the requested mode
            int MODE = getIntent().getIntExtra(MODE_KEY, 0);

            SuperBaseFragment fragment = null;

            // A missing or unknown mode matches neither case, leaving fragment null, so nothing is
            // added and the container stays empty.
            switch (MODE) {
                case MODE_FORGET_PASSWORD:
                    fragment = new FragmentForgetPassword();
                    setTitle(R.string.txt_forget_password);
                    break;
                case MODE_CHANGE_PASSWORD:
                    fragment = new FragmentChangePassword();
                    setTitle(R.string.txt_change_password);
                    break;
            }

            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.vgContentView, fragment)
                        .commit();
            }
        }
    }
}
