/*
 * Touch listener that moves a child of a FrameLayout by rewriting its FrameLayout.LayoutParams on
 * each event. A down event pins the view's current pixel size into its params. Move events place
 * the view so the touch point sits at the middle of its bottom edge, and the up event repeats both
 * steps.
 */
package com.talteno.happybirthdaypostcards.custom;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class DragTouchListener implements View.OnTouchListener {
  final DragDropView dragView;

  DragTouchListener(DragDropView dragView) {
    this.dragView = dragView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The cast requires the touched view to have FrameLayout.LayoutParams; any other params type
    // throws ClassCastException.
    final FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Fix view height and width
        lParams.height = v.getHeight();
        lParams.width = v.getWidth();
        v.setLayoutParams(lParams);


        break;
      case MotionEvent.ACTION_MOVE:

        // Raw coordinates are relative to the screen: a touch at raw (300, 800) on a 100x50 view
        // gives leftMargin 300 - 50 = 250 and topMargin 800 - 50 = 750.
        lParams.topMargin = (int) event.getRawY() - v.getHeight();
        lParams.leftMargin = (int) event.getRawX() - v.getWidth() / 2;
        v.setLayoutParams(lParams);
        break;

      case MotionEvent.ACTION_UP:
        lParams.height = v.getHeight();
        lParams.width = v.getWidth();
        lParams.topMargin = (int) event.getRawY() - v.getHeight();
        lParams.leftMargin = (int) event.getRawX() - v.getWidth() / 2;
        v.setLayoutParams(lParams);

        break;
    }
    // Returning true consumes every event, which keeps the move and up events coming after the
    // down.
    return true;
  }
}
