package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): a request that carries
 * nothing, since there is no ad network to send it to.
 */
public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
