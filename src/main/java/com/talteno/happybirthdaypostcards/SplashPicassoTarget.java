/*
 * Receives the downloaded ad image and stores it on the activity as Base64 text of a JPEG. It then
 * opens the ad popup with the activity's adsPopupData, or goes to the main menu if the download
 * fails.
 */
package com.talteno.happybirthdaypostcards;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;

class SplashPicassoTarget implements Target {

    final SplashActivity activity;

    SplashPicassoTarget(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Always JPEG at quality 80 out of 100, whatever the source format, so any transparency is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();

        // Base64.DEFAULT inserts line breaks every 76 characters, so whatever reads this value
        // must accept them.
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        activity.setSavedAdsUrl(encoded);
        SplashActivity.showAdsPopup(activity, activity.adsPopupData);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Without the ad's image there is no popup to show; the app moves on without it.
        activity.goToMainMenu();
    }
}
