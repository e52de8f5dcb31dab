/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;

/**
 * Maps the channels through smooth curves through the given knots (sorted by x): the rgb curve
 * on all three, then the red, green and blue curves on their own. A null curve changes nothing.
 */
public class ToneCurveSubfilter extends PixelSubfilter {
    private final int[][] curves;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        curves = new int[][]{table(rgbKnots), table(redKnots), table(greenKnots), table(blueKnots)};
    }

    @Override
    void apply(float[] rgb, int x, int y, int width, int height) {
        for (int i = 0; i < 3; i++) {
            if (curves[0] != null) {
                rgb[i] = curves[0][channel(rgb[i])];
            }
            if (curves[i + 1] != null) {
                rgb[i] = curves[i + 1][channel(rgb[i])];
            }
        }
    }

    /** The curve's output for each input 0 to 255: a cubic Hermite spline, flat beyond its end knots. */
    private static int[] table(Point[] knots) {
        if (knots == null) {
            return null;
        }
        int n = knots.length;
        float[] slopes = new float[n];
        for (int k = 0; k < n; k++) {
            float before = k > 0 ? secant(knots, k - 1) : secant(knots, k);
            float after = k < n - 1 ? secant(knots, k) : before;
            // Averaged neighbouring slopes; flat at a peak or dip, so the curve does not overshoot there.
            slopes[k] = before * after <= 0 ? 0 : (before + after) / 2;
        }
        int[] table = new int[256];
        int k = 0;
        for (int value = 0; value < 256; value++) {
            while (k < n - 2 && value > knots[k + 1].x) {
                k++;
            }
            if (value <= knots[0].x) {
                table[value] = channel(knots[0].y);
            } else if (value >= knots[n - 1].x) {
                table[value] = channel(knots[n - 1].y);
            } else {
                float h = knots[k + 1].x - knots[k].x;
                float t = (value - knots[k].x) / h;
                float t2 = t * t, t3 = t2 * t;
                table[value] = channel((2 * t3 - 3 * t2 + 1) * knots[k].y + (t3 - 2 * t2 + t) * h * slopes[k]
                        + (-2 * t3 + 3 * t2) * knots[k + 1].y + (t3 - t2) * h * slopes[k + 1]);
            }
        }
        return table;
    }

    private static float secant(Point[] knots, int k) {
        return (knots[k + 1].y - knots[k].y) / (knots[k + 1].x - knots[k].x);
    }
}
