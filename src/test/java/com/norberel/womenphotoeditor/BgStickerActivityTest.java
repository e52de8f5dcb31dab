/*
 * Drives the sticker screen under Robolectric from a 320-pixel square erase result whose left part
 * is red and whose right part is transparent. The tests open and close the background, sticker and
 * effect panels, add stickers up to the limit of ten and work a sticker through its corner
 * handles. They also drag and pinch the photo and walk the back button through panel, dialog and
 * exit. Touches go to the root layout, so the stickers, which fill it, decide in turn whether to
 * take them.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.capture;
import static com.norberel.womenphotoeditor.Screens.drag;
import static com.norberel.womenphotoeditor.Screens.idle;
import static com.norberel.womenphotoeditor.Screens.same;
import static com.norberel.womenphotoeditor.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BgStickerActivityTest {
    private BgStickerActivity activity;
    private ViewGroup root;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Uri erased = Screens.photo("temp100", 320, 320, Color.RED, Color.TRANSPARENT);
        activity = Screens.start(BgStickerActivity.class, "Saree", new Intent().putExtra("erase_Uri", erased.toString()));
        root = activity.findViewById(R.id.rootRelative);
    }

    /**
     * Every click is followed by idle(100), so each check comes after the screen has had that time
     * to react.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks the sticker at the position of the grid's current set. */
    private void pickSticker(int position) {
        GridView grid = activity.findViewById(R.id.stickergridview);
        // This clicks the cell that the adapter builds for that position and passes the position
        // as the item id too.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle(100);
    }

    private List<StickerView1> stickers() {
        List<StickerView1> stickers = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof StickerView1) {
                stickers.add((StickerView1) root.getChildAt(i));
            }
        }
        return stickers;
    }

    @Test
    public void opensWithTheEraseResultFittedToTheScreen() {
        // The 320-pixel square is scaled to the screen width on both sides. Pixels 10 in from the
        // left and right edges fall in the red and transparent parts, and no background has been
        // picked yet.
        Bitmap photo = shown((ImageView) activity.findViewById(R.id.topImageView));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, photo.getWidth());
        assertEquals(width, photo.getHeight());
        assertEquals(Color.RED, photo.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, photo.getPixel(width - 10, 10));
        assertNull(((ImageView) activity.findViewById(R.id.bottomImageView)).getDrawable());
    }

    @Test
    public void backgroundPanelSetsTheBackgroundAndPanelsCloseEachOther() {
        click(R.id.bgButton);
        assertTrue(visible(R.id.bgLayout));
        RecyclerView grid = activity.findViewById(R.id.bgRyclerView);
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        assertEquals(20, grid.getAdapter().getItemCount());
        // Cells are spaced 5 pixels apart, the outer edges included.
        RecyclerView.LayoutManager cells = grid.getLayoutManager();
        View first = grid.findViewHolderForAdapterPosition(0).itemView, second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Under GridSpacingItemDecoration with includeEdge, first's right plus second's left is
        // 1*5/s + 5 - 1*5/s = 5 for any span s. Position 2 gets a right of (2+1)*5/s = 5 only as
        // the last of three columns.
        assertEquals(5, cells.getLeftDecorationWidth(first));
        assertEquals(5, cells.getTopDecorationHeight(first));
        assertEquals(5, cells.getRightDecorationWidth(first) + cells.getLeftDecorationWidth(second));
        assertEquals(5, cells.getRightDecorationWidth(third.itemView));
        assertTrue(same(shown((ImageView) third.itemView.findViewById(R.id.imageView1)), Screens.drawable("background3")));
        // Position 2 is the third cell: its thumbnail is "background3", and choosing it shows
        // "background_3" behind the photo and closes the panel.
        third.itemView.performClick();
        assertFalse(visible(R.id.bgLayout));
        assertTrue(same(shown((ImageView) activity.findViewById(R.id.bottomImageView)), Screens.drawable("background_3")));

        click(R.id.bgButton);
        // Opening one panel closes the one that is open, and pressing the effect button again
        // closes its own panel.
        click(R.id.stickerButton);
        assertFalse(visible(R.id.bgLayout));
        assertTrue(visible(R.id.stickerLayout));
        click(R.id.effectButton);
        assertFalse(visible(R.id.stickerLayout));
        assertTrue(visible(R.id.horizontalScrollView3));
        click(R.id.effectButton);
        assertFalse(visible(R.id.horizontalScrollView3));
    }

    @Test
    public void stickerSetsAddStickersUpToTen() {
        click(R.id.stickerButton);
        GridView grid = activity.findViewById(R.id.stickergridview);
        assertEquals(42, grid.getAdapter().getCount());
        click(R.id.eyebrowButton);
        assertEquals(9, grid.getAdapter().getCount());
        pickSticker(0);
        assertFalse(visible(R.id.stickerLayout));
        // Picking a sticker closes the panel, so it is reopened before the second pick.
        click(R.id.stickerButton);
        click(R.id.eyebrowButton);
        pickSticker(1);
        assertEquals(2, stickers().size());
        String[] sets = {"hair", "ornaments", "eyes", "lips"};
        int[] buttons = {R.id.hairButton, R.id.ornamentsButton, R.id.eyesButton, R.id.lipsButton};
        int[] counts = {18, 30, 12, 14};
        for (int i = 0; i < 4; i++) {
            click(buttons[i]);
            assertEquals(sets[i], counts[i], grid.getAdapter().getCount());
        }
        // The lips set, chosen last, has 14 stickers, so positions 2 to 9 add eight more and bring
        // the count to ten.
        for (int i = 2; i < 10; i++) {
            pickSticker(i);
        }
        assertEquals(10, stickers().size());
        pickSticker(11);
        assertEquals("Please remove some stickers to add new", ShadowToast.getTextOfLatestToast());
        assertEquals(10, stickers().size());
    }

    @Test
    public void stickerMovesTurnsGoesOnTopAndDeletesByItsHandles() {
        click(R.id.stickerButton);
        pickSticker(0);
        pickSticker(1);
        StickerView1 first = stickers().get(0), second = stickers().get(1);
        int color = Screens.drawable("sticker_2").getPixel(32, 32);
        // Both stickers start centred on the root. The offsets of 32 put the handles on the
        // corners of a 64-pixel sticker, and color is the middle pixel of sticker_2.
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        // The new sticker is in edit: its frame's delete handle shows red on its top-left corner.
        assertEquals(Color.RED, capture(second).getPixel((int) cx - 32, (int) cy - 32));
        assertEquals(color, capture(second).getPixel((int) cx, (int) cy));

        // A drag from the centre shifts the second sticker by (60, 40), so its top-left corner
        // moves to (cx+28, cy+8) and (cx-20, cy-20) is left uncovered.
        drag(root, cx, cy, cx + 60, cy + 40);
        assertEquals(color, capture(second).getPixel((int) cx + 60, (int) cy + 40));
        assertEquals(Color.TRANSPARENT, capture(second).getPixel((int) cx - 20, (int) cy - 20));

        // The rotate handle, bottom right, drawn out to twice the distance: the sticker doubles.
        drag(root, cx + 92, cy + 72, cx + 124, cy + 104);
        // The handle is at (cx+92, cy+72), 32 pixels right and down from the centre at (cx+60,
        // cy+40), and the drag ends 64 out on the same diagonal. The scales therefore multiply to
        // 2 and the angle stays 0, and the sticker spans cx-4 to cx+124, which covers (cx+20,
        // cy+80).
        assertEquals(color, capture(second).getPixel((int) cx + 60 - 40, (int) cy + 40 + 40));

        // Touching the first sticker, beside the second, puts it in edit instead.
        drag(root, cx - 20, cy - 20, cx - 20, cy - 20);
        // The point cx-20 now lies left of the doubled second sticker, which starts at cx-4. That
        // sticker refuses the touch, so the first sticker, still spanning cx-32 to cx+32, takes
        // it.
        assertEquals(first, activity.mCurrentView);
        assertEquals(Color.RED, capture(first).getPixel((int) cx - 32, (int) cy - 32));
        assertEquals(color, capture(second).getPixel((int) cx + 60, (int) cy + 40));
        // Its top handle raises it in the sticker order.
        drag(root, cx + 32, cy - 32, cx + 32, cy - 32);
        // The first sticker's top handle at (cx+32, cy-32) is above the doubled second sticker's
        // top edge at cy-24, so the touch reaches the first; raising it puts it second in mViews.
        assertEquals(first, activity.mViews.get(1));
        // Touching the photo ends the edit.
        drag(root, 10, 10, 10, 10);
        assertFalse(Color.RED == capture(first).getPixel((int) cx - 32, (int) cy - 32));

        // The first tap puts the first sticker back in edit, because handles are only hit while a
        // sticker is in edit; the second tap hits its delete handle.
        drag(root, cx - 20, cy - 20, cx - 20, cy - 20);
        drag(root, cx - 32, cy - 32, cx - 32, cy - 32);
        assertEquals(1, stickers().size());
        assertEquals(second, stickers().get(0));
        assertEquals(1, Booleanclass.sticker_count);
    }

    @Test
    public void deletingAStickerFreesASlot() {
        click(R.id.stickerButton);
        for (int i = 0; i < 10; i++) {
            pickSticker(i);
        }
        // The tap on the top-left handle spot removes one of the ten. Clearing the toast log first
        // lets a count of 0 show that the next pick was not refused.
        float cx = root.getWidth() / 2f, cy = root.getHeight() / 2f;
        drag(root, cx - 32, cy - 32, cx - 32, cy - 32);
        assertEquals(9, stickers().size());
        ShadowToast.reset();
        pickSticker(10);
        assertEquals(10, stickers().size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void touchMovesAndPinchesThePhoto() {
        ImageView photo = activity.findViewById(R.id.topImageView);
        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        drag(root, 100, 100, 150, 130);
        photo.getImageMatrix().getValues(after);
        // With no sticker on screen the drag reaches the photo and shifts its matrix translation
        // by (50, 30); the 0.5 tolerance absorbs float rounding.
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0.5);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.5);
        Screens.pinchOut(photo, 150);
        photo.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > 1.2f);
    }

    @Test
    public void backClosesAPanelThenAsksBeforeLeaving() {
        click(R.id.stickerButton);
        pickSticker(0);
        click(R.id.stickerButton);
        // The first back only closes the open sticker panel. The second shows the leave dialog, No
        // hides it, and Yes finishes the screen and sets the sticker count from one back to 0.
        activity.onBackPressed();
        assertFalse(visible(R.id.stickerLayout));
        assertFalse(visible(R.id.DialogBoxLayout));
        activity.onBackPressed();
        assertTrue(visible(R.id.DialogBoxLayout));
        click(R.id.no);
        assertFalse(visible(R.id.DialogBoxLayout));
        activity.onBackPressed();
        click(R.id.yes);
        assertTrue(activity.isFinishing());
        assertEquals(0, Booleanclass.sticker_count);
    }
}
