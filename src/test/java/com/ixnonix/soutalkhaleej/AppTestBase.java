package com.ixnonix.soutalkhaleej;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backendstub.BackendServer;

import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: Robolectric is the Android host, and the backend stand-in runs in this
 * JVM on the port the build gives the app (system properties backend.port and app.base.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    /**
     * Each test gets the backend's seed data afresh, and an app without a user from an earlier
     * test (Robolectric makes a new Application, but the app's statics stay in the sandbox).
     */
    @Before
    public void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendServer.start(Integer.parseInt(System.getProperty("backend.port", "18917")));
        MyApplication.setAppSingleton(new AppSingleton());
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
}
