/*
 * Launches the app the way a user would and checks that the home screen fills. The splash activity
 * is built and its delayed work run, which must start the landing activity; the landing activity
 * is then built from that same intent and the main looper is pumped until both home lists have
 * rows. The visible texts are gathered from the view tree and the whole window is drawn into a
 * PNG, so a run leaves a record of what was on screen.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android (Robolectric) creates MyApplication from the manifest, the launcher
 * ActivitySplash hands over to ActivityLanding, and the home screen fills from the backend
 * stand-in. Prints the texts on the screen and writes target/landing.png.
 * Run: mvn -B test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so its own posted work is
        // queued before the clock is moved.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Advances the main looper's clock by 500 ms so work the splash screen posts with a delay
        // up to then runs; if the hand-over is not posted by then, getNextStartedActivity returns
        // null and the next line throws.
        idleFor(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLanding.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the landing screen gets whatever extras the splash
        // screen put in it.
        final ActivityLanding landing = Robolectric.buildActivity(ActivityLanding.class, next).setup().get();
        // Both lists must have items; the wait fails after 15 seconds if either stays empty.
        waitFor("home lists", () -> itemCount(landing, R.id.rvListSessions) > 0 && itemCount(landing, R.id.rvListNews) > 0);

        View decor = landing.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Screen shows:" + texts);
        File png = writePng(decor, "landing.png");
        System.out.println("Screenshot: " + png.getAbsolutePath());
        assertTrue(texts.length() > 0);
    }

    /**
     * Returns 0 while the list is missing or has no adapter yet, so the wait condition stays false
     * instead of throwing.
     */
    static int itemCount(ActivityLanding activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void collectTexts(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree, so only what is really shown
        // gets collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    static File writePng(View view, String name) throws Exception {
        // An unlaid-out view has zero size, and createBitmap rejects a zero width or height, so it
        // is measured and laid out at exactly 480 by 800 pixels first.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first, so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The file goes under target in the working directory, created here if missing.
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
