package com.talteno.happybirthdaypostcards;

import android.view.View;

/**
 * Each frame thumbnail keeps its drawable id and sets that frame when tapped.
 */
class FrameClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int frameResId;

    FrameClickListener(MainActivity mainActivity, int frameResId) {
        this.activity = mainActivity;
        this.frameResId = frameResId;
    }

    @Override
    public void onClick(View view) {
        // No debounce here, unlike the toolbar listeners: every tap calls setFrameImage with the
        // stored id.
        this.activity.setFrameImage(this.frameResId);
    }
}
