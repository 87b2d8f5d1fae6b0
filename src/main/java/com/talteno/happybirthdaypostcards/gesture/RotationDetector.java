package com.talteno.happybirthdaypostcards.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line through the first two fingers and reports how far it turned since the last
 * event, in degrees, counter-clockwise on screen being positive. A finger going down or up only
 * takes a new starting angle.
 */
public class RotationDetector {
    private final RotationListener listener;
    private boolean tracking;
    private float lastAngle;
    private float delta;

    public RotationDetector(Context context, RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_POINTER_DOWN) {
            // Pointer indices shift when a finger lifts, so the next move starts afresh.
            tracking = false;
            return false;
        }
        // With one finger the tracking flag is left as it was.
        if (event.getPointerCount() < 2) {
            return false;
        }
        float angle = angle(event);
        // When a second finger lands, only a new base angle is taken, so the jump is not reported
        // as a turn.
        if (!tracking || action == MotionEvent.ACTION_POINTER_DOWN) {
            tracking = true;
            lastAngle = angle;
            return true;
        }
        delta = angle - lastAngle;
        // The shorter way round: a turn across the +-180 line is a small step, not a full circle.
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        lastAngle = angle;
        return listener.onRotate(this);
    }

    /**
     * Angle of the line from the first finger to the second; y is flipped because screen y grows
     * downwards.
     */
    private static float angle(MotionEvent event) {
        // Only pointers 0 and 1 count, so a third finger changes nothing.
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Change of the angle since the previous event, in degrees.
     */
    public float getDelta() {
        // This keeps the last reported value until the next reported turn.
        return delta;
    }

    public abstract static class RotationListener {
        public abstract boolean onRotate(RotationDetector detector);
    }
}
