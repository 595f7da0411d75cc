package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): a rewarded video that never
 * loads, so it is never shown.
 */
public class RewardedVideoAd {

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false here; Google Mobile Ads reports true after loading.
        return false;
    }

    public void show() {
    }
}
