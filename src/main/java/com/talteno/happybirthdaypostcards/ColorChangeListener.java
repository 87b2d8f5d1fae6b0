package com.talteno.happybirthdaypostcards;

/**
 * Live color changes are ignored; only the confirmed pick is applied.
 */
class ColorChangeListener implements b.a.a.f_2 {
    final MainActivity activity;

    ColorChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(int i) {
    }
}
