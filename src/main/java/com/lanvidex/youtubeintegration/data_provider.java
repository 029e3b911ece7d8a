/*
 * Plain holder for one playlist item; its fields are package-visible and read directly by the
 * adapter and tests, with no checks on null.
 */
package com.lanvidex.youtubeintegration;

/** One playlist video as its row shows it. */
public class data_provider {
    String title, description, thumbnail, videoId;

    public data_provider(String title, String description, String thumbnail, String videoId) {
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.videoId = videoId;
    }
}
