/*
 * Not a check but a way to look at the launcher: it asserts nothing, builds MainActivity through
 * setup and walks its window, printing the text of each shown Button. It then draws the whole
 * window into a bitmap and writes it as a PNG.
 */
package com.norberel.womenphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import stubs.MediaStoreProvider;

/**
 * The start command (mvn test -Dtest=StartApp): runs the app's launcher under Robolectric, prints
 * the buttons it shows and saves a picture of the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Registers the stubbed media store first, as reset does in the other tests.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        printButtons(screen);
        // Uses the decor view's size from the layout that setup ran.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and opening the file fails if
        // target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }

    /**
     * Depth-first over the view tree; a Button's children are not visited, and Buttons hidden by
     * themselves or an ancestor are skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button && view.isShown()) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
