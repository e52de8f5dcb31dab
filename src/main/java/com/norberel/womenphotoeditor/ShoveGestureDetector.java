package com.norberel.womenphotoeditor;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the average height of the first two pointers, as when two fingers push up or down.
 */
public class ShoveGestureDetector extends BaseGestureDetector {
    public static class SimpleOnShoveGestureListener {
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }
    }

    private final SimpleOnShoveGestureListener listener;

    public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
        super(2);
        this.listener = listener;
    }

    @Override
    float[] read(MotionEvent event) {
        return new float[]{(event.getY(0) + event.getY(1)) / 2};
    }

    @Override
    void onChange() {
        listener.onShove(this);
    }

    /** How far the two pointers' average moved down since the previous event, in pixels. */
    public float getShovePixelsDelta() {
        return current[0] - previous[0];
    }
}
