/*
 * Draws the image through baseMatrix, which fits and centres it, followed by zoomMatrix, which
 * holds the user's zoom and pan. Each gesture edits zoomMatrix and scale, then applyMatrix
 * combines the two matrices and corrects the position. scale mirrors the zoom factor inside
 * zoomMatrix, where 1 means fitted. resetZoom clears both matrices whenever the image or the view
 * size changes.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that fits its image in the view and lets the user zoom it: pinch to zoom between
 * 1x and 4x, drag to move a zoomed image, double tap to zoom in or back out. While zoomed it
 * keeps its parent (e.g. a ViewPager) from taking the drag.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    // The fitted image (baseMatrix) and the user's zoom and pan on top of it (zoomMatrix)
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    /**
     * Kept between 1 and MAX_SCALE by onScale; a double tap sets it to DOUBLE_TAP_SCALE or back to
     * 1.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        // MATRIX makes the view draw with exactly the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The total zoom is clamped first, and the matrix is scaled only by the ratio to
                // the old scale. For example, at 3.5 with a gesture factor of 1.5, 5.25 is clamped
                // to 4 and factor is 4/3.5 ≈ 1.14.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // The detector gives the distance as old position minus new, so it is negated
                    // to follow the finger. At 1x the drag is ignored, so a fitted image stays
                    // put.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // After the reset, a zoomed image returns to the fitted view, while a fitted one
                // zooms to 2.5x around the tapped point.
                zoomMatrix.reset();
                if (scale > 1f) {
                    scale = 1f;
                } else {
                    scale = DOUBLE_TAP_SCALE;
                    zoomMatrix.postScale(scale, scale, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
        // Calls made from the super constructor returned early, so the first real fit happens
        // here, once both matrices exist.
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The parent may take the touch only while the image is fitted and only one finger is
            // down.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so the matrices are rebuilt, which also zooms back out.
        resetZoom();
    }

    private void resetZoom() {
        // Called from the super constructor (android:src) before init has run
        if (zoomMatrix == null) {
            return;
        }
        scale = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // Before layout the width or height is 0, so baseMatrix stays the identity until
        // onSizeChanged calls this again.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    // Shows base + zoom, moving the image so it is centred when smaller than the view and leaves
    // no empty border when larger
    private void applyMatrix() {
        Matrix drawMatrix = new Matrix(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            // The correction is also added to zoomMatrix, so the next gesture starts from the
            // corrected position.
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // An image that fits is centred; for example, one spanning 0..600 in a 1000-pixel view
            // moves by (1000-600)/2 - 0 = 200.
            return (viewSize - size) / 2 - start;
        }
        // A larger image with a gap at its start moves back by that gap; for example, one spanning
        // 100..1500 in a 1000-pixel view moves by -100.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
