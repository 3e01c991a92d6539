/*
 * Root activity that wraps its context with Calligraphy for custom fonts, locks phones to
 * portrait, maps the toolbar home button to back, and saves the app-wide AppSingleton in instance
 * state so it is put back into MyApplication on recreation. A page view is logged through
 * FlurryManager only on a fresh start, not on recreation.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.helpers.FlurryManager;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;

import org.parceler.Parcels;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuperBaseActivity extends AppCompatActivity {

    public static final String KEY_APP_SINGLETON = "APP_SINGLETON";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy has to wrap the base context here, before any view is inflated, for its
        // fonts to apply.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustOrientation();
        if(savedInstanceState == null)
            FlurryManager.countPageViews();
        else {

            // Restores the AppSingleton that onSaveInstanceState stored through Parceler; a
            // missing key or a null value leaves the current one in place.
            if (savedInstanceState.containsKey(KEY_APP_SINGLETON)) {
                AppSingleton appSingleton = Parcels.unwrap(savedInstanceState.getParcelable(KEY_APP_SINGLETON));
                if(appSingleton != null)
                    MyApplication.setAppSingleton(appSingleton);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppSingleton appSingleton = MyApplication.getAppSingleton();
        if(appSingleton != null)
            outState.putParcelable(KEY_APP_SINGLETON, Parcels.wrap(appSingleton));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home/up behaves like the back key, so any onBackPressed logic in a subclass
                // applies to it too.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void adjustOrientation(){
        // Set up force orientation
        if(!MyApplication.isTablet()){
            // Tablets may use any orientation, and ImageAlbumActivity may rotate even on phones.
            if(!(this instanceof ImageAlbumActivity))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Installs the toolbar and shows its title; the home button is left to showHomeButton.
     */
    public void setupActionBar(Toolbar toolbar){
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        showTitle(actionBar, true);
    }

    public void showHomeButton(ActionBar actionBar, boolean show){
        actionBar.setDisplayHomeAsUpEnabled(show);
        actionBar.setHomeButtonEnabled(show);
    }

    public void showTitle(ActionBar actionBar, boolean show){
        actionBar.setDisplayShowTitleEnabled(show);
    }
}
