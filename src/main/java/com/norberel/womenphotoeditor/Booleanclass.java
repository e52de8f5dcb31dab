package com.norberel.womenphotoeditor;

/**
 * State that outlives one screen: the suit screen sets isFlipSuit for the eraser, and the sticker
 * screen counts its stickers in sticker_count.
 */
public class Booleanclass {
    public static boolean isFlipSuit;
    public static int sticker_count;
}
