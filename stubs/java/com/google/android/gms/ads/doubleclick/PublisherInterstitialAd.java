package com.google.android.gms.ads.doubleclick;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): an interstitial that never
 * loads, so it is never shown.
 */
public class PublisherInterstitialAd {
    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    /**
     * Fixed false here; in Google Mobile Ads it turns true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
