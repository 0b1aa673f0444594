/*
 * Blurs a bitmap for Picasso by running boxBlur twice, first along rows from the source pixels
 * into a scratch array, then along columns from that array back into the first, and copying the
 * result into a new ARGB_8888 bitmap. The two passes share one width-by-height pixel layout, and
 * their order feeds each pass the other's output.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image with a box blur of the given radius (one horizontal
 * and one vertical pass, each pixel averaged with radius neighbours on both sides).
 */
public class BlurTransformation implements Transformation {

    private final Context context;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        boxBlur(pixels, temp, width, height, true);
        // The vertical pass reads the horizontal result, so the final pixels carry both passes.
        boxBlur(temp, pixels, width, height, false);

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        // Picasso expects the input bitmap to be recycled when a different bitmap is returned.
        source.recycle();
        return blurred;
    }

    // Sliding-window average along each row (horizontal) or column, clamped at the edges
    private void boxBlur(int[] in, int[] out, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // The window first covers positions 0 to radius, cut short on lines shorter than
            // radius+1.
            for (int i = 0; i <= Math.min(radius, length - 1); i++) {
                int p = in[index(line, i, width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is averaged separately, so alpha is blurred like the colours.
                out[index(line, i, width, horizontal)] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                // The window slides one step per pixel: the right edge enters, the left edge
                // leaves, and edges only shrink count. With radius 2 and length 10, i=0 averages
                // positions 0..2 and i=2 averages 0..4.
                int add = i + radius + 1;
                if (add < length) {
                    int p = in[index(line, add, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int p = in[index(line, remove, width, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
            }
        }
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        // The vertical pass steps by width, walking down one column.
        return horizontal ? line * width + pos : pos * width + line;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so each radius gets its own entry.
        return "blur(radius=" + radius + ")";
    }
}
