/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** A subfilter that changes each pixel's red, green and blue on its own; alpha is kept. */
abstract class PixelSubfilter implements SubFilter {

    /** Changes rgb, the red, green and blue (0 to 255) of the pixel at x, y of a width by height image. */
    abstract void apply(float[] rgb, int x, int y, int width, int height);

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap image = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = pixels[y * width + x];
                rgb[0] = Color.red(pixel);
                rgb[1] = Color.green(pixel);
                rgb[2] = Color.blue(pixel);
                apply(rgb, x, y, width, height);
                pixels[y * width + x] = Color.argb(Color.alpha(pixel), channel(rgb[0]), channel(rgb[1]), channel(rgb[2]));
            }
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }

    static int channel(float value) {
        return Math.round(Math.max(0, Math.min(255, value)));
    }
}
