// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad service runs here. loadAd makes
// an ad ready at once; show() uses it up, shows nothing, and reports the ad closed on the main
// looper, after show() has returned, as the real full-screen ad does when dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Posts a close even when no ad is loaded, whereas the SDK then shows nothing and reports no
     * close.
     */
    public void show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
