package com.ixnonix.soutalkhaleej;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import backendstub.BackendServer;

import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric is the Android host, and the backend stand-in runs in this
 * JVM on the port the build gives the app (system properties backend.port and app.base.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final String KEY_STOP_BACKEND = "backend.stop";

    protected static BackendServer backend;

    /**
     * Each test gets the backend's seed data afresh, and an app without a user from an earlier
     * test (Robolectric makes a new Application, but the app's statics stay in the sandbox).
     */
    @Before
    public void startBackend() throws Exception {
        // Robolectric loads this class once per sandbox (one per configuration), so the server of
        // the last test is found through the JVM-wide system properties.
        Object last = System.getProperties().get(KEY_STOP_BACKEND);
        if (last instanceof AutoCloseable) {
            ((AutoCloseable) last).close();
        }
        backend = BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18917")));
        // stops the server a test last left in this sandbox's field (tests may restart it)
        System.getProperties().put(KEY_STOP_BACKEND, (AutoCloseable) () -> {
            try {
                backend.stop();
            } catch (IllegalStateException alreadyStopped) {
                // a test stopped it and left it so
            }
        });
        MyApplication.setAppSingleton(new AppSingleton());
        // screens an earlier test left open must not receive this test's events
        MyEventBus.EventsObjects.eventBus = EventBus.builder().build();
        PlayerEventBus.EventsObjects.eventBus = EventBus.builder().build();
        // ButterKnife blocks clicks until a main-looper task re-enables them; a test that ended
        // before that task ran must not leave them blocked for the next.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets posted and delayed work on the main looper run. */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at a position (scrolled into view). */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor("row " + position + " laid out", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
