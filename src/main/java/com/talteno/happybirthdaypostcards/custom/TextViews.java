package com.talteno.happybirthdaypostcards.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Subclass of AppCompatTextView whose constructors all call init, so setup added to init runs however the view is
 * created.
 */
public class TextViews extends AppCompatTextView {
    public TextViews(Context context) {
        super(context);
        init();
    }

    public TextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }
}
