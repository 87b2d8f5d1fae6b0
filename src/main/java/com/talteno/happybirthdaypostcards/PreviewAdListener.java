/*
 * When the user closes an ad, the preview screen returns to the main menu through
 * PreviewActivity.goToMainMenu.
 */
package com.talteno.happybirthdaypostcards;

import com.google.android.gms.ads.AdListener;

class PreviewAdListener extends AdListener {

    final PreviewActivity activity;

    PreviewAdListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.goToMainMenu();
    }
}
