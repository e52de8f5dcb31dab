/*
 * Tests for the suit screen, each on a fresh 100 by 100 photo that is red on the left and blue on
 * the right. They cover the two image layers (photo in imgView1, suit in imgView2), the arrows and
 * panels that pick the suit, mirroring, touch gestures on the photo's image matrix, back handling,
 * and Done, which writes a capture and starts Eraser1. The static flip flag is checked directly
 * because the eraser screen reads it.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.drawable;
import static com.norberel.womenphotoeditor.Screens.idle;
import static com.norberel.womenphotoeditor.Screens.same;
import static com.norberel.womenphotoeditor.Screens.shown;
import static com.norberel.womenphotoeditor.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuitSelectActivityTest {
    /**
     * Rewritten before each test, so x = 10 is red and x = 60 or more is blue.
     */
    private Uri photo;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        photo = Screens.photo("face", 100, 100, Color.RED, Color.BLUE);
    }

    private SuitSelectActivity open(String suitSet) {
        return Screens.start(SuitSelectActivity.class, suitSet, new Intent().putExtra("image_Uri", photo.toString()));
    }

    private static void click(SuitSelectActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    private static boolean showsSuit(SuitSelectActivity activity, String name) {
        // Compares what imgView2 shows at the drawable's own size with the named drawable, pixel
        // for pixel.
        return same(shown((ImageView) activity.findViewById(R.id.imgView2)), drawable(name));
    }

    @Test
    public void opensWithThePhotoUnderTheFirstSuit() throws Exception {
        SuitSelectActivity activity = open("Saree");
        assertTrue(same(shown((ImageView) activity.findViewById(R.id.imgView1)), Screens.read(photo)));
        assertTrue(showsSuit(activity, "saree_1"));
    }

    @Test
    public void arrowsStepThroughTheSetAndStopAtItsEnds() {
        SuitSelectActivity activity = open("Saree");
        // At the first suit, left only shows a toast.
        click(activity, R.id.leftArrowButton);
        assertEquals("No more suit", ShadowToast.getTextOfLatestToast());
        // Clears the toasts so the count check below covers only the rightward steps.
        ShadowToast.reset();
        click(activity, R.id.rightArrowButton);
        assertTrue(showsSuit(activity, "saree_2"));
        // 23 clicks take the suit from 2 to 25 without a toast.
        for (int i = 2; i < 25; i++) {
            click(activity, R.id.rightArrowButton);
        }
        assertTrue(showsSuit(activity, "saree_25"));
        assertEquals(0, ShadowToast.shownToastCount());
        // Past the last suit, right shows the toast and stays on 25, so left then lands on 24.
        click(activity, R.id.rightArrowButton);
        assertEquals("No more suit", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.leftArrowButton);
        assertTrue(showsSuit(activity, "saree_24"));
    }

    @Test
    public void suitPanelOpensClosesAndItsTilePicksTheSuit() {
        SuitSelectActivity activity = open("Lengha");
        View panel = activity.findViewById(R.id.women_images_scroll);
        // The same button toggles the panel open and closed.
        click(activity, R.id.policeSuitButton);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(activity, R.id.policeSuitButton);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        click(activity, R.id.policeSuitButton);
        // Tile "7" picks lehenga_7 and closes the panel; the arrows then continue from that suit.
        panel.findViewWithTag("7").performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(showsSuit(activity, "lehenga_7"));
        click(activity, R.id.rightArrowButton);
        assertTrue(showsSuit(activity, "lehenga_8"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.foreignImageScrollView).getVisibility());
    }

    @Test
    public void flipsMirrorThePhotoAndTheSuitAndBack() {
        SuitSelectActivity activity = open("Saree");
        ImageView face = activity.findViewById(R.id.imgView1);
        click(activity, R.id.flipFaceButton);
        // Mirroring moves the blue right half to x = 10.
        assertEquals(Color.BLUE, shown(face).getPixel(10, 50));
        click(activity, R.id.flipFaceButton);
        assertEquals(Color.RED, shown(face).getPixel(10, 50));

        Bitmap suit = drawable("saree_1");
        click(activity, R.id.suitFlipButton);
        // The flag is static, so the eraser screen sees it after this screen starts it.
        assertTrue(Booleanclass.isFlipSuit);
        assertTrue(same(shown((ImageView) activity.findViewById(R.id.imgView2)), SuitSelectActivity.flip(suit, SuitSelectActivity.FLIP_HORIZONTAL)));
        click(activity, R.id.suitFlipButton);
        assertFalse(Booleanclass.isFlipSuit);
        assertTrue(showsSuit(activity, "saree_1"));
    }

    @Test
    public void aClosedScreenLeavesTheSuitsWholeAndUnflippedForTheNextOne() {
        SuitSelectActivity first = open("Saree");
        click(first, R.id.suitFlipButton);
        first.findViewById(R.id.foreignImageScrollView).findViewWithTag("2").performClick();
        first.finish();
        // onDestroy is called directly so the screen's teardown runs before the next one opens.
        first.onDestroy();

        SuitSelectActivity next = open("Saree");
        // The next screen starts unflipped, and tile 2 shows the unaltered saree_2 drawable.
        assertFalse(Booleanclass.isFlipSuit);
        assertTrue(showsSuit(next, "saree_1"));
        next.findViewById(R.id.foreignImageScrollView).findViewWithTag("2").performClick();
        assertTrue(showsSuit(next, "saree_2"));
    }

    @Test
    public void touchMovesPinchesAndTurnsThePhoto() {
        SuitSelectActivity activity = open("Saree");
        ImageView face = activity.findViewById(R.id.imgView1);
        float[] start = values(face);
        // A drag by (30, 20) moves the translation by the same amount, within half a pixel.
        Screens.drag(face, 100, 100, 130, 120);
        float[] moved = values(face);
        assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.5);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.5);

        // Two fingers spread apart: the photo grows.
        Screens.pinchOut(face, 150);
        // The pinch aims for 1.5, so a scale above 1.2 shows it took effect.
        assertTrue(values(face)[Matrix.MSCALE_X] > 1.2f);
        // Cancel ends the two-finger gesture so the turn below starts fresh.
        touch(face, MotionEvent.ACTION_CANCEL, 10, 150, 310, 150);

        // Two fingers turn clockwise about their middle: so does the photo.
        touch(face, MotionEvent.ACTION_DOWN, 100, 150);
        touch(face, Screens.POINTER_2_DOWN, 100, 150, 200, 150);
        touch(face, MotionEvent.ACTION_MOVE, 100, 140, 200, 160);
        // The fingers end 100 apart across and 40 apart down, a clockwise turn of about 22
        // degrees, so the matrix's sine term MSKEW_Y turns positive.
        touch(face, MotionEvent.ACTION_MOVE, 100, 130, 200, 170);
        float[] turned = values(face);
        assertTrue(turned[Matrix.MSKEW_Y] > 0.1f);
    }

    /**
     * Reads the 3 by 3 image matrix into nine floats, indexed by the Matrix constants.
     */
    private static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void doneSavesThePhotoAndOpensTheEraserWithTheSuit() throws Exception {
        SuitSelectActivity activity = open("Saree");
        // One step right selects suit 2, which Done passes as suit_pos.
        click(activity, R.id.rightArrowButton);
        activity.findViewById(R.id.doneButton).performClick();
        // Idling gives the capture time to be written and the eraser to be started.
        idle(1000);
        Intent eraser = Screens.nextStarted(activity);
        assertEquals(Eraser1.class.getName(), eraser.getComponent().getClassName());
        assertEquals(2, eraser.getIntExtra("suit_pos", 0));
        Uri zoom = Uri.parse(eraser.getStringExtra("zoom"));
        assertEquals("temp100.jpg", zoom.getLastPathSegment());
        Bitmap capture = Screens.read(zoom);
        View zoomLayout = activity.findViewById(R.id.zoom_layout);
        // The capture is as wide as zoom_layout, so it is taken from that layout.
        assertEquals(zoomLayout.getWidth(), capture.getWidth());
        // The photo's 40% point starts at half its size: it lies at (10, 10) to (110, 110).
        assertEquals(Color.RED, capture.getPixel(20, 60));
        assertEquals(Color.BLUE, capture.getPixel(100, 60));
        // Outside the photo the capture stays transparent.
        assertEquals(Color.TRANSPARENT, capture.getPixel(200, 200));
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() {
        SuitSelectActivity activity = open("Saree");
        View panel = activity.findViewById(R.id.foreignImageScrollView);
        View dialog = activity.findViewById(R.id.DialogBoxLayout);
        click(activity, R.id.policeSuitButton);
        // The first back only closes the open panel, without the dialog.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // No hides the dialog and keeps the screen; the back button shows the same dialog, and yes
        // finishes.
        activity.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertFalse(activity.isFinishing());
        click(activity, R.id.backButton);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
