package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here): a banner view that stays
 * empty, since there is no ad network.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request here; Google Mobile Ads' AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
