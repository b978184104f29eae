package com.obralix.tool.boyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import holder.SharedBitmapHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    @Test
    public void effectLooksUpThePhotoAndNoneRestoresIt() {
        PhotoEditorActivity editor = EditorTestSupport.openEditor();
        editor.effectButton.performClick();
        assertEquals(View.VISIBLE, editor.filterListLayout.getVisibility());
        assertEquals(11, editor.pipScrollList.getAdapter().getCount());

        // Row 0 is "none", so the row showing thumb_effect_3 is row 4.
        editor.pipScrollList.performItemClick(null, 4, 4);
        Bitmap shown = EditorTestSupport.shownBitmap(editor.photoImage);
        assertEquals(SharedBitmapHolder.bitmap.getWidth(), shown.getWidth());
        assertEquals(SharedBitmapHolder.bitmap.getHeight(), shown.getHeight());
        Bitmap lookup = BitmapFactory.decodeResource(editor.getResources(), R.drawable.effect_3);
        assertEquals(lookup.getPixel(0, 0), shown.getPixel(10, 10));
        assertEquals(4, PhotoEditorActivity.selectedFilterIndex);
        View marker = editor.pipScrollList.getAdapter().getView(4, null, null).findViewById(R.id.imgSelecter);
        assertEquals(View.VISIBLE, marker.getVisibility());

        editor.pipScrollList.performItemClick(null, 0, 0);
        assertSame(SharedBitmapHolder.bitmap, EditorTestSupport.shownBitmap(editor.photoImage));
    }
}
