package com.talteno.happybirthdaypostcards;

import android.widget.SeekBar;

/**
 * Progress is used directly as the text size in raw pixels, since unit 0 is COMPLEX_UNIT_PX.
 * Progress 0 gives size 0.
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    TextSizeSeekListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.txtMessage.setTextSize(0, progress);
    }
}
