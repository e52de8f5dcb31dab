/*
 * Loads the picture named by the launching intent's "zoom" URI into an EraserView, adds that view
 * as the first child of rootLayout, and overlays a saree or lehenga drawable that is picked from a
 * saved preference and a position extra and may be mirrored. Toolbar buttons switch between
 * auto-erase, erase, repair and zoom by setting the static flags, calling setMode and
 * UpdateCategoryBrush on the view, and showing the seek-bar panels that apply to each tool. Done
 * captures main_layout as a bitmap, writes it to a temporary file, points savedImageUri at that
 * file and opens BgStickerActivity with it. The lifecycle methods register and unregister an ad
 * broadcast receiver, reset the tool to zoom on each start, clear the cache directory and recycle
 * the bitmaps this class holds.
 */
package com.norberel.womenphotoeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class Eraser1 extends AppCompatActivity {

    public RelativeLayout mainLayout, rootLayout, rootRelative12;
    RelativeLayout currentSelected;
    EraserView drawingView;

    ImageButton auto_eraser, eraser, repair, zoom, undo, redo, done;
    TextView auto_eraser_text, eraser_text, repair_text, zoom_text, undo_text, redo_text, done_text;

    /**
     * These panels and flags are static, so they belong to the class rather than to one instance;
     * onCreate, onStart and each tool button set exactly one of the four flags to true.
     */
    public static LinearLayout brush_offset_layout;
    public static RelativeLayout threshold_layout, smoothness_layout;
    public static boolean EraserEnabled = true, RepairEnabled = false, ZoomEnabled = false, AutoEraser = false;

    public SeekBar seek_offset, seek_brush, seek_threshold, seek_smooth;

    ProgressDialog progressDialog;

    /**
     * Registered for local "AdLoadedNotification" broadcasts in onCreate and removed in onDestroy;
     * on each broadcast it only prints a log line.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded ***********************");
        }
    };

    SharedPreferences sp;
    /**
     * tempName holds the "TempValue" preference; "Saree" selects the saree drawables and any other
     * value, including the empty default, selects the lehenga ones.
     */
    String tempName, getPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_eraser1);

        // This registration is paired with the unregister call in onDestroy, which runs even when
        // onCreate finishes early because the image could not be decoded.
        LocalBroadcastManager.getInstance(Eraser1.this).registerReceiver(mMessageReceiver, new IntentFilter("AdLoadedNotification"));
        // The ad is shown only when another package's activity is not on top (see
        // isApplicationSentToBackground).
        showFullscreenAd();

        sp = PreferenceManager.getDefaultSharedPreferences(Eraser1.this);
        tempName = sp.getString("TempValue", "");

        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.rootLayout);
        rootRelative12 = findViewById(R.id.rootRelative12);
        suitImageView = findViewById(R.id.suit_image);

        auto_eraser = findViewById(R.id.auto_eraser);
        eraser = findViewById(R.id.eraser);
        repair = findViewById(R.id.repair);
        zoom = findViewById(R.id.zoom);
        undo = findViewById(R.id.undo);
        redo = findViewById(R.id.redo);
        done = findViewById(R.id.done_eraser);

        auto_eraser_text = findViewById(R.id.auto_erase_text);
        eraser_text = findViewById(R.id.eraser_text);
        zoom_text = findViewById(R.id.zoom_text);
        repair_text = findViewById(R.id.repair_text);
        undo_text = findViewById(R.id.undo_text);
        redo_text = findViewById(R.id.redo_text);
        done_text = findViewById(R.id.done_eraser_text);

        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        threshold_layout = findViewById(R.id.threshold_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);

        seek_brush = findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);


        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        D_width = displayMetrics.widthPixels;
        D_height = displayMetrics.heightPixels;
        density = this.getResources().getDisplayMetrics().density;

        // The suit position defaults to 0 and forms the drawable name below, for example position
        // 3 with "Saree" gives "saree_3".
        int suitNo = getIntent().getIntExtra("suit_pos", 0);
        // The "zoom" string extra is required, because Uri.parse throws on null. This URI is also
        // the fallback value passed on from Done if saveBitmap returns before replacing it.
        savedImageUri = Uri.parse(getIntent().getStringExtra("zoom"));

        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(savedImageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the URI cannot be opened, the stream stays null here, nothing is decoded and the
        // screen closes.
        OriginalImages = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignore) {
            }
        }
        if (OriginalImages == null) {
            finish();
            return;
        }

        // Index 0 makes the eraser view the first child of rootLayout, so the other children
        // declared in the layout draw over it.
        drawingView = new EraserView(Eraser1.this, OriginalImages);
        rootLayout.addView(drawingView, 0);

        System.out.println("zzzzzzzzzz Eraser1 image" + OriginalImages.getWidth() + " " + OriginalImages.getHeight());

        if (tempName.equals("Saree")) {
            // getIdentifier returns 0 when no drawable has that name.
            suitId = context.getResources().getIdentifier("saree_" + suitNo, "drawable", context.getPackageName());
            suitImageView.setImageResource(suitId);
        } else {
            suitId = context.getResources().getIdentifier("lehenga_" + suitNo, "drawable", context.getPackageName());
            suitImageView.setImageResource(suitId);
        }

        // When the static flip flag is set, the drawable is decoded again and mirrored left to
        // right, and that bitmap replaces the resource image set above. The mirrored copy is kept
        // in a field so onDestroy can recycle it.
        if (Booleanclass.isFlipSuit) {
            flippedSuitBitmap = BitmapFactory.decodeResource(getResources(), suitId);
            flippedSuitBitmap = flip(flippedSuitBitmap, FLIP_HORIZONTAL);
            suitImageView.setImageBitmap(flippedSuitBitmap);
        } else {
            suitImageView.setImageResource(suitId);
        }

        // Zoom is the starting tool: the brush is turned off with UpdateCategoryBrush(false,
        // false), exactly as the zoom button does, and onStart applies the same state again.
        drawingView.UpdateCategoryBrush(false, false);
        EraserEnabled = false;
        RepairEnabled = false;
        AutoEraser = false;
        ZoomEnabled = true;

        // Undo and redo only tint their button for 300 ms as press feedback. The work itself
        // happens in drawingView, whose undo and redo lists are cleared in onDestroy.
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo.setColorFilter(getResources().getColor(R.color.selected));
                undo_text.setTextColor(getResources().getColor(R.color.selected));
                drawingView.undo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        undo.setColorFilter(getResources().getColor(R.color.transparent_color));
                        undo_text.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300);
            }
        });

        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo.setColorFilter(getResources().getColor(R.color.selected));
                redo_text.setTextColor(getResources().getColor(R.color.selected));
                drawingView.redo();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        redo.setColorFilter(getResources().getColor(R.color.transparent_color));
                        redo_text.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300);
            }
        });
        // Done switches the view to mode 0 with the brush off, shows a progress dialog, and runs
        // the capture 500 ms later on the handler, so the capture starts after these changes have
        // been posted.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                invisibleColor();
                done.setColorFilter(getResources().getColor(R.color.selected));
                done_text.setTextColor(getResources().getColor(R.color.selected));
                progressDialog = ProgressDialog.show(Eraser1.this, "Please Wait", "Image is processing");
                drawingView.setMode(0);
                drawingView.UpdateCategoryBrush(false, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // saveBitmap must run before the intent is built, because it is what
                        // repoints savedImageUri from the input image to the saved file. If it
                        // returns early, the input URI is sent instead.
                        bim = getScreenShot();
                        saveBitmap(bim);

                        System.out.println("zzzzzzzzzz Eraser1 Send SuitEdit image" + bim.getWidth() + " " + bim.getHeight());
                        // If another package's activity is on top, the screen is not opened; the
                        // button colors are reset and the dialog is dismissed.
                        if (isApplicationSentToBackground(Eraser1.this)) {
                            done.setColorFilter(getResources().getColor(R.color.transparent_color));
                            done_text.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();
                            return;
                        }
                        Intent BgStickerIntent = new Intent(Eraser1.this, BgStickerActivity.class);
                        BgStickerIntent.putExtra("erase_Uri", savedImageUri.toString());
                        startActivity(BgStickerIntent);
                        progressDialog.dismiss();
                        done.setColorFilter(getResources().getColor(R.color.transparent_color));
                        done_text.setTextColor(getResources().getColor(R.color.unselected));
                        isInSameActivity = false;
                    }
                }, 500);
            }
        });

        // Each tool sets a mode and brush flags on the view and shows its own panels. Auto-erase
        // uses mode 2 with (false, true) and shows threshold and offset. Eraser uses mode 0 with
        // (true, false) and shows offset and smoothness. Repair uses mode 1 with (true, false) and
        // shows offset only.
        auto_eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                auto_eraser.setColorFilter(getResources().getColor(R.color.selected));
                auto_eraser_text.setTextColor(getResources().getColor(R.color.selected));
                AutoEraser = true;
                EraserEnabled = false;
                RepairEnabled = false;
                ZoomEnabled = false;

                drawingView.setMode(2);
                drawingView.UpdateCategoryBrush(false, true);
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);

            }
        });


        eraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                eraser.setColorFilter(getResources().getColor(R.color.selected));
                eraser_text.setTextColor(getResources().getColor(R.color.selected));
                AutoEraser = false;
                EraserEnabled = true;
                RepairEnabled = false;
                ZoomEnabled = false;

                drawingView.setMode(0);
                drawingView.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);

            }
        });

        repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                repair.setColorFilter(getResources().getColor(R.color.selected));
                repair_text.setTextColor(getResources().getColor(R.color.selected));
                AutoEraser = false;
                EraserEnabled = false;
                RepairEnabled = true;
                ZoomEnabled = false;

                drawingView.setMode(1);
                drawingView.UpdateCategoryBrush(true, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });


        // Zoom does not call setMode, so the view keeps the last mode number. Only the brush is
        // turned off with (false, false), and every panel is hidden.
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                zoom.setColorFilter(getResources().getColor(R.color.selected));
                zoom_text.setTextColor(getResources().getColor(R.color.selected));
                AutoEraser = false;
                EraserEnabled = false;
                RepairEnabled = false;
                ZoomEnabled = true;

                drawingView.UpdateCategoryBrush(false, false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });

        // All panels start hidden, which matches the zoom tool that is active at first.
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        // The progress is set before the listener is attached, so the starting value of 30 is not
        // sent to the view. Later moves send progress + 8, giving stroke widths from 8 to 108, for
        // example 30 becomes 38.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);
        seek_brush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setPaintStrokeWidth(progress + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        // The offset bar runs from 0 to 200 and sends progress + 70, so the distance ranges from
        // 70 to 270. The midpoint of 100 would give 170, but it is not sent because no listener is
        // attached yet.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.OffsetDistance(progress + 70);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The threshold is sent unchanged in the range 0 to 50, and only from the auto-erase
        // panel, because that is the only tool that shows it.
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setThresholdSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Smoothness sends progress + 2, in the range 2 to 42. It is reachable only from the
        // eraser tool's panel.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setSmoothness(progress + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The field is initialized during construction, before onCreate, and is used for resources,
     * the content resolver and cache deletion.
     */
    Context context = this;

    boolean isbg = false, isInSameActivity = true;
    boolean isAdloaded;
    Uri savedImageUri = null, savedImageUri2 = null;

    Bitmap OriginalImages, flippedSuitBitmap;
    Bitmap bim, bitmap2, tempbit;

    Bitmap screenshot;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted by the
     * buttons run on the UI thread and can touch views.
     */
    Handler handler = new Handler();
    File imageFile;

    /**
     * These values are the flipDirection codes accepted by flip(); any other code makes it return
     * null.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;
    int D_width = 0, D_height = 0;
    float density;

    Uri suitImageUri = null;

    public RelativeLayout admobNativeShow;

    ImageView suitImageView;
    int suitId;

    /**
     * Scales to fit inside reqWidth x reqHeight and keeps the aspect ratio by using the smaller of
     * the two scale factors. For example, 1000x500 into 500x500 gives a width ratio of 0.5 and a
     * height ratio of 1.0, so 0.5 is kept and the result is 500x250.
     */
    public Bitmap resizeImageToNewSize(Bitmap screen, int reqWidth, int reqHeight) {
        if (screen == null) {
            finish();
        } else {
            int width = screen.getWidth();
            int height = screen.getHeight();

            float newWidth = reqWidth;
            float newHeight = reqHeight;

            // When the bitmap already has exactly the requested size, the ratios are skipped and a
            // bitmap of the same dimensions is created.
            if (height != reqHeight || width != reqWidth) {
                float ratio = newWidth / width;
                float heightRatio = newHeight / height;

                // keep the smaller scale so the image fits inside the requested size
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }

                newHeight = height * ratio;
                newWidth = width * ratio;
            }
            return Bitmap.createScaledBitmap(screen, (int) newWidth, (int) newHeight, true);
        }
        return Bitmap.createScaledBitmap(screen, reqWidth, reqHeight, true);
    }


    String galleryPath;

    /**
     * Writes bmp to temp100.jpg in a temp directory, points savedImageUri at that file and adds a
     * MediaStore row for its path. It returns without changing savedImageUri if the directory
     * cannot be created or if bmp is null or recycled.
     */
    private void saveBitmap(Bitmap bmp) {

        File tmpFile;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            tmpFile = new File(Environment.getExternalStorageDirectory().
                    getPath() + "/temp");
        } else {
            tmpFile = getExternalFilesDir(getExternalFilesDir(null).getAbsolutePath() + "/temp");
        }
        // mkdirs is attempted only when the directory is missing; if that attempt fails, nothing
        // is written.
        if (!tmpFile.exists() && !tmpFile.mkdirs()) {
            return;
        }

        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        File file = new File(tmpFile.getPath() + java.io.File.separator + "temp100.jpg");
        // A file left by an earlier save is deleted and recreated empty before it is written
        // again.
        if (file.exists()) {
            if (file.delete()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Throwable ignore) {
                }
            }
        }
        final ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.TITLE, "temp");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // The absolute path of the file is what Done sends to BgStickerActivity. The MediaStore
        // insert that follows does not affect this value.
        savedImageUri = Uri.fromFile(file.getAbsoluteFile());
        context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED, and false
     * when the service or the list is null or when none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }


    /**
     * Back only finishes the activity; the cleanup of bitmaps, static lists and the cache happens
     * in onDestroy.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Cleanup order: stop receiving ad broadcasts, recycle and drop every bitmap field that is
     * set, clear the layout's children and the eraser's static lists, delete the cache, and only
     * then call super.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();

        LocalBroadcastManager.getInstance(Eraser1.this).unregisterReceiver(mMessageReceiver);
        isInSameActivity = false;

        if (OriginalImages != null) {
            OriginalImages.recycle();
            OriginalImages = null;
        }
        if (flippedSuitBitmap != null) {
            flippedSuitBitmap.recycle();
            flippedSuitBitmap = null;
        }
        if (bim != null) {
            bim.recycle();
            bim = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        if (screenshot != null) {
            screenshot.recycle();
            screenshot = null;
        }
        if (tempbit != null) {
            tempbit.recycle();
            tempbit = null;
        }
        // rootLayout is repointed at the rootRelative12 view first, so it is that layout's
        // children that are removed here.
        rootLayout = findViewById(R.id.rootRelative12);
        rootLayout.removeAllViews();
        // The undo and redo lists are static on EraserView. They are cleared so they do not carry
        // over to the next instance.
        EraserView.UndoArray.clear();
        EraserView.RedoArray.clear();

        deleteCache(context);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Deletes the cache directory recursively, the directory itself included, and drops any
     * exception. An exception can come from deleteDir when dir.list() returns null.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: each child is deleted before its parent, and the walk stops at the first
     * failure, returning false and leaving the remaining entries in place. For example, a
     * directory holding one file and one empty subdirectory loses the file, then the subdirectory,
     * then itself. A null or missing path returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Runs whenever the activity stops, including when BgStickerActivity is opened over it, so the
     * cache is emptied on every such stop and not only on destroy.
     */
    @Override
    protected void onStop() {
        deleteCache(context);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        freeMemory();
        super.onStop();
    }

    /**
     * Only asks the runtime to run finalizers and collect garbage; the runtime decides whether and
     * when it does so.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Makes the main_layout background transparent, copies its drawing cache only to learn the
     * size, then draws the view again into a new ARGB_8888 bitmap of that size and restores the
     * transparent drawable. The result is also kept in the screenshot field, which onDestroy
     * recycles.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.main_layout);
        view.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        // getDrawingCache is read while the cache is enabled, and the copy is taken before the
        // cache is disabled again.
        view.setDrawingCacheEnabled(true);
        bitmap2 = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        screenshot = Bitmap.createBitmap(bitmap2.getWidth(),
                bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        view.setBackgroundResource(R.drawable.transparent);
        return screenshot;
    }

    /**
     * Every start, including a return from BgStickerActivity, resets the screen to the zoom tool
     * with all panels hidden, the same state that onCreate sets.
     */
    @Override
    protected void onStart() {
        invisibleColor();
        zoom.setColorFilter(getResources().getColor(R.color.selected));
        zoom_text.setTextColor(getResources().getColor(R.color.selected));
        AutoEraser = false;
        EraserEnabled = false;
        RepairEnabled = false;
        ZoomEnabled = true;

        drawingView.UpdateCategoryBrush(false, false);
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);

        super.onStart();
    }

    /**
     * Removes the selected tint from all seven buttons and their labels. Each tool handler calls
     * this first, so only the pressed button ends up highlighted.
     */
    public void invisibleColor() {
        auto_eraser.setColorFilter(getResources().getColor(R.color.transparent_color));
        auto_eraser_text.setTextColor(getResources().getColor(R.color.unselected));
        eraser.setColorFilter(getResources().getColor(R.color.transparent_color));
        eraser_text.setTextColor(getResources().getColor(R.color.unselected));
        repair.setColorFilter(getResources().getColor(R.color.transparent_color));
        repair_text.setTextColor(getResources().getColor(R.color.unselected));
        zoom.setColorFilter(getResources().getColor(R.color.transparent_color));
        zoom_text.setTextColor(getResources().getColor(R.color.unselected));
        done.setColorFilter(getResources().getColor(R.color.transparent_color));
        done_text.setTextColor(getResources().getColor(R.color.unselected));
        redo.setColorFilter(getResources().getColor(R.color.transparent_color));
        redo_text.setTextColor(getResources().getColor(R.color.unselected));
        undo.setColorFilter(getResources().getColor(R.color.transparent_color));
        undo_text.setTextColor(getResources().getColor(R.color.unselected));
    }

    /**
     * Reads the top task from getRunningTasks(1) and returns true only when its top activity
     * belongs to a different package. An empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Scans every pixel with getPixel to find the bounding box of pixels that are not exactly
     * Color.TRANSPARENT (0), so a pixel with zero alpha but nonzero color bits still counts. The
     * cost grows with width times height.
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {

        int minY = sourceBitmap.getHeight();

        int minX = sourceBitmap.getWidth();
        int maxX = 0;
        int maxY = 0;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                if (sourceBitmap.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        // If no pixel is non-transparent, minX stays at the width and maxX at 0, so the width
        // passed here is below 1 and createBitmap throws. Example: opaque pixels only in x 10..19
        // and y 5..9 give minX 10, maxX 19, minY 5, maxY 9, and a 10 x 5 bitmap taken from (10, 5).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, maxX - minX + 1, maxY
                - minY + 1);

    }

    /**
     * If an interstitial is already held, it is shown; otherwise a new FullScreenAds is created.
     * The dismiss callback creates another FullScreenAds, and any exception here, including one
     * from the ad field being null at the callback line, is dropped.
     */
    public void showFullscreenAd() {

        if (!isApplicationSentToBackground(getApplicationContext())) {

            System.out.println("########### foreground ----------- ");
            try {
                if (FullScreenAds.interstitialAd_admob != null) {
                    FullScreenAds.interstitialAd_admob.show(Eraser1.this);
                } else {
                    new FullScreenAds(Eraser1.this);
                }

                FullScreenAds.interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        new FullScreenAds(Eraser1.this);
                    }

                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirrors the bitmap with a negative scale on one axis and creates a new bitmap of the same
     * size. For example, with FLIP_HORIZONTAL the pixel in column 0 ends up in the last column,
     * and any other code returns null.
     */
    public static Bitmap flip(Bitmap src, int flipDirection) {
        Matrix matrix = new Matrix();

        if (flipDirection == FLIP_VERTICAL) {
            matrix.preScale(1.0f, -1.0f);
        } else if (flipDirection == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

}
