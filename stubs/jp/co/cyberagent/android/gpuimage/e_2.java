// Stand-in for the GPUImage filter type: holds the lookup image; on its own it leaves pixels as
// they are. Filtering runs on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class e_2 {
    Bitmap lookup;

    public void a(Bitmap lookup) {
        this.lookup = lookup;
    }

    /** Filters the ARGB pixels in place. */
    void apply(int[] pixels) {
    }
}
