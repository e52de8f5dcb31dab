/*
 * Shows a photo passed in by URI under a suit overlay and lets the user move, scale and rotate the
 * photo by touch, then hands a captured composite to Eraser1. The "TempValue" preference picks the
 * drawable family, saree_N or lehenga_N, that the arrows, picker panel and suit flip read, with
 * clicked_position as their shared index. Touches on imgView1 feed four gesture detectors whose
 * listeners update mFocusX, mFocusY, mScaleFactor and mRotationDegrees, and onTouch rebuilds
 * mMatrix from those fields. RotatePanZoomPhoto must run before any touch, since it creates the
 * detectors and attaches the touch listener. On done, the zoom_layout is captured and saveBitmap2
 * sets savedImageUri2, which is then passed to Eraser1.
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
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The activity is also the touch listener of the photo view, so onTouch receives the events of
 * imgView1 once RotatePanZoomPhoto has registered it.
 */
public class SuitSelectActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final String FOLDER_NAME = "photoedit/Image/";
    private static final int IMAGE_GALLERY_REQUEST = 20;
    ImageView topimage;
    int newSizeWidth;
    ImageView imageView;
    int newSizeHeight;
    LinearLayout f_scrollView_images_1, w_scrollView_images_1;
    LinearLayout f_scrollView_images_2, w_scrollView_images_2;
    LinearLayout f_scrollView_images_3, w_scrollView_images_3;
    LinearLayout f_scrollView_images_4, w_scrollView_images_4;
    LinearLayout f_scrollView_images_5, w_scrollView_images_5;
    LinearLayout f_scrollView_images_6, w_scrollView_images_6;
    LinearLayout f_scrollView_images_7, w_scrollView_images_7;
    LinearLayout f_scrollView_images_8, w_scrollView_images_8;
    LinearLayout f_scrollView_images_9;
    float density;
    Uri savedImageUri = null;
    ScrollView sareeScrollView, lehengaScrollView;
    /**
     * Read once from the "TempValue" preference in onCreate and always compared as an exact,
     * case-sensitive string.
     */
    String tempName;
    SharedPreferences sp;
    Bitmap bim;
    int screenWidth, screenHeight;
    double heightNew;
    ImageButton leftArrowButton;
    ImageButton rightArrowButton;
    RelativeLayout DialogBoxLayout, topLayout;
    ImageButton suitPanelButton;
    ImageButton backButton;
    ImageButton doneButton;
    ImageButton flipFaceButton;
    Button DialogYes, DialogNo;
    /**
     * Holds the last suit bitmap decoded by the picker sizing methods or copied by
     * OnClickBackground; onDestroy recycles whatever it holds at the end.
     */
    Bitmap bitmap2;
    File imageFile;
    private RotateGestureDetector mRotateDetector;
    private ShoveGestureDetector mShoveDetector;
    private MoveGestureDetector mMoveDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Rebuilt from scratch on every touch, so the scale, rotation and focus fields, not the
     * matrix, hold the lasting transform.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Running pinch scale; ScaleListener keeps it between 0.2 and 10.
     */
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    /**
     * Anchor point in view pixels for the photo; MoveListener keeps x within 0 to screenWidth and
     * y within 0 to screenHeight minus 200.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mAlpha = 255;
    private int mImageWidth;
    private int mImageHeight;
    boolean isInSameActivity = true;
    /**
     * Each flag is true while its view shows the unflipped bitmap; the flip buttons toggle them.
     */
    boolean isFaceUnflipped = true, isSuitUnflipped = true;
    Bitmap facePhoto = null, originalPhoto = null;
    /**
     * A fresh copy of the current suit drawable, made on each suit flip press and recycled in
     * onDestroy.
     */
    Bitmap suitBitmap;
    ImageButton suitFlipButton;
    boolean save_to_share = false;
    ProgressDialog progressDialog;
    private Uri selectedImageUri = null;
    /**
     * 1-based number appended to "saree_" or "lehenga_" to find the suit drawable; the arrows keep
     * it within 1 to 25 for sarees and 1 to 22 for lehengas, and OnClickBackground sets it from a
     * view tag.
     */
    int clicked_position = 1;
    int rightEndCount = 1;
    int leftEndCount = 1;
    /**
     * Initialized to the activity itself during construction, so the listeners below can use it
     * for resource lookups.
     */
    Context context = this;
    float scaledImageCenterX, scaledImageCenterY;
    /**
     * Set by saveBitmap2 to the file URI of the last capture; the done handler passes it to
     * Eraser1.
     */
    Uri savedImageUri2 = null;
    boolean isAdShown = false;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    private final String TAG = SuitSelectActivity.class.getSimpleName();

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Type codes that flip accepts; any other value makes flip return null.
     */
    static final int FLIP_VERTICAL = 1;
    static final int FLIP_HORIZONTAL = 2;

    static File storagePath1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suit_select);

        // Register for the results of particular event
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("AdLoadedNotification"));

        // The ad is requested before any view is looked up, so it can appear while the rest of
        // onCreate builds the screen.
        showFullscreenAd();

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference yields "", which fails the "Saree" test below and so selects the
        // lehenga set.
        tempName = sp.getString("TempValue", "");
        // The suit starts unflipped (isSuitUnflipped), and so does the flag that Eraser1 reads.
        Booleanclass.isFlipSuit = false;

        imageView = findViewById(R.id.imgView1);
        topimage = findViewById(R.id.imgView2);
        rightArrowButton = findViewById(R.id.rightArrowButton);
        leftArrowButton = findViewById(R.id.leftArrowButton);
        suitPanelButton = findViewById(R.id.policeSuitButton);
        doneButton = findViewById(R.id.doneButton);
        flipFaceButton = findViewById(R.id.flipFaceButton);
        suitFlipButton = findViewById(R.id.suitFlipButton);
        backButton = findViewById(R.id.backButton);
        sareeScrollView = findViewById(R.id.foreignImageScrollView);
        lehengaScrollView = findViewById(R.id.women_images_scroll);
        DialogYes = findViewById(R.id.yes);
        DialogNo = findViewById(R.id.no);
        DialogBoxLayout = findViewById(R.id.DialogBoxLayout);

        // Screen size in pixels, later used by MoveListener as the bounds of the photo's focus
        // point.
        DisplayMetrics display = getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        leftArrowButton.setColorFilter(Color.WHITE);
        rightArrowButton.setColorFilter(Color.WHITE);

        // The caller must supply the "image_Uri" extra as a string; reading through the content
        // resolver handles content and file URIs alike.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            // On FileNotFoundException inputStream stays null, and decodeStream then returns null,
            // which reaches the finish check below.
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        originalPhoto = BitmapFactory.decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignore) {
            }
        }
        // A photo that cannot be opened or decoded closes the screen.
        if (originalPhoto == null) {
            finish();
            return;
        }

        // facePhoto and originalPhoto reference the same decoded bitmap. The face flip always reads
        // from facePhoto.
        facePhoto = originalPhoto;

        imageView.setImageBitmap(originalPhoto);

        // Sets the initial matrix from the decoded photo's size and creates the gesture detectors;
        // this must come before any touch on imgView1, because onTouch calls the detectors
        // directly.
        RotatePanZoomPhoto(originalPhoto.getWidth(), originalPhoto.getHeight());

        // Only the exact value "Saree" picks the saree set; every other value, "Lengha" included,
        // shows lehenga_1 and sizes the lehenga picker rows.
        if(tempName.equals("Saree")){
            suitPanelButton.setImageResource(R.drawable.saree_icon);
            int id = context.getResources().getIdentifier("saree_" + clicked_position, "drawable", context.getPackageName());
            topimage.setImageResource(id);
            f_ResizeScrollViewButton();
        }
        else{
            suitPanelButton.setImageResource(R.drawable.lehenga_icon);
            int id = context.getResources().getIdentifier("lehenga_" + clicked_position, "drawable", context.getPackageName());
            topimage.setImageResource(id);
            w_ResizeScrollViewButton();
        }

        // Steps to the next suit of the current family and shows it. Only "Lengha" and "Saree" are
        // handled, so any other tempName makes the arrow do nothing. A successful move resets
        // leftEndCount so the left-end toast can show again.
        rightArrowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (tempName) {
                    case "Lengha": {
                        if (clicked_position < 22) {
                            clicked_position++;
                            leftEndCount = 1;
                            int topimage_id = getApplicationContext().getResources()
                                    .getIdentifier("lehenga_" + clicked_position, "drawable",
                                            getApplicationContext().getPackageName());
                            topimage.setImageResource(topimage_id);
                        } else {
                            // The right-end toast shows on every press at the last suit, because
                            // rightEndCount is counted but never checked.
                            if (clicked_position == 22) {
                                Toast.makeText(SuitSelectActivity.this, "No more suit", Toast.LENGTH_SHORT).show();
                                rightEndCount++;
                            }
                        }
                        break;
                    }
                    case "Saree": {
                        if (clicked_position < 25) {
                            clicked_position++;
                            leftEndCount = 1;
                            int topimage_id = getApplicationContext().getResources()
                                    .getIdentifier("saree_" + clicked_position, "drawable",
                                            getApplicationContext().getPackageName());
                            topimage.setImageResource(topimage_id);
                        } else {
                            if (clicked_position == 25) {
                                Toast.makeText(SuitSelectActivity.this, "No more suit", Toast.LENGTH_SHORT).show();
                                rightEndCount++;
                            }
                        }
                        break;
                    }
                }
            }
        });

        // Steps back one suit; a successful move resets rightEndCount to 1.
        leftArrowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (tempName) {
                    case "Lengha": {
                        if (clicked_position > 1) {
                            int topimage_id;
                            clicked_position--;
                            rightEndCount = 1;
                            topimage_id = getApplicationContext().getResources()
                                    .getIdentifier("lehenga_" + clicked_position, "drawable",
                                            getApplicationContext().getPackageName());
                            topimage.setImageResource(topimage_id);
                        } else {
                            // The left-end toast shows once at suit 1. It shows again only after a
                            // right move resets leftEndCount to 1.
                            if (clicked_position == 1 && leftEndCount == 1) {
                                Toast.makeText(SuitSelectActivity.this, "No more suit", Toast.LENGTH_SHORT).show();
                                leftEndCount++;
                            }
                        }
                        break;
                    }
                    case "Saree": {
                        if (clicked_position > 1) {
                            int topimage_id;
                            clicked_position--;
                            rightEndCount = 1;
                            topimage_id = getApplicationContext().getResources()
                                    .getIdentifier("saree_" + clicked_position, "drawable",
                                            getApplicationContext().getPackageName());
                            topimage.setImageResource(topimage_id);
                        } else {
                            if (clicked_position == 1 && leftEndCount == 1) {
                                Toast.makeText(SuitSelectActivity.this, "No more suit", Toast.LENGTH_SHORT).show();
                                leftEndCount++;
                            }
                        }
                        break;
                    }
                }
            }
        });

        flipFaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is tinted with the selected color at once and both picker panels are
                // hidden; the delayed task below clears the tint after 250 ms as press feedback.
                flipFaceButton.setBackgroundColor(Color.TRANSPARENT);
                flipFaceButton.setColorFilter(getResources().getColor(R.color.selected));

                sareeScrollView.setVisibility(View.INVISIBLE);
                lehengaScrollView.setVisibility(View.INVISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipFaceButton.setBackgroundColor(Color.TRANSPARENT);
                        flipFaceButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                }, 250);

                // With no photo drawable there is nothing to flip, so isFaceUnflipped keeps its
                // value.
                if (imageView.getDrawable() == null) {
                    return;
                }

                // Each flip starts from facePhoto, so toggling never stacks two mirrors.
                if (isFaceUnflipped) {
                    isFaceUnflipped = false;
                    // flip builds a new mirrored bitmap, e.g. a pixel at x = 0 of a 600-pixel-wide
                    // photo lands at x = 599, and facePhoto itself is not changed.
                    Bitmap flippedImage = flip(facePhoto, FLIP_HORIZONTAL);
                    imageView.setImageBitmap(flippedImage);
                    flipFaceButton.setImageResource(R.drawable.b_flip1);
                } else {
                    isFaceUnflipped = true;
                    imageView.setImageBitmap(facePhoto);
                    flipFaceButton.setImageResource(R.drawable.b_flip2);
                }
            }
        });

        suitFlipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same press feedback as the face flip: instant tint, hidden panels, tint cleared
                // after 250 ms.
                suitFlipButton.setBackgroundColor(Color.TRANSPARENT);
                suitFlipButton.setColorFilter(getResources().getColor(R.color.selected));

                sareeScrollView.setVisibility(View.INVISIBLE);
                lehengaScrollView.setVisibility(View.INVISIBLE);

                // The suit drawable is reloaded from clicked_position on every press, so
                // suitBitmap is always the unflipped source for the toggle below. It is a copy,
                // as onDestroy recycles it and the drawable's bitmap belongs to the resource cache.
                int id;
                // The resource id comes from the family prefix and clicked_position, e.g. "saree_"
                // with 4 gives saree_4.
                if (tempName.equals("Saree")) {
                    id = context.getResources().getIdentifier("saree_" + clicked_position, "drawable",
                            context.getPackageName());
                    Drawable drawable = getResources().getDrawable(id);
                    suitBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                    topimage.setImageBitmap(suitBitmap);
                } else {
                    id = context.getResources().getIdentifier("lehenga_" + clicked_position, "drawable",
                            context.getPackageName());
                    Drawable drawable = getResources().getDrawable(id);
                    suitBitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                    topimage.setImageBitmap(suitBitmap);
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suitFlipButton.setBackgroundColor(Color.TRANSPARENT);
                        suitFlipButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                }, 250);


                if (topimage.getDrawable() == null) {
                    return;
                }

                // When isSuitUnflipped is true the mirrored copy is shown, otherwise the fresh
                // unflipped copy; both branches set the same button icon.
                if (isSuitUnflipped) {
                    isSuitUnflipped = false;
                    Bitmap flippedImage = flip(suitBitmap, FLIP_HORIZONTAL);
                    topimage.setImageBitmap(flippedImage);
                    suitFlipButton.setImageResource(R.drawable.suit_flip);
                    // Booleanclass.isFlipSuit is the opposite of isSuitUnflipped, so that code outside
                    // this activity can read the suit's orientation.
                    Booleanclass.isFlipSuit = true;
                } else {
                    isSuitUnflipped = true;
                    topimage.setImageBitmap(suitBitmap);
                    suitFlipButton.setImageResource(R.drawable.suit_flip);
                    Booleanclass.isFlipSuit = false;
                }
            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The done flow tints the button, hides the panels and shows a progress dialog,
                // then runs the capture and hand-off in a delayed task.
                doneButton.setBackgroundColor(Color.TRANSPARENT);
                doneButton.setColorFilter(getResources().getColor(R.color.selected));

                sareeScrollView.setVisibility(View.INVISIBLE);
                lehengaScrollView.setVisibility(View.INVISIBLE);
                // The modal dialog stays up until the delayed task below dismisses it, so further
                // taps on the editor are blocked meanwhile.
                progressDialog = ProgressDialog.show(SuitSelectActivity.this, "Please Wait", "Image is Processing");
                save_to_share = false;
                // Running the capture 1000 ms later lets the hidden panels and the dialog take
                // effect before the capture work runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getScreenShotZoom returns null if the capture throws; saveBitmap2 then
                        // writes nothing and leaves savedImageUri2 as it was.
                        Bitmap bitmap = getScreenShotZoom();
                        saveBitmap2(bitmap);
                        // If another app's activity is on top when the task runs, the dialog is
                        // dismissed and Eraser1 is not started.
                        if (isApplicationSentToBackground(SuitSelectActivity.this)) {
                            progressDialog.dismiss();
                            doneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            Intent intent = new Intent(SuitSelectActivity.this, Eraser1.class);
                            // Eraser1 receives the saved capture as a string URI under "zoom" and
                            // the 1-based suit number under "suit_pos".
                            intent.putExtra("zoom", savedImageUri2.toString());
                            intent.putExtra("suit_pos", clicked_position);
                            startActivity(intent);
                            progressDialog.dismiss();
                            doneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                }, 1000);
            }
        });

        // Shows the in-layout confirm box; the Yes and No listeners are set again on each press,
        // replacing the ones from earlier presses.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backButton.setBackgroundColor(Color.TRANSPARENT);
                backButton.setColorFilter(getResources().getColor(R.color.selected));

                DialogBoxLayout.setVisibility(View.VISIBLE);
                DialogYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish only schedules the close, so the box is still hidden and the tint
                        // cleared before the activity goes away.
                        finish();
                        DialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                });
                DialogNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                });
            }
        });

    }

    /**
     * Returns a new bitmap of the same size as src, mirrored left to right for FLIP_HORIZONTAL or
     * top to bottom for FLIP_VERTICAL, with filtering on. createBitmap shifts the negatively
     * scaled result back to start at 0, so no extra translation is needed.
     */
    public static Bitmap flip(Bitmap src, int type) {
        // create new matrix object
        Matrix matrix = new Matrix();
        if (type == FLIP_VERTICAL) {
            // if vertical
            matrix.preScale(1.0f, -1.0f);
        } else if (type == FLIP_HORIZONTAL) {
            // if horizonal
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // if failed
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to temp100.jpg in a temp folder, records it in MediaStore and sets
     * savedImageUri2 to its file URI. Each call reuses the same file name, so a new capture
     * replaces the last one.
     */
    private void saveBitmap2(Bitmap bitmap) {
        File folder = null;
        // On KitKat and earlier the folder sits under the root of shared external storage; later
        // versions derive it from getExternalFilesDir.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            folder = new File(Environment.getExternalStorageDirectory().getPath() + "/temp");
        } else {
            folder = getExternalFilesDir(getExternalFilesDir(null).getAbsolutePath() + "/temp");
        }
        if (!folder.exists()) {
            // If the folder cannot be created the method returns before setting savedImageUri2.
            if (!folder.mkdirs()) return;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            File imageName = new File(folder.getPath() + File.separator + "temp100.jpg");
            // An existing file is deleted and recreated empty so the stream below starts from a
            // fresh file.
            if (imageName.exists()) {
                if (imageName.delete()) {
                    try {
                        imageName.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                FileOutputStream fos = new FileOutputStream(imageName);
                // PNG is lossless, so the quality value 100 has no effect; any exception while
                // writing is caught and ignored, and the steps below still run.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception e) {
            }

            // The row points MediaStore at the file path through the DATA column; savedImageUri2
            // is the file URI, not the URI returned by insert.
            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, "temp");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.DATA, imageName.getAbsolutePath());
            savedImageUri2 = Uri.fromFile(imageName.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
    }

    /**
     * Renders zoom_layout into a new ARGB_8888 bitmap of its measured size and returns it. On any
     * exception, such as a zero measured size making createBitmap throw, it logs the message and
     * returns null.
     */
    public Bitmap getScreenShotZoom() {
        RelativeLayout view = null;
        Bitmap bmpScreenshot = null;
        try {
            view = findViewById(R.id.zoom_layout);
            // Clearing the background first means areas that the layout's children do not cover
            // stay fully transparent in the capture; the background is not restored afterward.
            view.setBackgroundColor(Color.TRANSPARENT);
            bmpScreenshot = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpScreenshot);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bmpScreenshot;
    }

    /**
     * Resets the transform for a photo of the given size, applies the starting matrix, makes this
     * activity the touch listener of imgView1 and creates the four gesture detectors. The focus
     * starts at the photo's own center, not the view's.
     */
    public void RotatePanZoomPhoto(int bitmapwidth, int bitmapheight) {
        mMatrix.reset();
        mFocusX = bitmapwidth / 2f;
        mFocusY = bitmapheight / 2f;
        System.out.println("##### mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ImageView view = findViewById(R.id.imgView1);
        view.setOnTouchListener(this);
        mImageWidth = bitmapwidth;
        mImageHeight = bitmapheight;
        System.out.println("##### " + mImageWidth + " mFocusY : ++++ " + mImageHeight);
        scaledImageCenterX = mImageWidth * mScaleFactor / 2;
        scaledImageCenterY = mImageHeight * mScaleFactor / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // Same translation as in onTouch: the anchor minus the scaled size divided by 2.5. A 1000
        // x 800 photo at scale 1 gets focus (500, 400) and translation (500 - 400, 400 - 320) =
        // (100, 80).
        mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor) / 2.5f, mFocusY - (mImageHeight * mScaleFactor) / 2.5f);
        view.setImageMatrix(mMatrix);

        System.out.println(
                "MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "New x" + (mFocusX - scaledImageCenterX) + "New Y:"
                        + (mFocusY - scaledImageCenterY));
        // Set up the gesture detectors
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
    }

    /**
     * Feeds each event to all four detectors, whose listeners update the transform fields, then
     * rebuilds mMatrix in the fixed order scale, rotate, translate and applies it. Returning true
     * keeps the view receiving the rest of each gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the photo also clears the back button's tint.
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setColorFilter(Color.parseColor("#00ffffff"));
        ImageView view = (ImageView) v;
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // Rotation pivots on the center of the scaled image before the translation, e.g. a 1000 x
        // 800 photo at scale 2 turns about (1000, 800).
        mMatrix.postRotate(mRotationDegrees, ((mImageWidth * mScaleFactor) / 2), (mImageHeight * mScaleFactor) / 2);
        mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor) / 2.5f, mFocusY - (mImageHeight * mScaleFactor) / 2.5f);
        view.setImageMatrix(mMatrix);

        return true;
    }

    /**
     * Unregisters the ad receiver registered in onCreate, recycles the bitmaps still held, clears
     * the app cache directory and marks isInSameActivity false, then calls super.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (bim != null) {
            bim.recycle();
            bim = null;
        }

        if (suitBitmap != null) {
            suitBitmap.recycle();
            suitBitmap = null;
        }
        if (facePhoto != null) {
            facePhoto.recycle();
            facePhoto = null;
        }
        if (originalPhoto != null) {
            originalPhoto.recycle();
            originalPhoto = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Removes everything under getCacheDir, including the directory itself.
        deleteCache(this);
        isInSameActivity = false;

        super.onDestroy();
    }

    /**
     * Deletes the cache directory tree through deleteDir; any exception is ignored and the result
     * is not checked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: every child goes first, then the directory itself. It stops and returns
     * false at the first child that cannot be deleted, and returns false for null or a path that
     * is neither a file nor a directory, such as one that does not exist.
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
     * Toggles only between VISIBLE and INVISIBLE; a GONE panel is left as it is.
     */
    public void suitButton(View view) {
        // The panel is picked by the same exact "Saree" test as onCreate, so any other tempName
        // toggles the lehenga panel.
        if (tempName.equals("Saree")) {
            if (sareeScrollView.getVisibility() == View.INVISIBLE) {
                sareeScrollView.setVisibility(View.VISIBLE);
            } else if (sareeScrollView.getVisibility() == View.VISIBLE) {
                sareeScrollView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (lehengaScrollView.getVisibility() == View.INVISIBLE) {
                lehengaScrollView.setVisibility(View.VISIBLE);
            } else if (lehengaScrollView.getVisibility() == View.VISIBLE) {
                lehengaScrollView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Back first closes an open picker panel; otherwise it shows the same confirm box as the back
     * button. super is not called, so the activity closes only through Yes.
     */
    @Override
    public void onBackPressed() {
        if (lehengaScrollView.getVisibility() == View.VISIBLE || sareeScrollView.getVisibility() == View.VISIBLE) {
            lehengaScrollView.setVisibility(View.INVISIBLE);
            sareeScrollView.setVisibility(View.INVISIBLE);
        } else {
            DialogBoxLayout.setVisibility(View.VISIBLE);
            DialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    DialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                }
            });
            DialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                }
            });
        }
    }

    /**
     * Looks up the nine saree picker rows and sizes every child from the screen width. This runs
     * in onCreate before the first layout pass, so the changed layout params are used without a
     * requestLayout call.
     */
    public void f_ResizeScrollViewButton() {

        f_scrollView_images_1 = findViewById(R.id.f_scrollView_images_1);
        f_scrollView_images_2 = findViewById(R.id.f_scrollView_images_2);
        f_scrollView_images_3 = findViewById(R.id.f_scrollView_images_3);
        f_scrollView_images_4 = findViewById(R.id.f_scrollView_images_4);
        f_scrollView_images_5 = findViewById(R.id.f_scrollView_images_5);
        f_scrollView_images_6 = findViewById(R.id.f_scrollView_images_6);
        f_scrollView_images_7 = findViewById(R.id.f_scrollView_images_7);
        f_scrollView_images_8 = findViewById(R.id.f_scrollView_images_8);
        f_scrollView_images_9 = findViewById(R.id.f_scrollView_images_9);

        newSizeWidth = getResources().getDisplayMetrics().widthPixels / 3;
        newSizeHeight = getResources().getDisplayMetrics().heightPixels / 3;

        // The decoded saree1 stays in bitmap2 until OnClickBackground replaces it or onDestroy
        // recycles it.
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.saree1);
        heightNew = newSizeWidth * (bitmap2.getWidth() / bitmap2.getHeight());
        // heightNew ends as the thumbnail width times 1.3; on a 1080-pixel-wide screen
        // newSizeWidth is 360 and heightNew 468.0, cast to 468 when applied.
        heightNew = (newSizeWidth) * (1.3);
        System.out.println("########## newSizeWidth " + heightNew);
        f_ResizeWidthAndHeight();
    }

    /**
     * Every child of each row must be a RelativeLayout, or the cast throws; newSizeWidth and
     * heightNew must already be set by f_ResizeScrollViewButton.
     */
    public void f_ResizeWidthAndHeight() {
        int i;
        RelativeLayout imgButton;
        for (i = 0; i < f_scrollView_images_1.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_1.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_2.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_2.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_3.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_3.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_4.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_4.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_5.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_5.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_6.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_6.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_7.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_7.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < f_scrollView_images_8.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_8.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }
        for (i = 0; i < f_scrollView_images_9.getChildCount(); ++i) {

            imgButton = (RelativeLayout) f_scrollView_images_9.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }
    }

    /**
     * Same sizing as f_ResizeScrollViewButton for the eight lehenga rows, with lehenga1 as the
     * decoded sample kept in bitmap2.
     */
    public void w_ResizeScrollViewButton() {

        w_scrollView_images_1 = findViewById(R.id.w_scrollView_images_1);
        w_scrollView_images_2 = findViewById(R.id.w_scrollView_images_2);
        w_scrollView_images_3 = findViewById(R.id.w_scrollView_images_3);
        w_scrollView_images_4 = findViewById(R.id.w_scrollView_images_4);
        w_scrollView_images_5 = findViewById(R.id.w_scrollView_images_5);
        w_scrollView_images_6 = findViewById(R.id.w_scrollView_images_6);
        w_scrollView_images_7 = findViewById(R.id.w_scrollView_images_7);
        w_scrollView_images_8 = findViewById(R.id.w_scrollView_images_8);

        newSizeWidth = getResources().getDisplayMetrics().widthPixels / 3;
        newSizeHeight = getResources().getDisplayMetrics().heightPixels / 3;

        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.lehenga1);
        heightNew = newSizeWidth * (bitmap2.getWidth() / bitmap2.getHeight());
        heightNew = (newSizeWidth) * (1.3);
        System.out.println("########## newSizeWidth " + heightNew);
        w_ResizeWidthAndHeight();
    }

    /**
     * Same rules as f_ResizeWidthAndHeight: each child must be a RelativeLayout and the size
     * fields must be set before the call.
     */
    public void w_ResizeWidthAndHeight() {
        int i;
        RelativeLayout imgButton;

        for (i = 0; i < w_scrollView_images_1.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_1.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_2.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_2.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_3.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_3.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_4.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_4.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_5.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_5.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_6.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_6.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_7.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_7.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }

        for (i = 0; i < w_scrollView_images_8.getChildCount(); ++i) {

            imgButton = (RelativeLayout) w_scrollView_images_8.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = newSizeWidth;
            imgButton.getLayoutParams().height = (int) heightNew;
        }
    }

    /**
     * Handles the local "AdLoadedNotification" broadcast registered in onCreate and only logs it;
     * being a field, it exists before onCreate registers it.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            extras.getBoolean("adLoaded");
            System.out.println("Ad loaded ***********************");
        }
    };

    /**
     * Takes the suit number from the clicked view's tag, which must be a String of digits, e.g.
     * "7" picks saree_7 or lehenga_7. Setting clicked_position lets the arrows and the suit flip
     * continue from the picked suit; both panels close afterward.
     */
    public void OnClickBackground(View view) {
        clicked_position = Integer.parseInt((String) view.getTag());
        // bitmap2 is a copy of the cached drawable's bitmap, as onDestroy recycles it.
        int imgSrc = 0;
        Drawable drawable = null;
        if (tempName.equals("Saree")) {
            imgSrc = getApplicationContext().getResources().getIdentifier("saree_" + view.getTag(), "drawable", getApplicationContext().getPackageName());
            drawable = getResources().getDrawable(imgSrc);
            bitmap2 = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            topimage.setImageBitmap(bitmap2);
        } else {
            imgSrc = getApplicationContext().getResources().getIdentifier("lehenga_" + view.getTag(), "drawable", getApplicationContext().getPackageName());
            drawable = getResources().getDrawable(imgSrc);
            bitmap2 = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            topimage.setImageBitmap(bitmap2);
        }

        sareeScrollView.setVisibility(View.INVISIBLE);
        lehengaScrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns true as soon as any network the connectivity service reports is CONNECTED; false
     * when none is or when the service or its list is null.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scales bmp to fit inside newWidth x newHeight using the smaller of the two scale factors,
     * keeping its aspect ratio. A 2000 x 1000 bitmap fitted into 500 x 500 gets factors 0.25 and
     * 0.5, so ratio 0.25 and a 500 x 250 result.
     */
    public Bitmap resizeImageToNewSize(Bitmap bmp, int newWidth, int newHeight) {
        if (bmp == null) {
            SuitSelectActivity.super.finish();
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        float convertedWidth = newWidth;
        float convertedHeight = newHeight;
        // When the size already matches, the target size is used as it is.
        if (height != newHeight || width != newWidth) {
            float ratio;
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
            if (scaleWidth < scaleHeight) {
                ratio = scaleWidth;
            } else {
                ratio = scaleHeight;
            }
            convertedHeight = height * ratio;
            convertedWidth = width * ratio;
        }
        // The float sizes are truncated, e.g. 333.9 becomes 333.
        return Bitmap.createScaledBitmap(bmp, (int) convertedWidth, (int) convertedHeight, true);
    }

    /**
     * Multiplies the running scale by each pinch step and clamps it, e.g. 8 x 1.5 = 12 becomes 10
     * and 0.25 x 0.5 = 0.125 becomes 0.2.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }


    /**
     * Each rotation delta is subtracted, so the detector's sign is inverted before onTouch applies
     * the angle.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds each finger-movement delta to the focus point, then clamps it to the screen.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // Each edge is tested on its own, in the order left, top, right, bottom, so a move
            // past a corner holds both coordinates.
            if (mFocusX <= 0f) {
                mFocusX = 0f;
            }
            if (mFocusY <= 0f) {
                mFocusY = 0f;
            }
            if (mFocusX > screenWidth) {
                mFocusX = screenWidth;
            }
            // On a 1080 x 1920 screen the focus y stops at 1720, keeping the anchor 200 pixels
            // above the bottom.
            if (mFocusY > screenHeight - 200) {
                mFocusY = screenHeight - 200;
            }
            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            mAlpha = 255;
            return true;
        }
    }

    /**
     * Asks ActivityManager for the single top running task and returns true only when its top
     * activity belongs to another package; an empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception c) {
        }
        return false;
    }

    /**
     * When this app is in front, shows the stored interstitial if there is one, or else builds a
     * new FullScreenAds with this activity. It then sets a callback that builds a new
     * FullScreenAds when the ad is dismissed. Any exception in this block is caught and ignored,
     * so the screen goes on either way.
     */
    public void showFullscreenAd() {

        boolean inBackground = isApplicationSentToBackground(getApplicationContext());
        if (!inBackground) {
            System.out.println("########### foreground ----------- ");
            try {
                if (FullScreenAds.interstitialAd_admob != null) {
                    FullScreenAds.interstitialAd_admob.show(this);
                } else {
                    new FullScreenAds(this);
                }

                FullScreenAds.interstitialAd_admob.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                new FullScreenAds(SuitSelectActivity.this);
                            }
                        });
            } catch (Exception e1) {

            }
        }
    }

}
