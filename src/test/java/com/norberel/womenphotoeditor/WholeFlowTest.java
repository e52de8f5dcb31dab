/*
 * Drives a picked photo through the app's screens in order under Robolectric, then checks pixels
 * of the picture the last screen shows. After the first screen, each screen is built by open from
 * the intent the previous one started, so a step that starts the wrong screen fails at the class
 * check. Screens.reset runs first so the shared helper state starts fresh.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.idle;
import static com.norberel.womenphotoeditor.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens joined as the app joins them: each opens from the intent the one before started. */
@RunWith(RobolectricTestRunner.class)
public class WholeFlowTest {
    /**
     * Builds the screen only after asserting that the started intent names its class, then idles
     * with 0 before handing the screen back.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle(0);
        return activity;
    }

    @Test
    public void aPickedPhotoGoesThroughEveryScreenToTheSharedPicture() throws Exception {
        Screens.reset();
        Uri face = Screens.photo("face", 100, 100, Color.RED, Color.BLUE);
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        start.findViewById(R.id.sareeButton).performClick();
        Intent pick = nextStarted(start);
        // Answers the picker as a picker would, with RESULT_OK and the photo's uri as data.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(face));

        SuitSelectActivity suits = open(SuitSelectActivity.class, nextStarted(start));
        suits.findViewById(R.id.doneButton).performClick();
        idle(1000);

        Eraser1 eraser = open(Eraser1.class, nextStarted(suits));
        // The erasing view is read as the first child of the root layout.
        EraserView view = (EraserView) ((ViewGroup) eraser.findViewById(R.id.rootLayout)).getChildAt(0);
        Screens.capture(view);
        eraser.findViewById(R.id.eraser).performClick();
        // Erase across the photo's red half, at y = 50.
        Screens.touch(view, MotionEvent.ACTION_DOWN, 15, 150);
        Screens.touch(view, MotionEvent.ACTION_MOVE, 40, 150);
        Screens.touch(view, MotionEvent.ACTION_UP, 60, 150);
        eraser.findViewById(R.id.done_eraser).performClick();
        idle(500);

        BgStickerActivity stickers = open(BgStickerActivity.class, nextStarted(eraser));
        stickers.findViewById(R.id.saveButton).performClick();
        idle(1000);

        ShareImage share = open(ShareImage.class, nextStarted(stickers));
        Bitmap picture = Screens.shown((ImageView) share.findViewById(R.id.sharedImageView));
        // The photo lies at (10, 10) to (110, 110) of the 320 wide picture, under the first saree.
        assertEquals(320, picture.getWidth());
        // At picture (30, 95) the photo point is (20, 85), in its red half; at (90, 95) the photo
        // point is (80, 85), in its blue half.
        assertEquals(Color.RED, picture.getPixel(30, 95));
        assertEquals(Color.BLUE, picture.getPixel(90, 95));
        // An alpha under 64 means this point is mostly see-through after the erase.
        assertTrue(Color.alpha(picture.getPixel(40, 50)) < 64);
        // The point (160, 300) lies outside the photo's square, so it must show the first saree's
        // own pixel at (40, 100).
        assertEquals(Screens.drawable("saree_1").getPixel(40, 100), picture.getPixel(160, 300));
    }
}
