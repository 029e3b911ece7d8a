/*
 * Turns a list of data_provider items into ListView rows inflated from the given layout, filling
 * three text views and a network thumbnail for each row. Thumbnails load through one Volley queue
 * per adapter, with an in-memory cache of recent bitmaps shared by all rows.
 */
package com.lanvidex.youtubeintegration;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

/** Binds each data_provider to a row, loading its thumbnail. */
public class layout_conector extends ArrayAdapter<data_provider> {
    int resource;
    ImageLoader imageLoader;

    public layout_conector(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so this keeps the 50 most recently used bitmaps.
            final LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused; otherwise one is inflated without attaching it, as the
        // ListView adds the row itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Every view is set on each call because a recycled row still shows its previous item.
        data_provider video = getItem(position);
        ((TextView) row.findViewById(R.id.video_title)).setText(video.title);
        ((TextView) row.findViewById(R.id.video_description)).setText(video.description);
        ((TextView) row.findViewById(R.id.video_descriptio)).setText(video.videoId);
        ((NetworkImageView) row.findViewById(R.id.thumbnail)).setImageUrl(video.thumbnail, imageLoader);
        return row;
    }
}
