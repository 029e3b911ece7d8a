/*
 * Drives ChannelActivity under Robolectric against a YouTubeApiStandIn server on a generated
 * playlist file, checking rows, paging, the progress dialog, banner timing and the hand-off to
 * VideoActivity. Network replies come on other threads, so waitFor alternates main-looper advances
 * with real sleeps until the expected state shows.
 */
package com.lanvidex.youtubeintegration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import youtube.YouTubeApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    /** Starts on videos 1 to count, privateAt a private one. */
    static ChannelActivity start(int count, int privateAt) throws Exception {
        // Lines hold tab-separated videoN, Title N and About N, plus "private" at privateAt; as i
        // starts at 1, a privateAt of 0 marks none.
        List<String> videos = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            videos.add("video" + i + "\tTitle " + i + "\tAbout " + i + (i == privateAt ? "\tprivate" : ""));
        }
        return start(Files.write(Files.createTempFile("playlist", ""), videos));
    }

    /** Starts on that playlist file; returns once the first page is in. */
    static ChannelActivity start(Path playlist) throws Exception {
        // The base URL is set in youtube.api before the activity is built, so it is there when
        // setup runs onCreate.
        System.setProperty("youtube.api", YouTubeApiStandIn.start(playlist));
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        waitForPage(activity);
        return activity;
    }

    /** Runs the main looper until the condition holds, 5 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the simulated clock 5 ms and sleeps 10 ms of real time; if the
        // condition never holds it just returns after 500 passes, leaving the caller's assertion
        // to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(10);
        }
    }

    static void waitForPage(ChannelActivity activity) throws InterruptedException {
        waitFor(() -> activity.layout_conector.getCount() > 0);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageFillsTheListAndHidesTheDialog() throws Exception {
        Throwable[] handed = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        ChannelActivity activity = start(60, 0);
        // The first page holds 50 of the 60 videos.
        assertEquals(50, activity.layout_conector.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Child 1 is item 2; the activity adds the "Episode : " prefix to its title.
        View row = activity.lvVideo.getChildAt(1);
        assertEquals("Episode : Title 2", text(row, R.id.video_title));
        assertEquals("About 2", text(row, R.id.video_description));
        assertEquals("video2", text(row, R.id.video_descriptio));
        ImageView thumbnail = row.findViewById(R.id.thumbnail);
        waitFor(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());
        // Calling the current default handler must reach the one set above, which fails if the
        // activity replaced it without forwarding.
        Error error = new Error();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        assertSame(error, handed[0]);
    }

    @Test
    public void failedRequestHidesTheDialog() throws Exception {
        // Points the API at a local port where the request fails, so only the error path can close
        // the dialog.
        System.setProperty("youtube.api", "http://127.0.0.1:1");
        Robolectric.buildActivity(ChannelActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void olderAndNewerButtonsPageThroughThePlaylist() throws Exception {
        ChannelActivity activity = start(120, 40);
        // private video 40 ends page 1
        assertEquals(39, activity.layout_conector.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.oldvdbtn.isEnabled());
        assertFalse(activity.newbtn.isEnabled());
        // Each Older click clears the list at once, then the page at start 50, and then the one at
        // 100, arrives.
        for (String first : new String[] {"Title 51", "Title 101"}) {
            activity.oldvdbtn.performClick();
            assertEquals(0, activity.layout_conector.getCount());
            waitForPage(activity);
            assertEquals("Episode : " + first, activity.layout_conector.getItem(0).title);
        }
        // The last page, 101 to 120, has no next token but a previous token of max(0, 100 - 50) =
        // 50.
        assertFalse(activity.oldvdbtn.isEnabled());
        assertTrue(activity.newbtn.isEnabled());

        // Newer sends token 50, so Title 51 leads again and, with both tokens present, both
        // buttons enable.
        activity.newbtn.performClick();
        waitForPage(activity);
        assertEquals("Episode : Title 51", activity.layout_conector.getItem(0).title);
        assertTrue(activity.oldvdbtn.isEnabled());
        assertTrue(activity.newbtn.isEnabled());
    }

    @Test
    public void tappingARowPlaysThatVideo() throws Exception {
        ChannelActivity activity = start(60, 0);
        // Putting item 10 at the top and laying out makes child 1 item 11, whose id is video12.
        activity.lvVideo.setSelectionFromTop(10, 0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.lvVideo.performItemClick(activity.lvVideo.getChildAt(1), 11, 11);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video12", intent.getStringExtra("videoId"));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // VideoActivity's only content child is the WebView.
        WebView player = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/video12", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void bannerShowsTenSecondsAfterItLoads() throws Exception {
        ChannelActivity activity = start(1, 0);
        // AdView here reports its load on the first looper turn, so the banner is still hidden
        // after 9 s and shown after 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, activity.adView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
    }
}
