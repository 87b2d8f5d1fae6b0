/*
 * Each instance holds one typeface; a click stores it as the main activity's current typeface and
 * applies it to the message text.
 */
package com.talteno.happybirthdaypostcards;

import android.graphics.Typeface;
import android.view.View;

class TypefaceClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Typeface typeface;

    TypefaceClickListener(MainActivity mainActivity, Typeface typeface) {
        this.activity = mainActivity;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View view) {
        activity.typeface = typeface;
        activity.txtMessage.setTypeface(typeface);
    }
}
