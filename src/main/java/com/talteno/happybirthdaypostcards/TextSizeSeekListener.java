package com.talteno.happybirthdaypostcards;

import android.widget.SeekBar;

/**
 * Progress is used directly as the text size in raw pixels, since unit 0 is COMPLEX_UNIT_PX.
 * Progress 0 gives size 0.
 */
class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    TextSizeSeekListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.txtMessage.setTextSize(0, i);
    }
}
