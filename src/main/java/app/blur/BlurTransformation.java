/*
 * Produces a blurred, opaque copy of a bitmap. It shrinks the source to one eighth of each side,
 * then replaces every pixel with the mean colour of the square around it. The result is a new
 * bitmap at the reduced size.
 */
package app.blur;

import android.graphics.Bitmap;

/**
 * Blur transformation for the item screen's backdrop: the image is scaled down and box-blurred.
 */
public final class BlurTransformation {
    public static final int RADIUS = 4;

    public Bitmap blur(Bitmap source) {
        // Each side is divided by 8 and kept at least 1, so an 800×600 source becomes 100×75 and a
        // 5-pixel-wide source still gets 1 column.
        int width = Math.max(1, source.getWidth() / 8);
        int height = Math.max(1, source.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = 0, g = 0, b = 0, n = 0;
                // RADIUS 4 gives a 9×9 window, so n always ends at 81. Coordinates past an edge
                // are clamped, which repeats border pixels instead of shrinking the window.
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int c = pixels[py * width + px];
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Alpha is forced to 0xff, so any transparency in the source is discarded.
                out[y * width + x] = 0xff000000 | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
