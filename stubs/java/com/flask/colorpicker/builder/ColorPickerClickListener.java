/*
 * Stand-in for the QuadFlask colour picker's button listener (not served by any registry): gets
 * the colour picked in the stand-in dialog.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
