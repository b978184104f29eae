/*
 * Runs CropImageActivity on a 400x300 photo with four coloured quarters, placed in
 * SharedBitmapHolder before the activity is built. Each test clicks ratio, rotate, done or close
 * buttons, and some drag on the crop view with raw touch events. Results are read back from the
 * same static holder that done overwrites, and from the activity the shadow records as started.
 * Because the holder is static, @Before refills it before every test.
 */
package com.obralix.tool.boyphotoeditor.Croper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obralix.tool.boyphotoeditor.PhotoEditorActivity;
import com.obralix.tool.boyphotoeditor.R;

import holder.SharedBitmapHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    private CropImageActivity activity;
    /**
     * Text colour that marks the selected ratio label; the other labels turn white, as
     * squareCropOpensTheEditor checks.
     */
    private int accent;

    @Before
    public void open() {
        // Quarters: red and green above, blue and yellow below.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Red base with three 200x150 rectangles over it, so the colours change exactly at x 200
        // and y 150.
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(200, 0, 400, 150, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(0, 150, 200, 300, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(200, 150, 400, 300, paint);
        SharedBitmapHolder.bitmap = photo;
        // setup() takes the activity through create, start and resume with its views laid out, so
        // the crop view has a real size for the drag tests.
        activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        accent = activity.getResources().getColor(R.color.colorAccent);
    }

    private int labelColor(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private void done() {
        activity.findViewById(R.id.buttonDone).performClick();
    }

    @Test
    public void freshScreenHighlightsFreeAndDoneKeepsTheWholeImage() {
        assertEquals(accent, labelColor(R.id.tv_free));
        done();
        // With the free ratio and no drag, the frame covers the whole photo, so done gives back
        // the full 400x300.
        assertEquals(400, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(300, SharedBitmapHolder.bitmap.getHeight());
    }

    @Test
    public void squareCropOpensTheEditor() {
        activity.findViewById(R.id.lll_1_1).performClick();
        assertEquals(accent, labelColor(R.id.tv_1_1));
        assertEquals(activity.getResources().getColor(R.color.white), labelColor(R.id.tv_free));
        done();
        // The largest 1:1 frame in a 400x300 photo is limited by the height, giving 300x300.
        assertEquals(300, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(300, SharedBitmapHolder.bitmap.getHeight());
        assertEquals(PhotoEditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Drags on the crop view from (x0, y0) to (x1, y1).
    private void drag(View view, float x0, float y0, float x1, float y1) {
        // One move carries the whole jump from start to end, so the crop view must handle a single
        // large step.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void squareFrameDraggedLeftCropsTheLeftSquare() {
        activity.findViewById(R.id.lll_1_1).performClick();
        View view = activity.findViewById(R.id.cropImageView);
        // Drags from the centre to the left edge of the view, half a view width to the left, which
        // pushes the square as far left as the photo allows.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, view.getHeight() / 2f);
        done();
        Bitmap crop = SharedBitmapHolder.bitmap;
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        // The photo's quarters meet at x 200, so the crop starts at its left edge.
        assertEquals(Color.RED, crop.getPixel(199, 0));
        assertEquals(Color.GREEN, crop.getPixel(200, 0));
        // The bottom-left pixel is blue, so the crop also covers the photo's full height, 0 to
        // 299.
        assertEquals(Color.BLUE, crop.getPixel(0, 299));
    }

    @Test
    public void freeCornerDraggedInwardsCropsASmallerOtherRatio() {
        activity.findViewById(R.id.lll_free).performClick();
        View view = activity.findViewById(R.id.cropImageView);
        // The photo shown fit-centre; its bottom-right corner goes 100 and 30 photo pixels in.
        float s = Math.min(view.getWidth() / 400f, view.getHeight() / 300f);
        float right = view.getWidth() / 2f + 200 * s;
        float bottom = view.getHeight() / 2f + 150 * s;
        // A move of 100 * s and 30 * s view pixels is 100 and 30 photo pixels, leaving 400 − 100 =
        // 300 by 300 − 30 = 270.
        drag(view, right, bottom, right - 100 * s, bottom - 30 * s);
        done();
        assertEquals(300, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(270, SharedBitmapHolder.bitmap.getHeight());
    }

    @Test
    public void rotateRightThenFourSixGivesAPortraitCrop() {
        // Turning right makes the photo 300x400. A 4:6 frame of height 400 needs a width of 400 *
        // 4 / 6 ≈ 266.7, which fits inside 300, so the check allows one pixel of rounding either
        // way.
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.lll_4_6).performClick();
        done();
        assertEquals(400, SharedBitmapHolder.bitmap.getHeight());
        assertTrue(Math.abs(SharedBitmapHolder.bitmap.getWidth() - 267) <= 1);
    }

    @Test
    public void closeGoesBack() {
        // Close only finishes the crop screen; no result is checked.
        activity.findViewById(R.id.buttonclose).performClick();
        assertTrue(activity.isFinishing());
    }
}
