/*
 * When the user confirms a color in the picker dialog, sets that color on the main activity's
 * message text; the array of offered colors is ignored.
 */
package com.talteno.happybirthdaypostcards;

import android.content.DialogInterface;

class ColorPickListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
    final MainActivity activity;

    ColorPickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
        this.activity.txtMessage.setTextColor(selectedColor);
    }
}
