// Stand-in for the SimpleCropView library's CropImageView: shows a bitmap fit-centre with a frame
// over the centred crop of the chosen ratio, rotates by quarter turns and cuts that crop out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private Bitmap source;
    // Width : height of the crop; 0 means the whole image.
    private int ratioWidth;
    private int ratioHeight;
    private Paint framePaint;
    private Paint dimPaint;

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
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case SQUARE: a(1, 1); break;
            case RATIO_3_4: a(3, 4); break;
            case RATIO_4_3: a(4, 3); break;
            case RATIO_9_16: a(9, 16); break;
            case RATIO_16_9: a(16, 9); break;
            default: a(0, 0); break;
        }
    }

    /** Sets a custom width : height crop ratio. */
    public void a(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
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

    /** Returns the largest centred crop of the chosen ratio, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        Rect r = cropRect();
        int[] pixels = new int[r.width() * r.height()];
        source.getPixels(pixels, 0, r.width(), r.left, r.top, r.width(), r.height());
        Bitmap cropped = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, r.width(), 0, 0, r.width(), r.height());
        return cropped;
    }

    // The crop in bitmap pixels.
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
        // Bitmap pixels to drawable units, then through the image matrix into the view.
        RectF r = new RectF(cropRect());
        float sx = (float) drawable.getIntrinsicWidth() / source.getWidth();
        float sy = (float) drawable.getIntrinsicHeight() / source.getHeight();
        r.set(r.left * sx, r.top * sy, r.right * sx, r.bottom * sy);
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());

        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, r.top, dimPaint);
        canvas.drawRect(0, r.bottom, w, h, dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, dimPaint);
        canvas.drawRect(r, framePaint);
    }
}
