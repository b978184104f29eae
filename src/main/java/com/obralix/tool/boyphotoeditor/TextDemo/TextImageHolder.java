package com.obralix.tool.boyphotoeditor.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Hands the captured text from AddTextActivity to PhotoEditorActivity: the trimmed text bitmap and
 * its opacity (0 to 255).
 */
public class TextImageHolder {
    public static Bitmap textBitmap;
    public static int alpha;

    public static Typeface getTypeface(Context context) {
        // Creates a new Typeface from assets on each call; the path is relative to the assets
        // root.
        return Typeface.createFromAsset(context.getAssets(), "fonts/AvenirLTStd-Medium.otf");
    }
}
