package com.norberel.womenphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line through the first two pointers.
 */
public class RotateGestureDetector extends BaseGestureDetector {
    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateGestureListener listener;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        super(2);
        this.listener = listener;
    }

    @Override
    float[] read(MotionEvent event) {
        return new float[]{(float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)))};
    }

    @Override
    void onChange() {
        listener.onRotate(this);
    }

    /**
     * The previous angle less the current one, from -180 to 180 degrees. Screen angles grow
     * clockwise, so the value is negative while the fingers turn clockwise.
     */
    public float getRotationDegreesDelta() {
        float delta = previous[0] - current[0];
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        return delta;
    }
}
