// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): no network, so no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
