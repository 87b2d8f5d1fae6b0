/*
 * FrameLayout subclass whose three constructors only delegate to FrameLayout; each instance also
 * creates a DragTouchListener bound to itself and keeps it in a private field.
 */
package com.talteno.happybirthdaypostcards.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DragDropView extends FrameLayout{
    private View.OnTouchListener touchListener = new DragTouchListener(this);
    public DragDropView(Context context) {
        super(context);
    }

    public DragDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
