/*
 * Closing the splash ad moves on to the main menu through SplashActivity.goToMainMenu.
 */
package com.talteno.happybirthdaypostcards;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {

    final SplashActivity activity;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.goToMainMenu();
    }
}
