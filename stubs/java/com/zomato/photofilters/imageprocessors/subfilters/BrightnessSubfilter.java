/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

/** Adds the brightness to each channel. */
public class BrightnessSubfilter extends PixelSubfilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            rgb[i] += brightness;
        }
    }
}
