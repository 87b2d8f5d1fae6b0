/*
 * Color picker callback for live color changes; its body is empty, so moving the picker changes
 * nothing.
 */
package com.talteno.happybirthdaypostcards;

class ColorChangeListener implements com.flask.colorpicker.OnColorChangedListener {
    final MainActivity activity;

    ColorChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onColorChanged(int selectedColor) {
    }
}
