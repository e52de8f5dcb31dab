/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

/** Darkens toward the corners: the centre stays, the corners lose alpha/255 of their light. */
public class VignetteSubfilter extends PixelSubfilter {
    private final float strength;

    public VignetteSubfilter(Context context, int alpha) {
        strength = alpha / 255f;
    }

    @Override
    void apply(float[] rgb, int x, int y, int width, int height) {
        float dx = (x + 0.5f) / width * 2 - 1;
        float dy = (y + 0.5f) / height * 2 - 1;
        float light = 1 - strength * (dx * dx + dy * dy) / 2;
        for (int i = 0; i < 3; i++) {
            rgb[i] *= light;
        }
    }
}
