/*
 * Shows the items of one fixed YouTube playlist in a list, with a banner ad, and opens
 * VideoActivity for a tapped row. onCreate wires the views and issues the first request; showVideo
 * fetches one page from the YouTube Data API with Volley, fills the shared layout_conector
 * adapter, and stores the page tokens the two buttons use for their next requests. The token
 * fields and button enabled states are only changed in the response callback, so each button click
 * works from the most recent page loaded.
 */
package com.lanvidex.youtubeintegration;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class   ChannelActivity extends AppCompatActivity {
    String MyAPIKEY ="YOUR_YOUTUBE_API_KEY";
    String TAG = "ChannelActivity";
    /**
     * Base host of the API; setting the system property "youtube.api" redirects every request
     * built below, otherwise the public Google host is used.
     */
    String YOUTUBE_API = System.getProperty("youtube.api", "https://www.googleapis.com");
    ListView lvVideo;
    data_provider data_provider;
    layout_conector layout_conector;
    AdView adView ;
    Button oldvdbtn, newbtn;
    /**
     * Empty until a response supplies them; PREV_PAGE_TOKEN is filled from the API's nextPageToken
     * and NEXT_PAGE_TOKEN from prevPageToken, so each button requests the page the matching field
     * names.
     */
    String PREV_PAGE_TOKEN = "", NEXT_PAGE_TOKEN = "";
    /**
     * Created only once, by showLoading in onCreate; later requests call dismiss on this same
     * instance.
     */
    ProgressDialog loading = null;
    /**
     * Created on the first showVideo call and reused for every later request.
     */
    RequestQueue rq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Keeps the handler that was installed before, so this one can log the error and then pass
        // it on for normal crash handling.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("Error" + Thread.currentThread().getStackTrace()[2], "" + e.getLocalizedMessage());
                previousHandler.uncaughtException(thread, e);
            }
        });

        lvVideo = findViewById(R.id.videoList);
        //adview code
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(
                new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, " onAdLoaded");
                        // show the banner only after a delay
                        // 10000 ms keeps the banner hidden for 10 seconds after it has loaded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adView.setVisibility(View.VISIBLE);
                            }
                        }, 10000);
                    }
                    @Override
                    public void onAdOpened() {

                    }
                    @Override
                    public void onAdLeftApplication() {

                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {

                        Log.e(TAG, " Errorcode"+i);
                    }
                });

        // The single adapter shared by all pages; showVideo clears and refills it instead of
        // creating a new one.
        layout_conector = new layout_conector(this, R.layout.videolist);
        lvVideo.setAdapter(layout_conector);

        // The first request has no pageToken, so it returns the first page of up to 50 items.
        String aPlayListURl = YOUTUBE_API + "/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=PLwIV8SNgQyXG4TD_qNI9jtzgBxdRgsn0M&key=" + MyAPIKEY;
        showVideo(aPlayListURl);
        // Volley delivers the response on a later pass of the main thread, so the dialog is
        // already showing when the response handler dismisses it.
        showLoading();

        oldvdbtn = findViewById(R.id.button);
        newbtn = findViewById(R.id.button2);

        // Requests the page whose token the latest response stored in PREV_PAGE_TOKEN; before any
        // response it is empty and the first page comes back.
        oldvdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PLAYLIST_ID = "PLwIV8SNgQyXG4TD_qNI9jtzgBxdRgsn0M";
                String YOUTUBE_VIDEO_URL = YOUTUBE_API + "/youtube/v3/playlistItems?part=snippet&playlistId=" + PLAYLIST_ID + "&order=date&maxResults=50&pageToken=" +
                        PREV_PAGE_TOKEN +
                        "&key=" +
                        MyAPIKEY;
                showVideo(YOUTUBE_VIDEO_URL);
            }
        });
        newbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String PLAYLIST_ID = "PLwIV8SNgQyXG4TD_qNI9jtzgBxdRgsn0M";
                String YOUTUBE_VIDEO_URL = YOUTUBE_API + "/youtube/v3/playlistItems?part=snippet&playlistId=" + PLAYLIST_ID + "&order=date&maxResults=50&pageToken=" +
                        NEXT_PAGE_TOKEN +
                        "&key=" +
                        MyAPIKEY;
                showVideo(YOUTUBE_VIDEO_URL);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until the response, or its
     * error, dismisses it.
     */
    private void showLoading() {
        loading = new ProgressDialog(ChannelActivity.this);
        loading.setCancelable(false);
        loading.setMessage("Please waite...");
        loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loading.show();
    }

    /**
     * Clears the list at once, then loads the page at the given URL asynchronously and refills the
     * adapter when it arrives.
     */
    private void showVideo(final String aPlayListURl) {

        layout_conector.clear();
        // Tells the ListView the rows are gone so it stops drawing the previous page while the
        // request runs.
        layout_conector.notifyDataSetChanged();
        if (rq == null) {
            rq = Volley.newRequestQueue(getApplicationContext());
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, aPlayListURl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj_root = new JSONObject(response);
                            JSONArray info = obj_root.getJSONArray("items");

                            // The test is on the raw response text; if the word appears but the
                            // root has no such key, getString throws and the catch below dismisses
                            // the dialog.
                            if (response.contains("nextPageToken")) {
                                if(!oldvdbtn.isEnabled()){
                                    oldvdbtn.setEnabled(true);
                                }
                                PREV_PAGE_TOKEN = obj_root.getString("nextPageToken");
                            } else {
                                // With no next token this is the last page, so the dialog is
                                // dismissed here as well as after the loop.
                                loading.dismiss();
                                lvVideo.setVisibility(View.VISIBLE);
                                oldvdbtn.setEnabled(false);
                            }

                            // For example, a response with nextPageToken "abc" and no
                            // prevPageToken enables oldvdbtn with PREV_PAGE_TOKEN "abc" and
                            // disables newbtn.
                            if (response.contains("prevPageToken")) {
                                if(!newbtn.isEnabled()){
                                    newbtn.setEnabled(true);
                                }
                                NEXT_PAGE_TOKEN = obj_root.getString("prevPageToken");
                            } else {
                                newbtn.setEnabled(false);
                            }

                            // Each item must have snippet.resourceId.videoId and
                            // snippet.thumbnails.high.url; a missing key throws JSONException,
                            // ending the loop and keeping the rows already added.
                            for (int i = 0; i < info.length(); i++) {
                                JSONObject child_object = info.getJSONObject(i);
                                JSONObject snippet = child_object.getJSONObject("snippet");
                                JSONObject resource_id = snippet.getJSONObject("resourceId");
                                JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                                JSONObject thumbnails_high = thumbnails.getJSONObject("high");

                                data_provider = new data_provider("Episode : " + snippet.getString("title"), snippet.getString("description"), thumbnails_high.getString("url"), resource_id.getString("videoId"));

                                layout_conector.add(data_provider);
                                // The adapter and click listener are set again on every pass; only
                                // the last listener set stays in effect.
                                lvVideo.setAdapter(layout_conector);
                                lvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                       try {
                                           // ListView holds views only for visible rows, so the
                                           // adapter position is shifted by the first visible
                                           // position to find the row's child view.
                                           View row =  lvVideo.getChildAt(position - lvVideo.getFirstVisiblePosition());

                                           TextView textView =  row.findViewById(R.id.video_descriptio);
                                           Intent intent = new Intent(ChannelActivity.this, VideoActivity.class);
                                           // The extra is the text of the row's video_descriptio
                                           // view, read from the row on screen rather than from
                                           // the adapter's data.
                                           intent.putExtra("videoId", textView.getText().toString());
                                           row.getContext().startActivity(intent);
                                       } catch (Exception e){
                                           Log.e("error",""+e);
                                       }
                                   }
                               });
                            }
                            // Shown and dismissed after the loop so the list appears only once all
                            // items of this page are added.
                            lvVideo.setVisibility(View.VISIBLE);
                            loading.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        loading.dismiss();
                    }
                }
        );
        // Waits up to 30000 ms and makes no retries, so one slow or failed response goes straight
        // to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rq.add(stringRequest);
    }
}
