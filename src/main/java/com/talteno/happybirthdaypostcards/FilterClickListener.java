/*
 * Each instance ties one color matrix filter to a view; clicking that view hands the stored filter
 * to the main activity, which applies it.
 */
package com.talteno.happybirthdaypostcards;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ColorMatrixColorFilter filter;

    FilterClickListener(MainActivity mainActivity, ColorMatrixColorFilter colorMatrixColorFilter) {
        this.activity = mainActivity;
        this.filter = colorMatrixColorFilter;
    }

    @Override
    public void onClick(View view) {
        this.activity.applyFilter(this.filter);
    }
}
