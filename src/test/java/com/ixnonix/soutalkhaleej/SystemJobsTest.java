package com.ixnonix.soutalkhaleej;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentPlayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * OS and background jobs: the crash screen, analytics page views and error reports, and the
 * state kept when Android recreates an activity or its process.
 */
public class SystemJobsTest extends AppTestBase {

    @After
    public void flurryQuiet() {
        FlurryAgent.setLogEnabled(false);
    }

    /**
     * MyApplication installs the crash handler with details hidden; the error screen it
     * would start is declared and shows no details button. (The handler itself ends the process,
     * so the test plays its part: the intent it starts.)
     */
    @Test
    public void crashScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("cat.ereza.customactivityoncrash"));
        assertFalse(CustomActivityOnCrash.isShowErrorDetails());
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, DefaultErrorActivity.class), 0));
        assertEquals("restart goes to the launcher", ActivitySplash.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());

        Intent crash = new Intent(app, DefaultErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_SHOW_ERROR_DETAILS", CustomActivityOnCrash.isShowErrorDetails())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS", ActivitySplash.class);
        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, crash).setup().get();
        assertEquals(View.GONE, screen.findViewById(cat.ereza.customactivityoncrash.R.id.customactivityoncrash_error_activity_more_info_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(cat.ereza.customactivityoncrash.R.id.customactivityoncrash_error_activity_restart_button).getVisibility());
    }

    /**
     * A screen's fresh creation counts a page view for the activity and its fragment; its
     * recreation counts none (the fragment is retained); a server error is reported to Flurry.
     * Flurry's log (the stand-in's only output) is switched on to see what it receives.
     */
    @Test
    public void pageViewsAndErrorReports() {
        FlurryAgent.setLogEnabled(true);
        ShadowLog.clear();
        Intent live = new Intent(RuntimeEnvironment.getApplication(), ActivityPlayer.class)
                .putExtras(FragmentPlayer.createBundleForLiveStreaming());
        ActivityController<ActivityPlayer> player = Robolectric.buildActivity(ActivityPlayer.class, live).setup();
        assertEquals(2, flurry(Log.INFO, "page view"));
        player.recreate();
        assertEquals(2, flurry(Log.INFO, "page view"));

        final Throwable[] failed = new Throwable[1];
        DataProvider.getNewsById(999).subscribe(news -> { }, error -> failed[0] = error);
        waitFor("the server's 404", () -> failed[0] != null);
        assertEquals(1, flurry(Log.ERROR, "ServerError"));
        player.pause().stop().destroy();
    }

    private static int flurry(int level, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            if (item.type == level && item.msg.contains(text)) count++;
        }
        return count;
    }

    /**
     * After the process is gone, ActivityLanding comes back on the section and title it
     * showed, and the app state (here a downloaded track) comes back from the saved state.
     */
    @Test
    public void stateKeptAcrossRecreation() {
        ActivityController<ActivityLanding> first = Robolectric.buildActivity(ActivityLanding.class).setup();
        first.get().inflateMainContentView(2, null);
        idleFor(0);
        CharSequence title = first.get().getSupportActionBar().getTitle();
        Object news = first.get().getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        PlayerItem track = new PlayerItem("Track-1", 1, -1, 1, "Track", "Artist", "file:///track.mp3", null, null);
        MyApplication.getAppSingleton().getDownloadedTracks().add(track);

        Bundle saved = new Bundle();
        first.saveInstanceState(saved).pause().stop().destroy();
        MyApplication.setAppSingleton(new AppSingleton());
        assertFalse(DownloadedTracksManager.isMarkedAsDownloaded(track));

        ActivityController<ActivityLanding> second = Robolectric.buildActivity(ActivityLanding.class).setup(saved);
        ActivityLanding again = second.get();
        assertEquals(title, again.getSupportActionBar().getTitle());
        assertTrue(DownloadedTracksManager.isMarkedAsDownloaded(track));
        Object restored = again.getSupportFragmentManager().findFragmentById(R.id.vgContentView);
        assertEquals(news.getClass(), restored.getClass());
        again.inflateMainContentView(2, null);
        idleFor(0);
        assertSame("the same section is not opened again", restored,
                again.getSupportFragmentManager().findFragmentById(R.id.vgContentView));
        second.pause().stop().destroy();
    }
}
