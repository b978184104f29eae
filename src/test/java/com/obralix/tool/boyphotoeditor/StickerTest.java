/*
 * Covers sticker picking, placing, selecting, deleting, dragging, layering and tinting. Stickers
 * are added through EditorTestSupport and read back from the static EditorState, which holds the
 * sticker list and the selected id. Gestures are raw MotionEvents dispatched to the editor layer,
 * so each hit depends on the sticker sizes and the layer centre used in the coordinates. Colours
 * are compared with the top left pixel of the asset PNG, and showsHandle detects the delete handle
 * by looking for strongly red pixels.
 */
package com.obralix.tool.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obralix.tool.boyphotoeditor.TextDemo.TextImageHolder;

import stickerview.StickerItem;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Reads the top left pixel. Comparing it with centre pixels elsewhere relies on each asset
     * being one colour throughout.
     */
    private static int assetColor(Activity activity, String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and the meta state is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Runs pending main-thread work after the up, so click handling is done before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True if the bitmap shows a red delete handle. */
    private static boolean showsHandle(Bitmap bitmap) {
        // Returns at the first matching pixel. A bitmap with no match is read in full, e.g. 9600
        // reads for 120x80.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void stickerScreenShowsTheCrownFolderAndStoresThePickedCap() throws Exception {
        StickerActivity screen = Robolectric.buildActivity(StickerActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.tattooGrid);
        // The adapter items are the file names of the folder shown.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("1.png", grid.getAdapter().getItem(0));

        int crown = assetColor(screen, "crown/1.png");
        ImageView cell = grid.getChildAt(0).findViewById(R.id.grid_item);
        Drawable shown = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), because the cell's image arrives later.
        // Each round runs pending main-thread work so the loaded image can be set.
        for (int i = 0; i < 100 && !(shown instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = cell.getDrawable();
        }
        assertTrue("the image loader showed nothing", shown instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) shown).getBitmap();
        // The loaded cell matches the crown asset, so the grid opens on the crown folder.
        assertEquals(crown, loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2));

        // Switches to the cap folder before the pick. Row 1 is stored as its file name, with
        // category 2.
        screen.findViewById(R.id.cap).performClick();
        grid.performItemClick(null, 1, 1);
        assertEquals(2, EditorState.selectedCategory);
        assertEquals("2.png", EditorState.capSticker);
        // The picker returns RESULT_OK and finishes; the editor reads the choice from EditorState.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedStickersArePlacedSelectedDeletedAndDragged() throws Exception {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        EditorTestSupport.addCapSticker(editor, "2.png");
        StickerItem first = EditorState.stickers.get(0);
        // Ids start at 1, and the newest sticker becomes the selected one.
        assertEquals(1, first.getId());
        assertEquals(1, EditorState.selectedStickerId);
        assertEquals(editor.editorLayer, first.getParent());
        Bitmap drawn = EditorTestSupport.draw(first);
        // cx and cy are both the centre of the drawn sticker and the layer coordinates used by the
        // taps below.
        int cx = drawn.getWidth() / 2, cy = drawn.getHeight() / 2;
        int cap = assetColor(editor, "cap/2.png");
        assertEquals(cap, drawn.getPixel(cx, cy));

        EditorTestSupport.addCapSticker(editor, "1.png");
        StickerItem second = EditorState.stickers.get(1);
        assertEquals(2, second.getId());
        assertEquals(2, EditorState.selectedStickerId);

        // Both sit centred, 120x80; the second is on top and in edit: its top left handle deletes.
        tap(editor.editorLayer, cx - 60, cy - 40);
        // The tap removed the second sticker and left the first in place.
        assertEquals(-1, editor.editorLayer.indexOfChild(second));
        assertNotNull(first.getParent());

        // A drag on the first selects it and moves it 40 px to the right.
        touch(editor.editorLayer, MotionEvent.ACTION_DOWN, cx, cy);
        // Two moves of 20 px each, ending 40 px right of the start.
        touch(editor.editorLayer, MotionEvent.ACTION_MOVE, cx + 20, cy);
        touch(editor.editorLayer, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(editor.editorLayer, MotionEvent.ACTION_UP, cx + 40, cy);
        assertEquals(1, EditorState.selectedStickerId);
        drawn = EditorTestSupport.draw(first);
        // After the move the 120 px wide sticker spans cx - 20 to cx + 100. So cx - 50 is fully
        // transparent (0) and cx + 85 shows the cap.
        assertEquals(0, drawn.getPixel(cx - 50, cy));
        assertEquals(cap, drawn.getPixel(cx + 85, cy));

        // A tap away from every sticker reaches the editor layer, which clears the selection.
        assertTrue(showsHandle(EditorTestSupport.draw(first)));
        // The point (3, 3) lies outside both stickers.
        tap(editor.editorLayer, 3, 3);
        // 0 means no sticker is selected.
        assertEquals(0, EditorState.selectedStickerId);
        assertFalse(showsHandle(EditorTestSupport.draw(first)));
    }

    @Test
    public void onlyTheNewestStickerIsInEditAndNextSavesNoHandles() {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        EditorTestSupport.addCapSticker(editor, "2.png");
        EditorTestSupport.addCapSticker(editor, "1.png");
        // Adding the second sticker takes the edit handles off the first.
        assertFalse(showsHandle(EditorTestSupport.draw(EditorState.stickers.get(0))));
        assertTrue(showsHandle(EditorTestSupport.draw(EditorState.stickers.get(1))));
        editor.nextButton.performClick();
        // The saved JPEG gets the same red scan, so Next has to hide the handles before it
        // captures.
        assertFalse(showsHandle(BitmapFactory.decodeFile(EditorState.shareName)));
    }

    @Test
    public void theDeleteHandleOfANewTextRemovesThatText() {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        // TextImageHolder is filled directly, as AddTextActivity would leave it, so the text
        // screen does not have to run.
        TextImageHolder.textBitmap = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        TextImageHolder.textBitmap.eraseColor(0xFF000000);
        TextImageHolder.alpha = 255;
        editor.selectTextButton.performClick();
        // No result data is passed, since the editor takes the text from TextImageHolder.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        StickerItem text = EditorTestSupport.newestSticker(editor);
        // Doubled to 120x40 and centred.
        tap(editor.editorLayer, editor.editorLayer.getWidth() / 2f - 60, editor.editorLayer.getHeight() / 2f - 20);
        // Advances the main looper a full second so delayed work after the tap has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(text.getParent());
    }

    @Test
    public void afterBringToFrontTheColourTintsTheSelectedStickerOnly() throws Exception {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        EditorTestSupport.addCapSticker(editor, "2.png");
        EditorTestSupport.addCapSticker(editor, "1.png");
        // a holds cap 2 and lies below; b holds cap 1, is on top and is selected.
        StickerItem a = EditorState.stickers.get(0), b = EditorState.stickers.get(1);
        int cx = editor.editorLayer.getWidth() / 2, cy = editor.editorLayer.getHeight() / 2;
        // The drag from the centre moves b, the top sticker, by (100, 60) and leaves a alone at
        // the centre.
        touch(editor.editorLayer, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editor.editorLayer, MotionEvent.ACTION_MOVE, cx + 100, cy + 60);
        touch(editor.editorLayer, MotionEvent.ACTION_UP, cx + 100, cy + 60);
        // The point (cx - 50, cy - 30) lies inside a's 120x80 box but left of b's new span of cx +
        // 40 to cx + 160, so this tap selects a.
        tap(editor.editorLayer, cx - 50, cy - 30);
        // A's top right handle brings it to the front; then B is selected again.
        tap(editor.editorLayer, cx + 60, cy - 40);
        // a is now the last child, drawn above b.
        assertEquals(a, editor.editorLayer.getChildAt(editor.editorLayer.getChildCount() - 1));
        // Tapping b's new centre selects b again.
        tap(editor.editorLayer, cx + 100, cy + 60);
        editor.hairColorButton.performClick();
        // Row 5 must tint only b; a keeps its cap colour at the layer centre.
        editor.colorList.performItemClick(null, 5, 5);
        assertEquals(assetColor(editor, "cap/2.png"), EditorTestSupport.draw(a).getPixel(cx, cy));
        assertNotEquals(assetColor(editor, "cap/1.png"), EditorTestSupport.draw(b).getPixel(cx + 100, cy + 60));
    }
}
