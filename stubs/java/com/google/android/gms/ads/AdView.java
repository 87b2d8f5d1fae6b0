/*
 * Stand-in for Google Mobile Ads' AdView, which no package registry serves. Ads are not rebuilt:
 * no banner ever loads, and the banner's area shows as a plain grey box.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Does nothing here, unlike the library's AdView, which requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
