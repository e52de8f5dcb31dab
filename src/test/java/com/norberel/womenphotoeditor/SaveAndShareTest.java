/*
 * Tests the last two screens. The first opens BgStickerActivity on a half red, half transparent
 * image, picks the third background tile and saves. It then checks that the share intent carries a
 * media store Uri to a PNG with the red photo over that background. The second inserts a PNG into
 * the stubbed media store and checks that ShareImage shows it and wraps an ACTION_SEND of its Uri
 * in a chooser.
 */
package com.norberel.womenphotoeditor;

import static com.norberel.womenphotoeditor.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    @Before
    public void setUp() throws Exception {
        // Also registers the media store provider the save writes into.
        Screens.reset();
    }

    @Test
    public void saveWritesAPngOfThePhotoOverTheBackgroundAndOpensTheShareScreen() throws Exception {
        // The transparent right half lets the chosen background show through in the saved picture.
        Uri erased = Screens.photo("temp100", 320, 320, Color.RED, Color.TRANSPARENT);
        BgStickerActivity activity = Screens.start(BgStickerActivity.class, "Saree", new Intent().putExtra("erase_Uri", erased.toString()));
        activity.findViewById(R.id.bgButton).performClick();
        // Idling lets the RecyclerView lay out; without it the holder at position 2 could be null.
        idle(100);
        ((RecyclerView) activity.findViewById(R.id.bgRyclerView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.saveButton).performClick();
        // Idling gives the save time to write the file and start the share screen.
        idle(1000);

        Intent share = Screens.nextStarted(activity);
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        Uri saved = Uri.parse(share.getStringExtra("imageToShare-uri"));
        // The picture was written into the media store, not to a plain file.
        assertTrue(saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        byte[] signature = new byte[8];
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            // Reads eight bytes, but only the first four are compared.
            in.read(signature);
        }
        assertEquals("\u0089PNG", new String(signature, 0, 4, "ISO-8859-1"));
        Bitmap picture = Screens.read(saved);
        assertEquals(Color.RED, picture.getPixel(10, 10));
        // Photo x = 300 is in the transparent half, so the saved pixel comes from background_3,
        // the tile at position 2.
        assertEquals(Screens.drawable("background_3").getPixel(5, 5), picture.getPixel(300, 10));
    }

    @Test
    public void shareImageShowsThePictureAndSharesItsUri() throws Exception {
        // Decoding the written file gives a bitmap to compare with what the screen later shows.
        Bitmap picture = Screens.read(Screens.photo("saved", 40, 30, Color.GREEN, Color.BLUE));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri saved = Screens.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = Screens.context().getContentResolver().openOutputStream(saved)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareImage activity = Screens.start(ShareImage.class, "Saree", new Intent().putExtra("imageToShare-uri", saved.toString()));
        assertTrue(Screens.same(picture, Screens.shown((ImageView) activity.findViewById(R.id.sharedImageView))));

        activity.findViewById(R.id.shareButton).performClick();
        Intent chooser = Screens.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
