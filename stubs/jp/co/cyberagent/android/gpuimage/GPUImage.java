// Stand-in for the GPUImage renderer: applies the set filter on the CPU to a copy of a bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImage {
    private GPUImageTwoInputFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageTwoInputFilter filter) {
        this.filter = filter;
    }

    /** Returns a new ARGB_8888 bitmap of the same size with the filter applied. */
    public Bitmap getBitmapWithFilterApplied(Bitmap source) {
        // Filtered on the CPU here; the library renders filters with OpenGL ES.
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (filter != null) {
            filter.apply(pixels);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }
}
