/*
 * Text screen: text is typed and confirmed, styled with texture, colour and shadow controls, then
 * saved as a bitmap in TextImageHolder, which the editor picks up on RESULT_OK. A fresh activity
 * is built for each test. The first two tests also open an editor to check how it scales that
 * bitmap and adds it as a sticker. cropToContent is tested directly, for its trimming and for its
 * null result on a fully transparent bitmap.
 */
package com.obralix.tool.boyphotoeditor.TextDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.obralix.tool.boyphotoeditor.EditorTestSupport;
import com.obralix.tool.boyphotoeditor.PhotoEditorActivity;
import com.obralix.tool.boyphotoeditor.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private AddTextActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
    }

    /**
     * Sets the text, confirms it, and advances the looper 100 ms before the caller checks the
     * preview.
     */
    private void write(String text) {
        activity.editText.setText(text);
        activity.findViewById(R.id.editDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Clicks a row of the adapter view found by id.
     */
    private void pick(int listId, int position) {
        ((AdapterView<?>) activity.findViewById(listId)).performItemClick(null, position, position);
    }

    @Test
    public void writeStyleAndHandTheTextToTheEditor() {
        write("Hello");
        assertEquals("Hello", activity.resultText.getText().toString());

        pick(R.id.textureGv, 2);
        // A texture puts a shader on the text paint; picking a colour afterwards removes it.
        assertNotNull(activity.resultText.getPaint().getShader());
        pick(R.id.colorGV, 4);
        assertEquals(activity.textColors[4], activity.resultText.getCurrentTextColor());
        assertNull(activity.resultText.getPaint().getShader());
        android.widget.Adapter colors = ((AdapterView<?>) activity.findViewById(R.id.colorGV)).getAdapter();
        // Freshly built cells show the marker only on the chosen colour, 4, and not on its
        // neighbour 3.
        assertEquals(View.VISIBLE, colors.getView(4, null, null).findViewById(R.id.cell_marker).getVisibility());
        assertEquals(View.INVISIBLE, colors.getView(3, null, null).findViewById(R.id.cell_marker).getVisibility());

        // The shadow button toggles: radius 3 after the first click, 0 after the second.
        activity.findViewById(R.id.text_shadow).performClick();
        assertEquals(3f, activity.resultText.getShadowRadius(), 0f);
        activity.findViewById(R.id.text_shadow).performClick();
        assertEquals(0f, activity.resultText.getShadowRadius(), 0f);

        activity.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap text = TextImageHolder.textBitmap;
        assertNotNull(text);
        // The stored bitmap is already cropped, so cropping it again keeps its size.
        assertEquals(text.getWidth(), activity.cropToContent(text).getWidth());
        assertEquals(text.getHeight(), activity.cropToContent(text).getHeight());
        assertEquals(255, TextImageHolder.alpha);

        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        editor.findViewById(R.id.selecttext).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), intent.getComponent().getClassName());
        // Passes no data, since the editor reads TextImageHolder.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        // The editor doubles the text bitmap in each dimension.
        assertEquals(text.getWidth() * 2, editor.resultBitmap.getWidth());
        assertEquals(text.getHeight() * 2, editor.resultBitmap.getHeight());
        assertEquals(editor.findViewById(R.id.flEditor), EditorTestSupport.newestSticker(editor).getParent());
    }

    /** The highest alpha of the bitmap's pixels. */
    private static int maxAlpha(Bitmap bitmap) {
        // Alpha is the top byte of the ARGB int; the unsigned shift yields 0 to 255.
        int max = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                max = Math.max(max, bitmap.getPixel(x, y) >>> 24);
            }
        }
        return max;
    }

    @Test
    @Config(qualifiers = "xhdpi") // sp and px differ, as for the text size on a phone
    public void theChosenOpacityIsAppliedOnceAndZeroGivesAClearSticker() {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        // Half opacity, then none, each through a new text activity and the same editor.
        for (int opacity : new int[] { 128, 0 }) {
            activity = Robolectric.buildActivity(AddTextActivity.class).setup().get();
            // The text size in px starts equal to the size bar's progress.
            assertEquals(((SeekBar) activity.findViewById(R.id.seek_size)).getProgress(), activity.resultText.getTextSize(), 0f);
            write("Bars 42 Zed");
            ((SeekBar) activity.findViewById(R.id.seek_opacity)).setProgress(opacity);
            activity.findViewById(R.id.done).performClick();
            editor.findViewById(R.id.selecttext).performClick();
            shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, null);
            // The sticker's highest alpha must match the chosen opacity within 2. This proves it
            // is applied once, since applying 128 twice gives about 128 * 128 / 255 ≈ 64. With 0
            // the sticker is fully clear.
            assertEquals(opacity, maxAlpha(editor.resultBitmap), 2);
        }
    }

    @Test
    public void doneWithoutTextAsksForTextAndCloseCancels() {
        // Done with an empty field only shows a toast and leaves the screen open.
        activity.findViewById(R.id.done).performClick();
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Close finishes the screen with RESULT_CANCELED.
        activity.findViewById(R.id.close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropToContentTrimsToTheOpaquePixels() {
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has no content, so cropToContent returns null.
        assertNull(activity.cropToContent(bitmap));
        // The opaque block covers x 10 to 29 and y 5 to 14, so the crop is 20x10 and both corners
        // are opaque.
        for (int x = 10; x < 30; x++) {
            for (int y = 5; y < 15; y++) {
                bitmap.setPixel(x, y, 0xFF000000);
            }
        }
        Bitmap cropped = activity.cropToContent(bitmap);
        assertEquals(20, cropped.getWidth());
        assertEquals(10, cropped.getHeight());
        assertEquals(0xFF000000, cropped.getPixel(0, 0));
        assertEquals(0xFF000000, cropped.getPixel(19, 9));
    }
}
