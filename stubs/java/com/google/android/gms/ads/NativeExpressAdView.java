package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): a native ad view that stays
 * empty; no ad loads, so the listener is never called.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the listener here; Google Mobile Ads keeps and calls it.
     */
    public void setAdListener(AdListener adListener) {
    }
}
