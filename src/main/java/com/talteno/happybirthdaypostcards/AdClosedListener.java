/*
 * Closes out the interstitial ad by opening the preview screen for the main activity's last saved
 * image URI.
 */
package com.talteno.happybirthdaypostcards;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final MainActivity activity;

    AdClosedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        PreviewActivity.start(activity, activity.lastSavedUri);
    }
}
