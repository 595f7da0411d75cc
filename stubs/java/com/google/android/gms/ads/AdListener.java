package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): ad events. No ad ever loads,
 * so nothing calls these.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
