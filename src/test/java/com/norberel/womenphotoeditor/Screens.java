package com.norberel.womenphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.MediaStoreProvider;

/** Starts the screens as the app starts them, and reads what they show. */
class Screens {
    static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clears what the app keeps in static fields between screens, once the undo images that
     * earlier eraser screens queued in the background have landed on the main thread, and
     * registers the media store.
     */
    static void reset() throws InterruptedException {
        CountDownLatch queued = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        queued.await(10, TimeUnit.SECONDS);
        idle(0);
        Booleanclass.isFlipSuit = false;
        Booleanclass.sticker_count = 0;
        EraserView.UndoArray.clear();
        EraserView.RedoArray.clear();
        FullScreenAds.interstitialAd_admob = null;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A PNG file of the given size whose left half is left and right half right; its file Uri. */
    static Uri photo(String name, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        File file = new File(context().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens a screen as the one before it does: with the chosen set stored and the given extras. */
    static <T extends Activity> T start(Class<T> screen, String suitSet, Intent extras) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("TempValue", suitSet).commit();
        T activity = Robolectric.buildActivity(screen, extras.setClass(context(), screen)).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** What an ImageView shows, drawn at its own size. */
    static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap drawable(String name) {
        Context context = context();
        return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /** True when the two bitmaps have the same size and pixels. */
    static boolean same(Bitmap a, Bitmap b) {
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && Arrays.equals(pixels(a), pixels(b));
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static Bitmap capture(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap read(Uri uri) throws IOException {
        return BitmapFactory.decodeStream(context().getContentResolver().openInputStream(uri));
    }

    /** Sends one touch event, with one pointer per x, y pair, to the view. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A one-finger drag from (x1, y1) to (x2, y2) in a few steps. */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 4; step++) {
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Two fingers on the line at y spread from 200 to 300 pixels apart, so a pinch zooms by 1.5. */
    static void pinchOut(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 60, y);
        touch(view, POINTER_2_DOWN, 60, y, 260, y);
        for (int step = 1; step <= 5; step++) {
            touch(view, MotionEvent.ACTION_MOVE, 60 - 10 * step, y, 260 + 10 * step, y);
        }
    }
}
