/*
 * Stand-in for the QuadFlask colour picker's ColorPickerView, which no registry serves: only the
 * wheel type that MainActivity names. The stand-in dialog offers its colours as a row of swatches.
 */
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }
}
