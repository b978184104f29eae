package com.obralix.tool.boyphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import holder.SharedBitmapHolder;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Opens the editor on a known photo and adds asset stickers through its own result path. */
public class EditorTestSupport {

    public static PhotoEditorActivity openEditor() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF808080);
        SharedBitmapHolder.bitmap = photo;
        // The editor's state is static: start each test as a fresh process would.
        EditorState.selectedStickerId = 0;
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class).setup().get();
        // Lets posted and delayed work up to one second run before the test uses the editor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    /** Picks file of the cap folder as StickerActivity stores it, and returns the result for 5656. */
    public static void addCapSticker(PhotoEditorActivity editor, String file) {
        editor.stickerButton.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // Set between the sticker request and its result, as the sticker screen would leave them.
        EditorState.selectedCategory = 2;
        EditorState.capSticker = file;
        // Delivers RESULT_OK with no data for the request the sticker button made.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        // Runs posted work so the new sticker exists before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static stickerview.StickerItem newestSticker(PhotoEditorActivity editor) {
        return editor.newStickerView;
    }

    public static Bitmap shownBitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Draws a laid-out view as it shows on screen. */
    public static Bitmap draw(android.view.View view) {
        // The view must have a size; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
