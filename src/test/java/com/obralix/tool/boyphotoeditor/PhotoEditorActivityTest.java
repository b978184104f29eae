/*
 * Each test starts from an editor opened by EditorTestSupport.openEditor. The tests cover how the
 * sticker layer sits over the shown photo, hair colour tinting measured against each sticker's
 * untouched original, and opacity. They also check saving the captured picture before the share
 * screen starts, the wake lock across the lifecycle, and the gallery pick that leads to cropping.
 * Many assertions read static state that the editor writes, such as EditorState and
 * SharedBitmapHolder, so the order of clicks within a test matters.
 */
package com.obralix.tool.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;

import com.obralix.tool.boyphotoeditor.Croper.CropImageActivity;
import com.obralix.tool.boyphotoeditor.SplashExit.activities.S_ShareActivity;
import com.obralix.tool.boyphotoeditor.SplashExit.activities.StartScreensTest;

import holder.SharedBitmapHolder;
import stickerview.StickerItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    /**
     * A fresh editor for every test, set by open().
     */
    private PhotoEditorActivity editor;

    @Before
    public void open() {
        editor = EditorTestSupport.openEditor();
    }

    /** The colour a LightingColorFilter(multiply, 1) gives a pixel. */
    private static int tinted(int pixel, int multiply) {
        // Each channel is scaled by the multiply channel over 255, using integer division. The add
        // of 1 is the colour 0x000001, so only blue gains 1, clamped at 255. E.g. blue 200 with
        // multiply blue 128 gives 25600 / 255 = 100, plus 1 = 101.
        return Color.rgb(Color.red(pixel) * Color.red(multiply) / 255,
                Color.green(pixel) * Color.green(multiply) / 255,
                Math.min(255, Color.blue(pixel) * Color.blue(multiply) / 255 + 1));
    }

    private static void assertColor(int expected, int actual) {
        // A tolerance of 2 per channel absorbs rounding differences between the real filter and
        // tinted(). Alpha is not compared, and the failure message shows both colours in hex.
        assertTrue(Integer.toHexString(actual) + " != " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }

    /**
     * The button click fills the colour list, so it has to come before the item click.
     */
    private void pickHairColor(int position) {
        editor.hairColorButton.performClick();
        editor.colorList.performItemClick(null, position, position);
    }

    @Test
    public void laysTheStickerLayerExactlyOverTheCroppedPhoto() {
        Bitmap shown = EditorTestSupport.shownBitmap(editor.photoImage);
        // Aspect check with a tolerance of the shown width. E.g. source 200x150 shown at 199x149:
        // 200*149 = 29800 against 150*199 = 29850, a difference of 50, well within 199.
        assertEquals(SharedBitmapHolder.bitmap.getWidth() * shown.getHeight(), SharedBitmapHolder.bitmap.getHeight() * shown.getWidth(), shown.getWidth());
        RectF photo = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        // Maps the bitmap's bounds through the view's image matrix, giving the area the photo is
        // drawn in after scaling and offset.
        editor.photoImage.getImageMatrix().mapRect(photo);
        int[] image = new int[2], layer = new int[2];
        editor.photoImage.getLocationOnScreen(image);
        editor.editorLayer.getLocationOnScreen(layer);
        // Both rectangles are in screen coordinates. The layer must match the drawn photo edge for
        // edge once the float bounds are rounded.
        assertEquals(new Rect(image[0] + Math.round(photo.left), image[1] + Math.round(photo.top),
                image[0] + Math.round(photo.right), image[1] + Math.round(photo.bottom)),
                new Rect(layer[0], layer[1], layer[0] + editor.editorLayer.getWidth(), layer[1] + editor.editorLayer.getHeight()));
    }

    @Test
    public void hairColourTintsTheSelectedStickerFromItsOriginal() {
        EditorTestSupport.addCapSticker(editor, "1.png");
        StickerItem sticker = EditorState.stickers.get(0);
        // Index 0 of originalBitmaps and filteredBitmaps belongs to the first sticker.
        Bitmap original = editor.originalBitmaps.get(0);
        int source = original.getPixel(original.getWidth() / 2, original.getHeight() / 2);

        pickHairColor(3);
        int first = Color.parseColor(editor.hairColors[3]);
        // Tinting must leave the stored original in place, so each new colour starts from it and
        // not from a bitmap that is already tinted.
        assertSame(original, editor.originalBitmaps.get(0));
        Bitmap hair = editor.filteredBitmaps.get(0);
        assertColor(tinted(source, first), hair.getPixel(hair.getWidth() / 2, hair.getHeight() / 2));
        // Checks that the sticker view itself draws the tinted bitmap, not only that the list
        // holds it.
        Bitmap shown = EditorTestSupport.draw(sticker);
        assertColor(tinted(source, first), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // The second colour is again expected from source, which proves tints do not compound.
        pickHairColor(12);
        hair = editor.filteredBitmaps.get(0);
        assertColor(tinted(source, Color.parseColor(editor.hairColors[12])),
                hair.getPixel(hair.getWidth() / 2, hair.getHeight() / 2));
    }

    @Test
    public void hairColourSwatchShowsItsThumbnailsOwnColour() {
        editor.hairColorButton.performClick();
        // Runs pending main-thread work so the list has child views to read.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap swatch = EditorTestSupport.draw(editor.colorList.getChildAt(0).findViewById(R.id.color_img));
        Bitmap thumb = BitmapFactory.decodeResource(editor.getResources(), R.drawable.thumb_1);
        // The first swatch's centre must match the centre of thumb_1.
        assertColor(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2), swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
    }

    @Test
    public void hairColourWithNoStickerSelectedAsksForOne() {
        pickHairColor(0);
        // With no sticker selected, picking a colour only shows this toast.
        assertEquals("Please Select Hair!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opacitySliderFadesTheActiveSticker() {
        EditorTestSupport.addCapSticker(editor, "1.png");
        // Progress 15 on the opacity bar must give alpha 0.5.
        editor.opacitySeekBar.setProgress(15);
        assertEquals(0.5f, EditorState.stickers.get(0).getAlpha(), 0.001f);
    }

    @Test
    public void nextSavesTheCapturedPictureAndOpensShare() {
        editor.nextButton.performClick();
        File saved = new File(EditorState.shareName);
        // The picture goes into a folder named after the app under external storage. Its path is
        // left in EditorState.shareName for the share screen.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(jpeg);
        // The JPEG has the middle layout's size, so it is a capture of that view and not the
        // source bitmap.
        assertEquals(editor.middleLayout.getWidth(), jpeg.getWidth());
        assertEquals(editor.middleLayout.getHeight(), jpeg.getHeight());
        // The picture is the photo alone: its aspect, and photo pixels up to the corners.
        assertEquals(jpeg.getWidth() * 150, jpeg.getHeight() * 200, 200);
        assertColor(0xFF808080, jpeg.getPixel(0, 0));
        assertColor(0xFF808080, jpeg.getPixel(jpeg.getWidth() - 1, jpeg.getHeight() - 1));
        // The share screen starts only after the save succeeded.
        assertEquals(S_ShareActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureThatCannotBeSavedOpensNoShare() throws Exception {
        // A fresh temporary directory as external storage, so the blocking file created below
        // affects only this test.
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // A plain file where the app's folder belongs: the JPEG cannot be written.
        assertTrue(new File(storage.toFile(), editor.getString(R.string.app_name)).createNewFile());
        editor.nextButton.performClick();
        // When the write fails, no activity starts and a toast explains why.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheEditorShows() {
        // Built here rather than through open(), so the test can drive pause, resume and destroy
        // itself. The latest wake lock is expected to belong to this activity.
        ActivityController<PhotoEditorActivity> shown = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The lock is released on pause and taken again on resume, not held for the activity's
        // whole life.
        shown.pause();
        assertFalse(lock.isHeld());
        shown.resume();
        assertTrue(lock.isHeld());
        shown.pause().stop().destroy();
        assertFalse(lock.isHeld());
    }

    @Test
    public void galleryPickOpensCrop() {
        editor.galleryButton.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Registers a 30x20 PNG at the uri that the pick result returns.
        Uri uri = StartScreensTest.registerImage(editor, 30, 20);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs pending main-thread work before the loaded bitmap and the crop intent are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A width of 30 shows the picked image itself reached SharedBitmapHolder.
        assertEquals(30, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
