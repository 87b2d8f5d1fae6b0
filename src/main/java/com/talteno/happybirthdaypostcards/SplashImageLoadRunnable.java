/*
 * Starts showing the splash ad popup for one server item. A GIF photo skips downloading; any other
 * photo is fetched by Picasso first.
 */
package com.talteno.happybirthdaypostcards;

import com.talteno.happybirthdaypostcards.model.ServerResponse;
import com.squareup.picasso.Picasso;

class SplashImageLoadRunnable implements Runnable{
    final SplashActivity activity;
    final ServerResponse item;

    SplashImageLoadRunnable(SplashActivity activity, ServerResponse item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        if (SplashActivity.isGifFile(item.getPhoto())){
            // A GIF stores no encoded image, so the saved value is set to the empty string.
            activity.setSavedAdsUrl("");
            SplashActivity.showAdsPopup(activity, item);
        }else {
            // Picasso holds Targets weakly, so the callback must stay referenced elsewhere, as it
            // does in this activity field.
            Picasso.get().load(item.getPhoto())
                    .into(activity.imageLoadCallback);
        }
    }
}
