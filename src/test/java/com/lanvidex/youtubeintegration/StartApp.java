/*
 * Runs ChannelActivity against YouTubeApiStandIn on the sample playlist and prints the first
 * page's titles and whether each paging button is enabled.
 */
package com.lanvidex.youtubeintegration;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: ChannelActivity on the sample playlist; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, as is the thumbnail file the server
        // reads.
        ChannelActivity activity = ChannelActivityTest.start(Paths.get("stubs/playlist.txt"));
        for (int i = 0; i < activity.layout_conector.getCount(); i++) {
            System.out.println(activity.layout_conector.getItem(i).title);
        }
        System.out.println("Older videos: " + activity.oldvdbtn.isEnabled() + ", Newer videos: " + activity.newbtn.isEnabled());
    }
}
