package com.talteno.happybirthdaypostcards;

import android.view.View;

/**
 * Each frame thumbnail keeps its index and sets that frame when tapped.
 */
class PositionClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int position;

    PositionClickListener(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.setFrameImage(this.position);
    }
}
