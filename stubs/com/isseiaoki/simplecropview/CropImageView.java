// Stand-in for the SimpleCropView library's CropImageView: shows a bitmap fit-centre with a frame
// that starts as the largest centred crop of the chosen ratio and can be moved (drag inside) or
// resized (drag a corner) by touch, rotates by quarter turns and cuts the frame out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private Bitmap source;
    // Width : height of the crop; 0 means the whole image.
    private int ratioWidth;
    private int ratioHeight;
    // FREE resizes with no fixed ratio; the other modes without one keep the image's ratio.
    private boolean free;
    // The crop in bitmap pixels; null until reset to the largest centred one, which ends any drag.
    private RectF frame;
    // The drag under way: NONE, MOVE or the corner held (bit 0 set: right, bit 1 set: bottom).
    private static final int NONE = -1, MOVE = 4;
    private int drag = NONE;
    private float downX, downY;
    private final RectF start = new RectF();
    private Paint framePaint;
    private Paint dimPaint;
    private Paint handlePaint;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
        dimPaint = new Paint();
        dimPaint.setColor(0x88000000);
        handlePaint = new Paint();
        handlePaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        frame = null;
        drag = NONE;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        free = mode == CropMode.FREE;
        switch (mode) {
            case SQUARE: setCustomRatio(1, 1); break;
            case RATIO_3_4: setCustomRatio(3, 4); break;
            case RATIO_4_3: setCustomRatio(4, 3); break;
            case RATIO_9_16: setCustomRatio(9, 16); break;
            case RATIO_16_9: setCustomRatio(16, 9); break;
            default: setCustomRatio(0, 0); break;
        }
    }

    /** Sets a custom width : height crop ratio. */
    public void setCustomRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        frame = null;
        drag = NONE;
        invalidate();
    }

    /** Turns the image a quarter turn: ROTATE_90D clockwise, ROTATE_M90D counter-clockwise. */
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        boolean clockwise = degrees == RotateDegrees.ROTATE_90D;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The rotated image is h wide and w tall.
                int index = clockwise ? x * h + (h - 1 - y) : (w - 1 - x) * h + y;
                out[index] = in[y * w + x];
            }
        }
        Bitmap rotated = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        rotated.setPixels(out, 0, h, 0, 0, h, w);
        setImageBitmap(rotated);
    }

    /** Returns the part of the image inside the frame, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        Rect r = new Rect();
        frame().round(r);
        r.left = Math.min(r.left, r.right - 1);
        r.top = Math.min(r.top, r.bottom - 1);
        int[] pixels = new int[r.width() * r.height()];
        source.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        Bitmap cropped = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, r.width(), 0, 0, r.width(), r.height());
        return cropped;
    }

    private RectF frame() {
        if (frame == null) {
            frame = new RectF(cropRect());
        }
        return frame;
    }

    // The largest centred crop of the chosen ratio, in bitmap pixels.
    private Rect cropRect() {
        int w = source.getWidth();
        int h = source.getHeight();
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return new Rect(0, 0, w, h);
        }
        int cw = w;
        int ch = w * ratioHeight / ratioWidth;
        if (ch > h) {
            ch = h;
            cw = h * ratioWidth / ratioHeight;
        }
        cw = Math.max(cw, 1);
        ch = Math.max(ch, 1);
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (source == null || drawable == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        RectF r = new RectF(frame());
        toView().mapRect(r);

        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, r.top, dimPaint);
        canvas.drawRect(0, r.bottom, w, h, dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
        canvas.drawRect(r, framePaint);
        // Square handles inside the corners, so they show where the frame meets the view's edge.
        float hs = 12 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            float x = (i & 1) == 0 ? r.left : r.right - hs;
            float y = (i & 2) == 0 ? r.top : r.bottom - hs;
            canvas.drawRect(x, y, x + hs, y + hs, handlePaint);
        }
    }

    // Bitmap pixels to drawable units, then through the image matrix into the view.
    private Matrix toView() {
        Drawable drawable = getDrawable();
        Matrix m = new Matrix();
        m.setScale((float) drawable.getIntrinsicWidth() / source.getWidth(),
                (float) drawable.getIntrinsicHeight() / source.getHeight());
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        Matrix m = toView();
        float density = getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF v = new RectF(frame());
                m.mapRect(v);
                downX = event.getX();
                downY = event.getY();
                drag = v.contains(downX, downY) ? MOVE : NONE;
                // A touch within 24dp of a corner holds that corner.
                float grab = 24 * density;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(downX - ((i & 1) == 0 ? v.left : v.right)) <= grab
                            && Math.abs(downY - ((i & 2) == 0 ? v.top : v.bottom)) <= grab) {
                        drag = i;
                    }
                }
                start.set(frame);
                return drag != NONE;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    return false;
                }
                float scale = m.mapRadius(1);
                float dx = (event.getX() - downX) / scale;
                float dy = (event.getY() - downY) / scale;
                if (drag == MOVE) {
                    moveFrame(dx, dy);
                } else {
                    resizeFrame(dx, dy, Math.max(1, 48 * density / scale));
                }
                invalidate();
                return true;
            default:
                drag = NONE;
                return true;
        }
    }

    // Moves the frame from where the drag started by (dx, dy) bitmap pixels, kept inside the image.
    private void moveFrame(float dx, float dy) {
        dx = Math.max(-start.left, Math.min(dx, source.getWidth() - start.right));
        dy = Math.max(-start.top, Math.min(dy, source.getHeight() - start.bottom));
        frame.set(start);
        frame.offset(dx, dy);
    }

    // Moves the held corner by (dx, dy) bitmap pixels while the opposite one stays put, keeping the
    // mode's ratio, at least min pixels a side and inside the image.
    private void resizeFrame(float dx, float dy, float min) {
        boolean left = (drag & 1) == 0;
        boolean top = (drag & 2) == 0;
        float ax = left ? start.right : start.left;
        float ay = top ? start.bottom : start.top;
        float fw = start.width() + (left ? -dx : dx);
        float fh = start.height() + (top ? -dy : dy);
        float maxW = left ? ax : source.getWidth() - ax;
        float maxH = top ? ay : source.getHeight() - ay;
        float ratio = ratioWidth > 0 && ratioHeight > 0 ? (float) ratioWidth / ratioHeight
                : free ? 0 : (float) source.getWidth() / source.getHeight();
        if (ratio > 0) {
            // The point of the frame's diagonal nearest the finger.
            fw = (fw * ratio + fh) * ratio / (ratio * ratio + 1);
            fw = Math.min(Math.max(fw, Math.max(min, min * ratio)), Math.min(maxW, maxH * ratio));
            fh = fw / ratio;
        } else {
            fw = Math.min(Math.max(fw, min), maxW);
            fh = Math.min(Math.max(fh, min), maxH);
        }
        frame.set(left ? ax - fw : ax, top ? ay - fh : ay, left ? ax : ax + fw, top ? ay : ay + fh);
    }
}
