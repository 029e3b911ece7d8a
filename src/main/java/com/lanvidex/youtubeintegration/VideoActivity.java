/*
 * Shows a WebView filling the activity that loads YouTube's embed page for the intent's videoId
 * extra.
 */
package com.lanvidex.youtubeintegration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/** Plays the video of the extra "videoId" in YouTube's embedded player. */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        // A missing extra is null and gets appended as the text "null".
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId"));
    }
}
