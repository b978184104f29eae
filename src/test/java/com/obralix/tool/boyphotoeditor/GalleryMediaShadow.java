package com.obralix.tool.boyphotoeditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow answers every MediaStore bitmap with a blank 100x100 one; this one
 * decodes what the ContentResolver serves for the uri, as the platform does.
 */
@Implements(MediaStore.Images.Media.class)
public class GalleryMediaShadow {

    /**
     * The stream is closed once it is decoded. Data that BitmapFactory cannot decode comes back as
     * null, not as an exception.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
