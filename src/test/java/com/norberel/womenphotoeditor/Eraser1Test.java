/*
 * Robolectric tests for the eraser screen. Each test clears the app's static state, writes a 320
 * by 320 two-colour PNG and starts Eraser1 with its Uri and suit position 3. It then drives the
 * EraserView with synthetic touches and button clicks, and reads back pixels of mEditImage, which
 * slider rows show and the size of the static undo list. Edits add undo images from a background
 * task, so settle polls the main looper until EraserView.UndoArray reaches the expected size
 * before undo or redo is clicked.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.capture;
import static com.norberel.womenphotoeditor.Screens.drag;
import static com.norberel.womenphotoeditor.Screens.idle;
import static com.norberel.womenphotoeditor.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class Eraser1Test {
    /**
     * Only the red channel differs from Color.RED (225 instead of 255), so the auto eraser clears
     * it only when the threshold slider is raised, as the auto-eraser test shows.
     */
    private static final int DARK_RED = Color.rgb(225, 0, 0);
    /**
     * Set by open for each test; view is the EraserView inside that activity.
     */
    private Eraser1 activity;
    private EraserView view;

    @Before
    public void setUp() throws Exception {
        // The undo and redo lists and the flip flag are static, so they would otherwise carry over
        // from the previous test's screen.
        Screens.reset();
    }

    /** Opens the eraser as the suit screen's Done does, with a 320 by 320 capture of two colours and suit 3. */
    private void open(int left, int right) throws Exception {
        // Columns 0 to 159 get left and 160 to 319 get right, so x = 10 reads left and x = 310
        // reads right.
        Uri zoom = Screens.photo("temp100", 320, 320, left, right);
        // Stores "Saree" as the chosen set, so suit_pos 3 selects the saree_3 drawable.
        activity = Screens.start(Eraser1.class, "Saree", new Intent().putExtra("zoom", zoom.toString()).putExtra("suit_pos", 3));
        // The cast assumes the EraserView is the first child of rootLayout and throws otherwise.
        view = (EraserView) ((ViewGroup) activity.findViewById(R.id.rootLayout)).getChildAt(0);
        // Draws the view once and discards the bitmap, so any work done in its draw pass happens
        // before the test acts.
        capture(view);
        // Opening queues exactly one undo image, the unedited photo.
        settle(1);
    }

    /** Waits for the undo list to hold the given number of images, which a background task adds. */
    private static void settle(int undoImages) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, idling the main looper each time so images posted
        // back by the background task are delivered.
        for (int i = 0; i < 500 && EraserView.UndoArray.size() < undoImages; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // An exact comparison, so an extra undo image fails the test as well as a missing one.
        assertEquals(undoImages, EraserView.UndoArray.size());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(300);
    }

    /** Which of the brush and offset, threshold and smoothness sliders show. */
    private String sliders() {
        return "" + (activity.findViewById(R.id.brush_offset_layout).isShown() ? "B" : "")
                + (activity.findViewById(R.id.threshold_layout).isShown() ? "T" : "")
                + (activity.findViewById(R.id.smoothness_layout).isShown() ? "S" : "");
    }

    /** A stroke along y = 200 from x = 50 to 150; the brush lies 100 pixels above the finger. */
    private void strokeCheckingSliders(String during, String after) {
        // With the 100 pixel offset, this stroke erases around y = 100 and leaves y = 200
        // untouched.
        touch(view, MotionEvent.ACTION_DOWN, 50, 200);
        touch(view, MotionEvent.ACTION_MOVE, 100, 200);
        // The sliders hide while a finger is down and return on ACTION_UP.
        assertEquals(during, sliders());
        touch(view, MotionEvent.ACTION_MOVE, 150, 200);
        touch(view, MotionEvent.ACTION_UP, 150, 200);
        assertEquals(after, sliders());
    }

    @Test
    public void opensInZoomModeWithThePhotoUnderTheMirroredSuit() throws Exception {
        // Set before open so the screen reads the flag when it is created.
        Booleanclass.isFlipSuit = true;
        open(Color.RED, Color.BLUE);
        assertTrue(Eraser1.ZoomEnabled);
        assertEquals("", sliders());
        assertEquals(Color.RED, view.mEditImage.getPixel(10, 10));
        assertEquals(Color.BLUE, view.mEditImage.getPixel(310, 10));
        Bitmap suit = Screens.shown((ImageView) activity.findViewById(R.id.suit_image));
        assertTrue(Screens.same(suit, Eraser1.flip(Screens.drawable("saree_3"), Eraser1.FLIP_HORIZONTAL)));
    }

    @Test
    public void eraserStrokeClearsPixelsAndUndoRedoStepThroughIt() throws Exception {
        open(Color.RED, Color.BLUE);
        click(R.id.eraser);
        assertEquals("BS", sliders());
        strokeCheckingSliders("", "BS");
        // The single stroke adds a second undo image after the base photo.
        settle(2);
        // Alpha below 64 rather than exactly zero allows for partial erasure by the brush.
        assertTrue(Color.alpha(view.mEditImage.getPixel(100, 100)) < 64);
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 200));

        click(R.id.undo);
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 100));
        // With only the base image left, a second undo changes nothing and keeps that image in the
        // list.
        click(R.id.undo);
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 100));
        assertEquals(1, EraserView.UndoArray.size());
        click(R.id.redo);
        assertTrue(Color.alpha(view.mEditImage.getPixel(100, 100)) < 64);
    }

    @Test
    public void undoImagesHoldEachEditAsItWasMadeAndANewEditEndsRedo() throws Exception {
        open(Color.RED, Color.BLUE);
        click(R.id.eraser);
        // Blocking the serial executor queues both strokes' undo images behind this task, which
        // checks that each image still holds the picture as it was after its own stroke.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignore) {
            }
        });
        drag(view, 50, 200, 150, 200);
        // The second stroke erases around y = 160.
        drag(view, 50, 260, 150, 260);
        busy.countDown();
        // Three images: the base photo and one for each stroke.
        settle(3);
        click(R.id.undo);
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 160));
        assertTrue(Color.alpha(view.mEditImage.getPixel(100, 100)) < 64);

        // A new stroke after an undo still leaves three images and empties redo, so the redo below
        // restores nothing and y = 160 stays red.
        drag(view, 50, 300, 150, 300);
        settle(3);
        click(R.id.redo);
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 160));

        // Redo after a zoom touch.
        click(R.id.undo);
        // The undone stroke at y = 300 erased around y = 200; redo must restore it even after a
        // zoom drag.
        click(R.id.zoom);
        drag(view, 100, 200, 110, 200);
        click(R.id.redo);
        assertEquals(Color.RED, view.mEditImage.getPixel(10, 10));
        assertTrue(Color.alpha(view.mEditImage.getPixel(100, 200)) < 64);
    }

    @Test
    public void aCaptureThatCannotBeOpenedClosesTheScreen() {
        // The file does not exist, so the screen finishes during onCreate.
        Intent intent = new Intent(Screens.context(), Eraser1.class).putExtra("zoom", "file:///missing/temp100.jpg");
        assertTrue(Robolectric.buildActivity(Eraser1.class, intent).create().get().isFinishing());
    }

    @Test
    public void repairPaintsTheOriginalPixelsBack() throws Exception {
        open(Color.RED, Color.BLUE);
        click(R.id.eraser);
        strokeCheckingSliders("", "BS");
        click(R.id.repair);
        assertEquals("B", sliders());
        // Repair along the same line paints the original red back at (100, 100).
        strokeCheckingSliders("", "B");
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 100));
    }

    @Test
    public void autoEraserClearsTheTappedColourWithinTheThreshold() throws Exception {
        open(Color.RED, DARK_RED);
        click(R.id.auto_eraser);
        assertEquals("BT", sliders());
        // The stroke clears every pixel of the tapped red, even at (10, 10), far from the brush,
        // while dark red stays.
        strokeCheckingSliders("", "BT");
        assertEquals(Color.TRANSPARENT, view.mEditImage.getPixel(10, 10));
        assertEquals(DARK_RED, view.mEditImage.getPixel(310, 10));

        settle(2);
        click(R.id.undo);
        assertEquals(Color.RED, view.mEditImage.getPixel(10, 10));
        click(R.id.redo);
        assertEquals(Color.TRANSPARENT, view.mEditImage.getPixel(10, 10));
        // Undo first so the raised threshold is tested on the unedited photo.
        click(R.id.undo);
        ((SeekBar) activity.findViewById(R.id.seek_threshold)).setProgress(40);
        // A lone ACTION_UP is enough to apply the auto eraser; with threshold 40 both reds clear.
        touch(view, MotionEvent.ACTION_UP, 50, 200);
        assertEquals(Color.TRANSPARENT, view.mEditImage.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, view.mEditImage.getPixel(310, 10));
    }

    @Test
    public void zoomPansByDragAndScalesByPinch() throws Exception {
        open(Color.RED, Color.BLUE);
        click(R.id.eraser);
        click(R.id.zoom);
        assertEquals("", sliders());
        // A 40 pixel pan shifts the photo right: view x = 20 shows the empty strip left of the
        // photo, and view x = 190 shows photo x = 150, which is red.
        drag(view, 100, 200, 140, 200);
        assertEquals(Color.TRANSPARENT, capture(view).getPixel(20, 200));
        assertEquals(Color.RED, capture(view).getPixel(190, 200));

        Screens.pinchOut(view, 200);
        // After the 1.5 pinch the red half grows back over view x = 20.
        assertEquals(Color.RED, capture(view).getPixel(20, 200));
        // Zoom does not edit the picture.
        assertEquals(Color.RED, view.mEditImage.getPixel(100, 100));
    }

    @Test
    public void doneOpensTheStickerScreenWithTheEditUnderTheSuit() throws Exception {
        open(Color.RED, Color.BLUE);
        click(R.id.eraser);
        strokeCheckingSliders("", "BS");
        activity.findViewById(R.id.done_eraser).performClick();
        // Idling gives the save time to finish before the next screen is read.
        idle(500);
        Intent next = Screens.nextStarted(activity);
        assertEquals(BgStickerActivity.class.getName(), next.getComponent().getClassName());
        Bitmap edit = Screens.read(Uri.parse(next.getStringExtra("erase_Uri")));
        // The saved file keeps the erased stroke and the untouched red at (30, 30).
        assertTrue(Color.alpha(edit.getPixel(100, 100)) < 64);
        assertEquals(Color.RED, edit.getPixel(30, 30));
        // The suit (320 high, centred) covers the lower part of the photo.
        assertEquals(Screens.drawable("saree_3").getPixel(40, 100), edit.getPixel(160, 300));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
