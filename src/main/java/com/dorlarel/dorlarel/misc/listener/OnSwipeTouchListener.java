/*
 * Passes every touch event to a GestureDetector and turns its callbacks into hooks that do nothing
 * unless overridden. A single tap calls onClick. A fling that is both long enough and fast enough
 * calls one of the four swipe hooks. onTouch returns the detector's result, which decides whether
 * the view consumes the event.
 */
package com.dorlarel.dorlarel.misc.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns flings into swipes in one of four directions, and a tap into onClick. Override the ones
 * wanted.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector mGestureDetector;

    public OnSwipeTouchListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it, so the rest of the
                // gesture keeps arriving; without this no tap or fling would be seen.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The starting event can be null; there is then no distance to measure, so the
                // fling is ignored.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger axis decides the direction. The fling must move at least 100 px and
                // reach at least 100 px/s along that axis, or it counts for nothing. For example,
                // dx = -150, dy = 40 at velocityX -800 calls onSwipeLeft.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) return false;
                    if (dx > 0) onSwipeRight(); else onSwipeLeft();
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) return false;
                    if (dy > 0) onSwipeDown(); else onSwipeUp();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onClick() {
    }
}
