// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, so no ad is ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
