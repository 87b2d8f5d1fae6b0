package com.talteno.happybirthdaypostcards;

import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Progress is used directly as the text size in raw pixels.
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
        this.activity.txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
    }
}
