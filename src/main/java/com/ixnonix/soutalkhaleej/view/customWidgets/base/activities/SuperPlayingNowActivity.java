/*
 * Activity base that hosts a sliding-up playing-now panel and drives it from player state events.
 * Views are bound in onPostCreate, where the panel state is restored or the panel is hidden.
 * Between onResume and onPause the activity listens on PlayerEventBus, and only then do state
 * events, show/hide requests and back presses change the panel. Showing the panel adds a
 * FragmentPlayer to it once and collapses it, and slide offsets are forwarded to that fragment.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SuperPlayingNowActivity extends CheckPhotoPickerPermissionsActivity implements SlidingUpPanelLayout.PanelSlideListener {
    private static String KEY_PANEL_STATE = "KEY_PANEL_STATE";
    @Bind(R.id.slidingLayout)
    SlidingUpPanelLayout vgDrawerContent;
    @Bind(R.id.vgPlayingNowView)
    View vgPlayingNowView;

    /**
     * Starts at -1 so the first state event is never skipped as a repeat.
     */
    private int mLastPlayerState = -1;
    /**
     * Set only through canListenForPlayerEvents; it also gates collapsePlayingNowPanelIfExpanded
     * and showOrHidePlayingNowFragment, so the panel is left untouched while paused.
     */
    private boolean mIsListeningToPlayerEvents = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (vgDrawerContent != null)
            outState.putParcelable(KEY_PANEL_STATE, vgDrawerContent.onSaveInstanceState());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Runs after subclasses have set their content view in onCreate, so the views exist for
        // ButterKnife. Any failure, such as a layout without the panel, is logged rather than
        // thrown.
        super.onPostCreate(savedInstanceState);
        try {
            ButterKnife.bind(this);
            // On a first start the panel stays hidden until a player state event shows it.
            if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PANEL_STATE))
                vgDrawerContent.onRestoreInstanceState(savedInstanceState.getParcelable(KEY_PANEL_STATE));
            else
                vgDrawerContent.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } catch (Throwable t) {
            GeneralUtils.logError(t);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registering before requesting data lets events posted in reply reach this activity.
            canListenForPlayerEvents(true);
            PlayerService.requestAllData(this);
        } catch (Throwable t) {
            GeneralUtils.logError(t);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            canListenForPlayerEvents(false);
        } catch (Throwable t) {
            GeneralUtils.logError(t);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // An expanded panel is collapsed instead of leaving the screen.
            if (!collapsePlayingNowPanelIfExpanded())
                super.onBackPressed();
        } catch (Throwable t) {
            GeneralUtils.logError(t);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected void canListenForPlayerEvents(boolean canListen) {
        mIsListeningToPlayerEvents = canListen;
        if (canListen)
            PlayerEventBus.getDefault().register(this);
        else
            PlayerEventBus.getDefault().unregister(this);
    }

    private void inflatePlayingNowFragment() {
        try {
            // The fragment is added only once, and commitAllowingStateLoss lets this run even if
            // state has already been saved.
            if (getSupportFragmentManager().findFragmentById(R.id.vgPlayingNowView) == null) {
                Fragment fragment = new FragmentPlayer();
                fragment.setArguments(FragmentPlayer.createBundleForListenMode(true));
                getSupportFragmentManager().beginTransaction().replace(R.id.vgPlayingNowView, fragment).commitAllowingStateLoss();
            }
            vgDrawerContent.setPanelSlideListener(this);
        } catch (Exception ex) {
            GeneralUtils.logError(ex, true);
        }
    }

    /**
     * Event listeners
     **/

    public void onEvent(PlayerService.PlayerStateEvent event) {
        // A repeated state returns early. For example, states 1, 1, 3 show the panel, skip, then
        // hide it. Values outside 0 to 3 are stored but change nothing.
        if (event.state == mLastPlayerState) return;

        mLastPlayerState = event.state;
        // player states 0-2 keep the playing-now panel visible, 3 hides it
        switch (mLastPlayerState) {
            case 0:
            case 1:
            case 2:
                showOrHidePlayingNowFragment(true);
                break;
            case 3:
                showOrHidePlayingNowFragment(false);
                break;
        }
    }

    protected boolean collapsePlayingNowPanelIfExpanded() {
        boolean hasChanged = false;
        if (vgDrawerContent != null && mIsListeningToPlayerEvents) {
            try {
                hasChanged = vgDrawerContent.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
                if(hasChanged)
                    vgDrawerContent.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } catch (Exception ex) {
                GeneralUtils.logError(ex, true);
            }
        }
        return hasChanged;
    }

    public synchronized void showOrHidePlayingNowFragment(boolean iShow) {
        if (vgDrawerContent != null && mIsListeningToPlayerEvents) {
            try {
                GeneralUtils.log("showOrHidePlayingNowFragment " + iShow);
                // A panel the user has expanded is left alone for both show and hide.
                if(vgDrawerContent.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    if (iShow) {
                        inflatePlayingNowFragment();
                        if (vgDrawerContent.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            vgDrawerContent.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            GeneralUtils.log("showOrHidePlayingNowFragment COLLAPSED");
                        }
                    } else {
                        if (vgDrawerContent.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                            vgDrawerContent.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                            GeneralUtils.log("showOrHidePlayingNowFragment HIDDEN");
                        }
                    }
                }
            } catch (Exception ex) {
                GeneralUtils.logError(ex, true);
            }
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        try {
            Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.vgPlayingNowView);
            // Passes the offset, from 0 when collapsed to 1 when expanded, to the player fragment.
            if (fragmentById != null && fragmentById instanceof FragmentPlayer) {
                ((FragmentPlayer) fragmentById).onSlide(slideOffset);
            }
        } catch (Exception ex) {
            GeneralUtils.logError(ex);
        }
    }

    @Override
    public void onPanelCollapsed(View panel) {

    }

    @Override
    public void onPanelExpanded(View panel) {

    }

    @Override
    public void onPanelAnchored(View panel) {

    }

    @Override
    public void onPanelHidden(View panel) {

    }
}
