/*
 * Shows the main activity's interstitial ad if it has finished loading; otherwise running it does
 * nothing.
 */
package com.talteno.happybirthdaypostcards;

class ShowAdRunnable implements Runnable {
    final MainActivity activity;

    ShowAdRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
    }
}
