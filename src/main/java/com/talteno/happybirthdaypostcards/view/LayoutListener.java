/*
 * Waits for a layout pass of a TouchImageView, then stores the view's size and fits the image to
 * it. It removes itself first, so it runs once per registration.
 */
package com.talteno.happybirthdaypostcards.view;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TouchImageView view;

    LayoutListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
        // deprecated name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // The size must be stored before fitToView, which reads viewWidth and viewHeight.
        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
        view.fitToView();
    }
}
