// Stand-in for AdMob's AdView: a plain solid area; every load succeeds, fetching no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFC107);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always succeeds on a later main-looper turn; AdMob fetches an ad and may fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }
}
