// Stand-in for the GPUImage lookup filter, done on the CPU: maps each colour through a lookup
// image laid out as 8x8 tiles of 64x64 cells (512x512, scaled to the image's real size).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    @Override
    public void apply(int[] pixels) {
        if (lookup == null) {
            return;
        }
        int w = lookup.getWidth();
        int h = lookup.getHeight();
        int[] table = new int[w * h];
        lookup.getPixels(table, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Nearest cell only; the library's shader blends two neighbouring blue tiles.
            int r = (((p >> 16) & 0xFF) * 63 + 127) / 255;
            int g = (((p >> 8) & 0xFF) * 63 + 127) / 255;
            int b = ((p & 0xFF) * 63 + 127) / 255;
            int x = (b % 8) * 64 + r;
            int y = (b / 8) * 64 + g;
            int c = table[(y * h / 512) * w + x * w / 512];
            pixels[i] = (p & 0xFF000000) | (c & 0x00FFFFFF);
        }
    }
}
