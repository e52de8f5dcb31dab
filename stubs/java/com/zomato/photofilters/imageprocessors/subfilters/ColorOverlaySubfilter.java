/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

/** Mixes a colour (red, green and blue from 0 to 1) into each pixel, depth/255 of the way. */
public class ColorOverlaySubfilter extends PixelSubfilter {
    private final float share;
    private final float[] colour;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        share = depth / 255f;
        colour = new float[]{red * 255, green * 255, blue * 255};
    }

    @Override
    void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] * (1 - share) + colour[i] * share;
        }
    }
}
