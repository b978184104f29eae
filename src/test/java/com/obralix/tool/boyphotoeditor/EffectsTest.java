/*
 * Effect picker: a photo whose left half is red and right half is blue goes into
 * SharedBitmapHolder, and the effect button is pressed. Each chosen row is then clicked, and
 * pixels from both halves of the shown bitmap are compared with the centre colour of that effect's
 * thumbnail drawable. Clicking row 0 must bring back the very same photo object and reset the
 * static selected index.
 */
package com.obralix.tool.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import holder.SharedBitmapHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Euclidean distance between two colours in RGB space, with alpha ignored; e.g. pure red
     * against pure blue gives sqrt(255² + 255²) ≈ 360.6.
     */
    private static double distance(int a, int b) {
        return Math.sqrt(Math.pow(Color.red(a) - Color.red(b), 2) + Math.pow(Color.green(a) - Color.green(b), 2)
                + Math.pow(Color.blue(a) - Color.blue(b), 2));
    }

    /**
     * Clicks the row and samples the bitmap the image view now shows, 10 px in from the left edge
     * and 10 px in from the right, at y = 10. That puts one sample in each half of the test photo,
     * so the photo must be wider than 20 px and taller than 10 px.
     */
    private static int[] pickEffect(PhotoEditorActivity editor, int row) {
        editor.pipScrollList.performItemClick(null, row, row);
        Bitmap shown = EditorTestSupport.shownBitmap(editor.photoImage);
        return new int[] { shown.getPixel(10, 10), shown.getPixel(shown.getWidth() - 10, 10) };
    }

    /**
     * Passes only if each sample is more than 20 units closer to the thumbnail's centre colour
     * than the matching untouched photo colour was. Samples and photo colours are paired by index.
     */
    private static void assertMovedToward(int thumbId, int[] shown, int... photo) {
        Bitmap thumb = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), thumbId);
        int target = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        for (int i = 0; i < photo.length; i++) {
            assertTrue(distance(shown[i], target) < distance(photo[i], target) - 20);
        }
    }

    @Test
    public void effectsShiftThePhotosColoursAndNoneRestoresIt() {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        // The blue rectangle covers x 100 to 200, so the two samples from pickEffect fall on
        // different colours.
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(100, 0, 200, 150, blue);
        SharedBitmapHolder.bitmap = photo;
        editor.effectButton.performClick();
        assertEquals(View.VISIBLE, editor.filterListLayout.getVisibility());
        // Eleven rows: the "none" row plus ten effects.
        assertEquals(11, editor.pipScrollList.getAdapter().getCount());

        // Row 0 is "none", so the row showing thumb_effect_N is row N + 1.
        int[] green = pickEffect(editor, 4);
        // The two halves must still differ after the effect, so the effect does not flatten the
        // photo to one colour.
        assertNotEquals(green[0], green[1]);
        assertMovedToward(R.drawable.thumb_effect_3, green, Color.RED, Color.BLUE);
        int[] orange = pickEffect(editor, 2);
        assertMovedToward(R.drawable.thumb_effect_1, orange, Color.RED, Color.BLUE);
        assertNotEquals(green[0], orange[0]);
        // The static index holds the last row clicked.
        assertEquals(2, PhotoEditorActivity.selectedFilterIndex);

        editor.pipScrollList.performItemClick(null, 0, 0);
        // Checks identity, not equality: "none" must show the original bitmap object, not a
        // filtered copy.
        assertSame(photo, EditorTestSupport.shownBitmap(editor.photoImage));
        assertEquals(0, PhotoEditorActivity.selectedFilterIndex);
        // A freshly built view for row 0 shows the selection marker, so the adapter reads the
        // current selection whenever it builds a row.
        View marker = editor.pipScrollList.getAdapter().getView(0, null, null).findViewById(R.id.imgSelecter);
        assertEquals(View.VISIBLE, marker.getVisibility());
    }
}
