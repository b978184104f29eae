// Stand-in for the GPUImage two-input filter: holds the second image (the lookup table); on its
// own it leaves pixels as they are. Filtering runs on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter {
    Bitmap lookup;

    public void setBitmap(Bitmap lookup) {
        this.lookup = lookup;
    }

    /** Filters the ARGB pixels in place. */
    public void apply(int[] pixels) {
    }
}
