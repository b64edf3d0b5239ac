/*
 * Lets a drawee image be zoomed and panned by applying one Matrix to the canvas before the drawee
 * draws. Every touch event goes to a ScaleGestureDetector and a GestureDetector. Their pinch, drag
 * and double-tap callbacks post changes to the matrix, then call keepInside, which shifts the
 * matrix back so no gap opens at the view's edges and asks for a redraw. update resets the matrix
 * when a new image is shown.
 */
package com.dorlarel.dorlarel.customview.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view that zooms: pinch to scale between 1x and 3x, drag to move the zoomed image,
 * double tap to zoom in or back out. The image never moves off the view's edges.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;

    /**
     * Holds the zoom and pan. Only uniform scales and translations are posted to it, so its x
     * scale is the current zoom.
     */
    private final Matrix mMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the pinch step so the resulting scale stays between 1 and MAX_SCALE. At
                // scale 2.5, a factor of 1.5 is cut to 3 / 2.5 = 1.2; at scale 1.0, a factor of
                // 0.8 is raised to 1.
                float factor = Math.max(1f / getScale(), Math.min(detector.getScaleFactor(), MAX_SCALE / getScale()));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous finger position minus the current one, so they
                // are negated to move the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1 / scale returns to 1x, so 3x goes back with 1/3. At
                // 1x the factor doubles the scale around the tapped point.
                float factor = getScale() > 1f ? 1f / getScale() : 2f;
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                keepInside();
                return true;
            }
        });
    }

    /**
     * The size of the image now shown is known: the view starts again at 1x.
     */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        // Ignores the sizes passed in; resetting to the identity matrix drops any zoom and pan.
        mMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reads only the x scale, which equals the y scale because every posted scale is uniform.
        return values[Matrix.MSCALE_X];
    }

    private void keepInside() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(rect);
        // Maps the view bounds through the matrix and moves any gapped edge back to the view's
        // edge. A left edge moved to 20 is shifted by -20, and a right edge at width - 30 is
        // shifted by +30. Top and bottom work the same way.
        float dx = rect.left > 0 ? -rect.left : Math.max(0, getWidth() - rect.right);
        float dy = rect.top > 0 ? -rect.top : Math.max(0, getHeight() - rect.bottom);
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        // The |= lets the gesture detector see every event even when the scale detector handled
        // it; the superclass handles the event only when neither detector did.
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The save and restore pair limits the matrix to the drawee's own drawing.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
