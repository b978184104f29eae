package com.obralix.tool.boyphotoeditor.Croper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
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
    private int accent;

    @Before
    public void open() {
        SharedBitmapHolder.bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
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
        assertEquals(400, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(300, SharedBitmapHolder.bitmap.getHeight());
    }

    @Test
    public void squareCropOpensTheEditor() {
        activity.findViewById(R.id.lll_1_1).performClick();
        assertEquals(accent, labelColor(R.id.tv_1_1));
        assertEquals(activity.getResources().getColor(R.color.white), labelColor(R.id.tv_free));
        done();
        assertEquals(300, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(300, SharedBitmapHolder.bitmap.getHeight());
        assertEquals(PhotoEditorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotateRightThenFourSixGivesAPortraitCrop() {
        activity.findViewById(R.id.buttonRotateRight).performClick();
        activity.findViewById(R.id.lll_4_6).performClick();
        done();
        assertEquals(400, SharedBitmapHolder.bitmap.getHeight());
        assertTrue(Math.abs(SharedBitmapHolder.bitmap.getWidth() - 267) <= 1);
    }

    @Test
    public void closeGoesBack() {
        activity.findViewById(R.id.buttonclose).performClick();
        assertTrue(activity.isFinishing());
    }
}
