// Stand-in for the Google Mobile Ads SDK's AdListener: no ad service runs here. It holds only
// the callback that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
