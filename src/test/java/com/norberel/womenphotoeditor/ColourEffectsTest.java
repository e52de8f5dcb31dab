/*
 * Checks the colour effects on a 320-pixel square photo whose pixel (40, 160) is grey (100, 100,
 * 100) and whose pixel (280, 160) is orange (200, 100, 50); the effect panel is opened before each
 * test. Each tap returns the bitmap the photo view then shows. The expected values show that each
 * effect works on the original photo rather than on the previous result: contrast expects 94 from
 * grey 100 straight after the overlay row.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourEffectsTest {
    private static final int GREY = Color.rgb(100, 100, 100), ORANGE = Color.rgb(200, 100, 50);
    private BgStickerActivity activity;
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        photo = Screens.photo("temp100", 320, 320, GREY, ORANGE);
        activity = Screens.start(BgStickerActivity.class, "Saree", new Intent().putExtra("erase_Uri", photo.toString()));
        activity.findViewById(R.id.effectButton).performClick();
    }

    private Bitmap tap(int id) {
        activity.findViewById(id).performClick();
        return shown((ImageView) activity.findViewById(R.id.topImageView));
    }

    private static int[] rgb(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    @Test
    public void anEffectChangesThePhotoAndNoEffectRestoresIt() throws Exception {
        // The highlight, a background on the chosen button, starts on no effect and moves with
        // each tap; no effect brings back the photo exactly as it was read from its URI.
        assertTrue(activity.findViewById(R.id.noeffect).getBackground() != null);
        Bitmap brighter = tap(R.id.effectimage5);
        assertEquals(Color.rgb(130, 130, 130), brighter.getPixel(40, 160));
        assertTrue(activity.findViewById(R.id.effectimage5).getBackground() != null);
        assertNull(activity.findViewById(R.id.noeffect).getBackground());

        assertTrue(Screens.same(Screens.read(photo), tap(R.id.noeffect)));
        assertNull(activity.findViewById(R.id.effectimage5).getBackground());
    }

    @Test
    public void eachKindOfEffectMovesKnownPixelsAsItsValuesSay() {
        // effect id, then the grey and the orange pixel after it
        int[][] cases = {
                {R.id.effectimage1, 100, 100, 100, 255, 69, 0},     // saturation 2.3
                {R.id.effectimage2, 131, 61, 161, 192, 61, 130},   // overlay of (0.7, 0, 1) at depth 100
                {R.id.effectimage4, 94, 94, 94, 214, 94, 34},      // contrast 1.2
                {R.id.effectimage5, 130, 130, 130, 230, 130, 80},  // brightness 30
                {R.id.effectimage16, 159, 159, 159, 227, 159, 86}, // tone curve through (100, 159)
        };
        // Brightness adds 30 to each channel, so 100 becomes 130. Contrast fits (v - 128) * 1.2 +
        // 128 with the fraction dropped, so 200 becomes 214 and 50 becomes 34. Saturation leaves
        // grey alone and pushes orange's red and blue past the limits, where they clamp to 255 and
        // 0.
        for (int[] c : cases) {
            Bitmap result = tap(c[0]);
            assertArrayEquals(new int[]{c[1], c[2], c[3]}, rgb(result.getPixel(40, 160)));
            assertArrayEquals(new int[]{c[4], c[5], c[6]}, rgb(result.getPixel(280, 160)));
        }
        // Vignette 200: the corners lose 200/255 of their light, the middle keeps it.
        Bitmap vignette = tap(R.id.effectimage15);
        // 100 * (1 - 200/255) is about 21.6, hence 22 within 1 at the corner; the darkening leaves
        // alpha as it was.
        assertEquals(22, Color.red(vignette.getPixel(0, 0)), 1);
        assertEquals(100, Color.red(vignette.getPixel(159, 159)), 1);
        assertEquals(Color.alpha(ORANGE), Color.alpha(vignette.getPixel(319, 319)));
    }
}
