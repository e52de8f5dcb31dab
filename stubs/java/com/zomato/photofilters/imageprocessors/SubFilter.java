/*
 * Stand-in for the photo filter library, which no registry here serves: the members that the
 * sticker screen calls, doing their pixel work in Java on the bitmap they are given.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
