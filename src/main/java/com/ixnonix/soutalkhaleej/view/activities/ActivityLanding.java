/*
 * Hosts the app's main screen: a navigation drawer whose menu fragment chooses which content
 * fragment fills the content container, plus two toolbars that swap depending on whether the
 * search screen is showing. Menu picks arrive through inflateMainContentView, which builds the
 * fragment for an index and manages the back stack so home stays at its base. The content fragment
 * reports back through onContentFragmentCreated, which sets the drawer lock mode, the toolbar, the
 * title and the menu's selected index. mCurrIndex and mCurrTitle survive recreation and are
 * replayed through that same callback. It can also refresh the logged-in user and push their
 * notification preferences as OneSignal tags.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentDrawerMenu;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentHome;
import com.onesignal.OneSignal;

import rx.functions.Action1;

public class ActivityLanding extends SuperPlayingNowActivity implements FragmentDrawerMenu.IFragmentDrawerMenu,BaseLandingFragment.IBaseLandingFragment {

    // Gravity.LEFT
    public static final int DRAWER_GRAVITY = 3;

    public static final String KEY_CURR_INDEX = "KEY_CURR_INDEX";
    public static final String KEY_CURR_TITLE = "KEY_CURR_TITLE";
    public static final String TAG_MAIN_FRAGMENT = "TAG_MAIN_FRAGMENT";
    public static final String TAG_OTHER_FRAGMENTS = "TAG_OTHER_FRAGMENTS";
    /**
     * Starts at -1 so the first inflateMainContentView(0, null) call differs from it and really
     * loads the home fragment. It changes only in setItemSelected and when restoring saved state.
     */
    private int mCurrIndex = -1;
    private String mCurrTitle;

    @Bind(R.id.vgDrawerLayout)
    DrawerLayout vgDrawerLayout;
    @Bind(R.id.vgDrawerMenu)
    View vgDrawerMenu;
    @Bind(R.id.toolbar)
    Toolbar toolbarNormal;
    @Bind(R.id.toolbarSearch)
    Toolbar toolbarSearch;
    /**
     * True while the search screen (index 1) is showing. It picks which toolbar setupActionbar
     * shows, and it makes the home button pop the back stack instead of toggling the drawer.
     */
    private boolean isSearchViewDisplayed;

    // Navigation drawer
    ActionBarDrawerToggle drawerToggle;

    /**
     * Shows the local-playlists transfer confirmation dialog first. A fresh landing activity, with
     * the task stack cleared, is started only from the Runnable handed to that dialog helper.
     */
    public static void clearStackAndStartLandingActivity(Activity activity){
        LocalUserPlaylistsManager.showTransferLocalPlaylistsConfirmationDialog((Activity) activity, new Runnable() {

            @Override
            public void run() {
                if(activity != null){
                    GeneralUtils.clearStackAndStartNewActivity(activity, ActivityLanding.class);
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        ButterKnife.bind(this);

        // On first creation this builds the toolbar, the drawer menu and the home content. On
        // recreation the fragment manager restores those fragments itself, so only the saved index
        // and title are replayed to restore the toolbar, lock mode, title and menu selection.
        if (savedInstanceState == null) {
            setupActionbar();
            inflateSideMenu();
            inflateMainContentView(0,null);
        } else {
            mCurrIndex = savedInstanceState.getInt(KEY_CURR_INDEX);
            mCurrTitle = savedInstanceState.getString(KEY_CURR_TITLE);
            onContentFragmentCreated(mCurrIndex, mCurrTitle);
        }
        // Runs on both paths and after ButterKnife.bind, because the toggle needs vgDrawerLayout
        // and toolbarNormal. onPostCreate and onConfigurationChanged rely on drawerToggle already
        // being set.
        initDrawerToggle();
    }

    /**
     * Does anything only when a user is logged in. It asks DataProvider for an updated copy of the
     * stored user; on success it stores the new model and republishes its preferences as tags. On
     * error the stored model is left unchanged.
     */
    public void updateUser(){
        if(UserModelManager.isUserLoggedIn()){
            // Re-Request for a new user model
            DataProvider.getUpdatedUser(UserModelManager.getUserModel()).subscribe(new Action1<UserModel>() {
                @Override
                public void call(final UserModel userModel) {
                    UserModelManager.loginOrUpdateUser(userModel);
                    updateOneSignalTags(userModel);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Keep the stored user model when the refresh request fails
                }
            });
        }
    }
    /**
     * Each tag value is the boolean preference as the string "true" or "false".
     */
    public static void updateOneSignalTags(UserModel userModel){
        // Put new user preferences in OneSignal
        OneSignal.sendTag("SubscribedToNewPrograms", String.valueOf(userModel.isInterestedInNewProgramAdded()));
        OneSignal.sendTag("SubscribedToNewSongs", String.valueOf(userModel.isInterestedInNewSongAdded()));
        OneSignal.sendTag("SubscribedToNewNews", String.valueOf(userModel.isInterestedInNewNewsAdded()));
        OneSignal.sendTag("SubscribedToNewPublicEvents", String.valueOf(userModel.isInterestedInNewPublicEventAdded()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can replay them through onContentFragmentCreated after
        // recreation.
        outState.putInt(KEY_CURR_INDEX, mCurrIndex);
        outState.putString(KEY_CURR_TITLE, mCurrTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The playing-now panel is collapsed on any toolbar item tap, before the item itself is
        // handled.
        collapsePlayingNowPanelIfExpanded();
        // While search is showing, the home button acts as back. Popping the back stack leaves
        // search instead of opening the drawer, which is locked closed at that time.
        if(isSearchViewDisplayed && item.getItemId() == android.R.id.home){
            getSupportFragmentManager().popBackStackImmediate();
            return true;
        }

        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Normal back navigation happens only when the drawer is
        // already closed.
        if (isDrawerOpen()) {
            vgDrawerLayout.closeDrawer(DRAWER_GRAVITY);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the superclass has handled the result, it is passed on to whichever fragment fills
        // the content container. If no fragment is there, nothing more happens.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        if(currentFragment != null){
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its drawer indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Called only on first creation, since on recreation the fragment manager restores the
     * existing menu fragment.
     */
    private void inflateSideMenu() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.vgDrawerMenu, new FragmentDrawerMenu());
        ft.commit();
    }

    /**
     * Replaces the main content view according to the selected fragment.
     *
     * @param index Index for the selected menu item.
     */
    @Override
    public void inflateMainContentView(final int index,Bundle fragmentArgs) {
        FragmentManager fm = getSupportFragmentManager();
        // Nothing reloads when the current index is picked again with no arguments, while passing
        // arguments forces a reload even for the current index. For example, with mCurrIndex 3, a
        // call with 3 and null only closes the drawer. The drawer is closed in every case.
        if(mCurrIndex != index || fragmentArgs != null) {
            // An index with no fragment gives null and leaves the content unchanged.
            BaseLandingFragment fragment = BaseLandingFragment.getLandingFragmentByIndex(this,index);
            if (fragment != null) {
                // The home fragment gets its own tag so it stays at the base, while every other
                // screen shares one tag.
                String tagName = fragment instanceof FragmentHome ? TAG_MAIN_FRAGMENT : TAG_OTHER_FRAGMENTS;
                if(fragmentArgs == null){
                    fragmentArgs = new Bundle();
                }
                // The index is always written into the arguments under KEY_POSITION. A bundle
                // passed in by the caller is changed in place.
                fragmentArgs.putInt("KEY_POSITION",index);
                fragment.setArguments(fragmentArgs);
                // Choosing home when a home fragment already exists pops the top back stack entry
                // instead of adding a second home. The fragment built above goes unused in that
                // case.
                if (tagName.equals(TAG_MAIN_FRAGMENT) && fm.findFragmentByTag(TAG_MAIN_FRAGMENT) != null) {
                    fm.popBackStackImmediate();
                } else {
                    FragmentTransaction ft = fm.beginTransaction().replace(R.id.vgContentView, fragment, tagName);
                    //replaces any fragment of the same tag with the current fragment so that it can pop to it.
                    fm.popBackStack(tagName, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // Only non-home screens go on the back stack, so back from home falls through
                    // to the default back behaviour.
                    if (!tagName.equals(TAG_MAIN_FRAGMENT)) {
                        ft.addToBackStack(tagName);
                    }
                    ft.commit();
                }
            }
        }
        if (isDrawerOpen()) {
            vgDrawerLayout.closeDrawer(DRAWER_GRAVITY);
        }
    }
    /**
     * Shows exactly one of the two toolbars and makes it the action bar. The search toolbar hides
     * the title and plays a scale animation when shown, and the home button is enabled in both
     * cases.
     */
    private void setupActionbar(){
        if(isSearchViewDisplayed){

            toolbarSearch.setVisibility(View.VISIBLE);
            toolbarNormal.setVisibility(View.GONE);
            // Setup action bar
            setupActionBar(toolbarSearch);
            if(getSupportActionBar() != null){
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            UIUtils.startScaleAnimation(toolbarSearch,null);
        }else{
            toolbarNormal.setVisibility(View.VISIBLE);
            toolbarSearch.setVisibility(View.GONE);
            // Setup action bar
            setupActionBar(toolbarNormal);
        }
        showHomeButton(getSupportActionBar(), true);
    }

    /**
     * A null title is ignored and the previous mCurrTitle is kept. Otherwise the title is stored
     * so that closing the drawer can put it back.
     */
    private void setTitle(String title) {
        if (title == null) {
            return;
        }
        mCurrTitle = title;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mCurrTitle);
        }
    }

    /**
     * Opening the drawer shows the app name as the title, and closing it restores mCurrTitle; both
     * refresh the options menu. The toggle is tied to toolbarNormal only.
     */
    private void initDrawerToggle() {
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(this,
                vgDrawerLayout, /* DrawerLayout object */
                toolbarNormal, /* ActionBar app icon to follow the drawer */
                R.string.app_name, /* content description for accessibility */
                R.string.app_name /* content description for accessibility */) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Set title to current
                setTitle(mCurrTitle);
                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getString(R.string.app_name));
                }
                invalidateOptionsMenu();
            }
        };

        // Set the drawer toggle as the DrawerListener
        vgDrawerLayout.setDrawerListener(drawerToggle);
    }

    private boolean isDrawerOpen() {
        // Returns false while the layout is not yet bound.
        return vgDrawerLayout != null ? vgDrawerLayout.isDrawerOpen(DRAWER_GRAVITY) : false;
    }

    /**
     * Records the index that inflateMainContentView compares against, and mirrors it in the drawer
     * menu when that fragment is attached.
     */
    private void setItemSelected(int index) {
        // Store the current index
        mCurrIndex = index;

        FragmentDrawerMenu drawerMenuFragment = (FragmentDrawerMenu) getSupportFragmentManager().findFragmentById(R.id.vgDrawerMenu);
        if (drawerMenuFragment != null) {
            // Save selected index
            drawerMenuFragment.setSelected(index);
        }
    }

    /**
     * Called with the shown fragment's index and title. Search locks the drawer closed and
     * switches to the search toolbar; any other index unlocks the drawer, shows the normal toolbar
     * and hides the keyboard.
     */
    @Override
    public void onContentFragmentCreated(int index, String title) {

        // Index 1 is the search screen
        if(index != 1){

            vgDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            isSearchViewDisplayed = false;
            UIUtils.hideKeyboard(this);
        }else{
            vgDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            isSearchViewDisplayed = true;
        }
        // This must follow the flag change, so that the right toolbar becomes the action bar
        // before the title is set on it.
        setupActionbar();
        setTitle(title);
        setItemSelected(index);
    }
}
