/*
 * Shows the splash layout for a fixed delay, then replaces itself with NAVIGATE_TO_CLASS.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

public class ActivitySplash extends SuperBaseActivity {

    private final long SPLASH_DURATION_MILLIS = 500;
    private final Class NAVIGATE_TO_CLASS = ActivityLanding.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        lazyLoading();
    }

    private void lazyLoading() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips navigation if the activity is already finishing, for example when the user
                // left during the 500 ms delay.
                if (ActivitySplash.this != null && !ActivitySplash.this.isFinishing()) {
                    navigate();
                }
            }
        }, SPLASH_DURATION_MILLIS);
    }

    private void navigate() {
        Intent intent = new Intent(this, NAVIGATE_TO_CLASS);
        startActivity(intent);
        // finish() takes the splash off the back stack, so Back on the next screen does not return
        // here.
        finish();
    }
}
