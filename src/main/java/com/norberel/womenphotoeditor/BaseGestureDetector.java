package com.norberel.womenphotoeditor;

import android.view.MotionEvent;

/**
 * The part the move, rotate and shove detectors share: each reads its values from the pointers
 * of an event and, on every move of its gesture, hands its listener the change since the
 * previous event.
 */
abstract class BaseGestureDetector {
    private final int minPointers;
    float[] previous, current;

    BaseGestureDetector(int minPointers) {
        this.minPointers = minPointers;
    }

    /** The values this detector follows, read from the event's first pointers. */
    abstract float[] read(MotionEvent event);

    /** Tells the listener; previous and current hold the values of the last two events. */
    abstract void onChange();

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                previous = event.getPointerCount() >= minPointers ? read(event) : null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < minPointers) {
                    break;
                }
                current = read(event);
                if (previous != null) {
                    onChange();
                }
                previous = current;
                break;
            default:
                // A pointer went up or the gesture ended: the next move starts afresh, so the
                // values do not jump.
                previous = null;
        }
        return true;
    }
}
