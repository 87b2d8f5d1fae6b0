package com.talteno.happybirthdaypostcards.services;

import android.content.Context;

public class AdsService {

    /**
     * Nothing in the app turns ads off, so they are always on.
     */
    public static boolean isAdsDisabled(Context context) {
        // The value is constant false, so every caller that checks it shows ads.
        return false;
    }
}
