// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): no network, so no ad is ever loaded.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
