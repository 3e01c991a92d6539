package com.ixnonix.soutalkhaleej;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's extra actions on a track opened as a deep link or push opens it
 * (SessionModel.navigate): share, its YouTube video, its artwork full screen; and a news photo
 * album.
 */
public class PlayerExtrasTest extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens, so none stays subscribed to the player's events. */
    @After
    public void closeAll() {
        for (ActivityController<?> activity : opened) activity.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static <T> T fetch(rx.Observable<T> request) {
        final Object[] result = new Object[1];
        request.subscribe(value -> result[0] = value);
        waitFor("backend", () -> result[0] != null);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Waits while the clock runs: the image loader hands its results over in timed batches. */
    private static void waitWhileClockRuns(String what, java.util.concurrent.Callable<Boolean> condition) {
        waitFor(what, () -> {
            idleFor(50);
            return condition.call();
        });
    }

    /** Opens the full player on a song the way SessionModel.navigate does. */
    private ActivityPlayer playerFor(int sessionId) {
        SessionModel session = fetch(DataProvider.getSessionById(sessionId));
        Activity host = open(Activity.class, null);
        session.navigate(host);
        return open(ActivityPlayer.class, shadowOf(host).getNextStartedActivity());
    }

    private <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Share sends the song's public link through the system chooser; live radio shares nothing. */
    @Test
    public void shareTrack() {
        ActivityPlayer player = playerFor(1);
        player.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("يا بحر", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("يا بحر") && text.endsWith("link.html?screenName=session&Id=1"));

        Activity host = open(Activity.class, null);
        ActivityPlayer.startActivityForLiveStreaming(host);
        ActivityPlayer live = startNext(host, ActivityPlayer.class);
        live.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(live).getNextStartedActivity());
    }

    /** A song with a YouTube link shows the button, which opens the link; one without hides it. */
    @Test
    public void openYoutube() {
        ActivityPlayer player = playerFor(1);
        View youtube = player.findViewById(R.id.btnYoutube);
        assertEquals(View.VISIBLE, youtube.getVisibility());
        youtube.performClick();
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://youtube.example/watch?v=s1"), view.getData());

        assertEquals(View.GONE, playerFor(2).findViewById(R.id.btnYoutube).getVisibility());
    }

    /**
     * The player's artwork opens full screen (one page, no counter, the image loaded);
     * a news album opens as a grid, and a tap pages to that photo with an "i/n" counter.
     */
    @Test
    public void imageFullScreenAndAlbum() {
        ActivityPlayer player = playerFor(3);
        player.findViewById(R.id.ivImage).performClick();
        ImageAlbumActivity image = startNext(player, ImageAlbumActivity.class);
        ViewPager pager = (ViewPager) image.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, image.findViewById(R.id.tvPagerIndicator).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.vgGrid).getVisibility());
        waitWhileClockRuns("image loaded", () -> pager.getChildCount() == 1
                && pager.getChildAt(0).findViewById(R.id.viewListPlaceHolder).getVisibility() == View.GONE);

        NewsModel news = fetch(DataProvider.getNewsById(1));
        Activity host = open(Activity.class, null);
        ActivityNewsDetails.startNewsDetailsActivity(host, null, news);
        ActivityNewsDetails details = startNext(host, ActivityNewsDetails.class);
        details.findViewById(R.id.vgViewAlbum).performClick();
        ImageAlbumActivity album = startNext(details, ImageAlbumActivity.class);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.rvList);
        waitFor("grid", () -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("pages", () -> album.getSupportFragmentManager().findFragmentByTag("1") != null
                && album.getSupportFragmentManager().findFragmentByTag("1").getView() != null);
        View pages = album.getSupportFragmentManager().findFragmentByTag("1").getView();
        assertEquals("2/2", ((TextView) pages.findViewById(R.id.tvPagerIndicator)).getText().toString());
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.pager)).getCurrentItem());
    }
}
