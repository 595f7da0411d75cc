package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): an ad request that carries
 * nothing, since there is no ad network to send it to.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
