/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.geometry;

/** A knot of a tone curve: input x maps to output y, both from 0 to 255. */
public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
