package com.norberel.womenphotoeditor;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus, the average position of the pointers, while one or more fingers move.
 */
public class MoveGestureDetector extends BaseGestureDetector {
    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveGestureListener listener;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override
    float[] read(MotionEvent event) {
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        return new float[]{x / count, y / count};
    }

    @Override
    void onChange() {
        listener.onMove(this);
    }

    /** How far the focus moved since the previous event, in pixels. */
    public PointF getFocusDelta() {
        return new PointF(current[0] - previous[0], current[1] - previous[1]);
    }
}
