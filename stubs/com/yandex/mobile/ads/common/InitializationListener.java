// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt here): no network, so no ad is ever loaded.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
