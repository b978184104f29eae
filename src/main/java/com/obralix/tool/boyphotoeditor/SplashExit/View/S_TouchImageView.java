/*
 * Draws the drawable through one matrix and lets a pinch and a one-finger drag edit that same
 * matrix. fitImage rebuilds the matrix whenever the drawable or the view size changes, which
 * throws away any zoom or pan. Each gesture step changes the matrix and then calls applyMatrix,
 * which maps the drawable's bounds and shifts the image back into place. zoom counts the pinch
 * factor relative to the fitted scale, and lastX, lastY and resetLast carry the drag from one
 * touch event to the next.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image centred, zooms with a pinch (1x to 4x of the fitted size)
 * and pans with a drag. The image is never dragged away from the view's edges.
 */
public class S_TouchImageView extends ImageView {

    /**
     * Upper zoom limit, measured against the fitted scale and not the drawable's own pixels.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    /**
     * Product of the applied pinch factors; fitImage sets it back to 1, so both limits count from
     * the fitted size.
     */
    private float zoom = 1f;
    private float lastX, lastY;
    /**
     * Starts true so that a move arriving before any down only records its position and does not
     * pan from (0, 0).
     */
    private boolean resetLast = true;

    public S_TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public S_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        // The MATRIX scale type makes setImageMatrix control how the drawable is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom, not the step. With zoom 3.5 and a factor of 1.5 the
                // result is 5.25, which clamps to 4, so the step applied is 4 / 3.5 ≈ 1.14; once
                // at a limit the step is 1.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the focus point keeps the spot between the fingers still;
                // applyMatrix then corrects the edges.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // During construction the view has no size yet, so this normally returns early;
        // onSizeChanged does the first real fit.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the image to fit the view and centres it. */
    private void fitImage() {
        Drawable d = getDrawable();
        // The super constructor may set a drawable before matrix exists.
        if (matrix == null || d == null || getWidth() <= 0 || getHeight() <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // Fit-centre: a 1000x500 image in a 500x500 view gets scale min(0.5, 1) = 0.5, showing as
        // 500x250 shifted down by (500 − 250) / 2 = 125.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the image centred on an axis where it is smaller than the view, else inside its edges. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            // The on-screen rectangle of the image, found by mapping its intrinsic bounds through
            // the current matrix.
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            // Only the translation is corrected; the scale set by the pinch is kept.
            matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Shift along one axis. If the span fits it is centred: start 50, end 350, size 500 gives 100
     * − 50 = 50. Otherwise a gap at one edge is closed: start 20, end 820 gives −20.
     */
    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, the panning ones too, so isInProgress is current when
        // ACTION_MOVE is handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                resetLast = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining pointer takes over on the next move, without a jump.
                resetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a finger is added or lifted only records a new position.
                if (resetLast) {
                    resetLast = false;
                } else if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                // The position is recorded on every move, panned or not, so the next delta starts
                // from here.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
