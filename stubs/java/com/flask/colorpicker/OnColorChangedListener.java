/*
 * Stand-in for the QuadFlask colour picker's listener (not served by any registry): told of each
 * colour the user taps in the stand-in dialog.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
