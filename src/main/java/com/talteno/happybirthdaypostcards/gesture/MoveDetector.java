package com.talteno.happybirthdaypostcards.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point, the average of all fingers down, and reports how far it moved since the
 * last event. A finger going down or up only takes a new starting point, so the count of fingers
 * changing never reads as a move.
 */
public class MoveDetector {
    private final MoveListener listener;
    private final PointF delta = new PointF();
    private PointF lastFocus;

    public MoveDetector(Context context, MoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // An index of -1 matches no pointer, so every finger counts.
                lastFocus = focus(event, -1);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The event still holds the lifting finger, so it is left out. There are at least
                // two pointers here, so the count never falls to zero.
                lastFocus = focus(event, event.getActionIndex());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down, such as after a cancel, is ignored rather than
                // measured from a stale point.
                if (lastFocus == null) {
                    return false;
                }
                PointF focus = focus(event, -1);
                // For example, fingers at (0,0) and (100,0) give focus (50,0). If the second
                // finger moves to (120,0), the focus is (60,0) and the delta is (10,0).
                delta.set(focus.x - lastFocus.x, focus.y - lastFocus.y);
                lastFocus = focus;
                return listener.onMove(this);
            default:
                // Up, cancel and any other action end the gesture, so the next move needs a fresh
                // down.
                lastFocus = null;
                return false;
        }
    }

    /**
     * Average of the pointers, leaving out the one at skipIndex (the finger going up).
     */
    private static PointF focus(MotionEvent event, int skipIndex) {
        float sumX = 0f;
        float sumY = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        return new PointF(sumX / count, sumY / count);
    }

    /**
     * Movement of the focus point since the previous event, in pixels.
     */
    public PointF getDelta() {
        // The same PointF is returned every time and is overwritten on the next move, so copy it
        // to keep a value.
        return delta;
    }

    public abstract static class MoveListener {
        public abstract boolean onMove(MoveDetector detector);
    }
}
