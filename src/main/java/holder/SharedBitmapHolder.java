package holder;

import android.graphics.Bitmap;

/**
 * The photo passed between screens: the gallery pick, the crop input and output, and the editor's
 * photo.
 */
public class SharedBitmapHolder {
    /**
     * Static, so it outlives the screen that set it; each screen that sets it replaces the
     * previous photo.
     */
    public static Bitmap bitmap;
}
