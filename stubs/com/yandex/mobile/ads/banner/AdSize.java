// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): no network, so no ad is ever loaded.
package com.yandex.mobile.ads.banner;

public class AdSize {
    public static AdSize stickySize(int width) {
        return new AdSize();
    }
}
