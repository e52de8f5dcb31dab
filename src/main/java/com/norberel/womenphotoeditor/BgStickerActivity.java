/*
 * Lets the user set a photo over a chosen background, add sticker overlays, apply a colour filter
 * and save the combined image. onCreate decodes the photo named by the "erase_Uri" extra, fits it
 * to the screen and shows it in topimageView. The matrix of that view is rebuilt on every touch
 * from the scale, rotation and focus fields that the gesture listener classes update. The bottom
 * buttons toggle three panels (backgrounds, stickers, effects), and each button hides the other
 * two, so at most one panel opens from a button. Stickers are StickerView1 views added to
 * rootRelative, tracked in mViews and counted in the static Booleanclass.sticker_count, which caps
 * them at ten. Saving draws rootRelative into a bitmap, writes it as a PNG through the media store
 * and passes its Uri to ShareImage.
 */
package com.norberel.womenphotoeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class BgStickerActivity extends AppCompatActivity implements View.OnTouchListener {

    static {
        // Runs once when the class loads, before any instance exists; the photofilters Filter
        // calls in setEffect rely on native code from this library.
        System.loadLibrary("NativeImageProcessor");
    }

    RelativeLayout rootRelative, bgLayout, stickerLayout, topLayout, DialogBoxLayout;
    Button DialogYes, DialogNo;
    ImageView topimageView, bottomImageView;
    ImageButton bgButton, stickerButton, effectButton, selectedEffectButton, saveButton, backButton;
    RecyclerView bgRyclerView;
    GridLayoutManager gridLayoutManager;
    GridView stickerGridView;
    private AdView madView, madView2;
    AdRequest adRequest;
    int spanCount = 3;
    int spacing = 5;
    boolean includeEdge = true;
    String getPath;
    File imageFile;
    static File storagePath1;
    int screenWidth,screenHeight;
    ImageAdapter1 imageAdapter1;
    HorizontalScrollView horizontalScrollEffects;
    Bitmap suitBitmap;
    Button hairButton, jewelleryButton, ornamentsButton, eyebrowButton, eyesButton, lipsButton;
    /**
     * Stickers now on screen, in the order onTop keeps. addStickerView appends each accepted
     * sticker and the delete callback removes it again.
     */
    ArrayList<View> mViews;
    /**
     * The sticker in edit mode. It is null until the first sticker is added, and every switch
     * turns the previous sticker off first, so at most one is in edit mode.
     */
    StickerView1 mCurrentView;
    /**
     * Bitmap decoded for the most recently created sticker, kept even when the sticker limit stops
     * the view from being added.
     */
    Bitmap b;
    Uri savedImageUri = null;
    /**
     * Size and name prefixes of the sticker category loaded last; the code sets all three together
     * right before each LoadStickerImages call.
     */
    int Array_size = 0;
    String bigName = null, smallName = null;
    ProgressDialog progressDialog;
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ShoveGestureDetector mShoveDetector;
    private Matrix mMatrix = new Matrix();// use this matrix to perform transformations on bitmap
    private float mScaleFactor = 1.f;// used to scale the bitmap through scale gesture detector
    /**
     * Rotation in degrees that onTouch applies about the scaled image centre; RotateListener
     * subtracts each gesture delta from it.
     */
    private float mRotationDegrees = 0.f;
    /**
     * Focus point that positions the photo. MoveListener adds finger movement to it and keeps it
     * inside the screen, and onTouch turns it into the matrix translation.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mAlpha = 255;
    //original width and height of the bitmap
    private int mImageWidth;
    private int mImageHeight;
    /**
     * myLogo holds the bitmap setEffect showed last, stickerThumbnail the last thumbnail copy made
     * by ImageAdapter, and originalPhoto the screen-fitted, unfiltered photo that every effect
     * starts from.
     */
    Bitmap myLogo = null,stickerThumbnail=null,originalPhoto=null;
    boolean save_to_share = false;
    /**
     * Half the scaled image size, set once in RotatePanZoomPhoto; onTouch works with local
     * variables of the same names.
     */
    float scaledImageCenterX;
    float scaledImageCenterY;
    /**
     * Fresh ARGB_8888 copy of originalPhoto made by GetOrizinalImage, and the bitmap each filter
     * case processes.
     */
    Bitmap inputImage;



    //Ad
    Context context = this;
    boolean isAdShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_sticker);
        // Listens for the local "AdLoadedNotification" broadcast. onDestroy unregisters it, and
        // onDestroy also runs when onCreate finishes early below, so registering first keeps the
        // pair balanced.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("AdLoadedNotification"));
        // Tries the full screen ad before the layout is wired; showFullscreenAd does nothing while
        // another package's activity is on top.
        showFullscreenAd();
        rootRelative = findViewById(R.id.rootRelative);
        topimageView = findViewById(R.id.topImageView);
        bottomImageView = findViewById(R.id.bottomImageView);
        bgButton = findViewById(R.id.bgButton);
        stickerButton = findViewById(R.id.stickerButton);
        effectButton = findViewById(R.id.effectButton);
        saveButton = findViewById(R.id.saveButton);
        backButton = findViewById(R.id.backButton);
        bgRyclerView = findViewById(R.id.bgRyclerView);
        // The background grid uses three columns with 5 px gaps. The same spanCount feeds the
        // layout manager and the spacing decoration, so the two must change together.
        gridLayoutManager = new GridLayoutManager(BgStickerActivity.this, spanCount);
        bgRyclerView.setLayoutManager(gridLayoutManager);
        bgRyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        stickerGridView = findViewById(R.id.stickergridview);
        stickerLayout = findViewById(R.id.stickerLayout);
        bgLayout = findViewById(R.id.bgLayout);
        // All three panels start hidden; the bottom buttons reveal them one at a time.
        stickerLayout.setVisibility(View.INVISIBLE);
        bgLayout.setVisibility(View.INVISIBLE);
        // sticker_count is a static field on Booleanclass, so it outlives this activity and is
        // reset here so that each editing session starts at zero stickers.
        Booleanclass.sticker_count = 0;
        //////set highlight effect hori
        horizontalScrollEffects = findViewById(R.id.horizontalScrollView3);
        horizontalScrollEffects.setVisibility(View.INVISIBLE);
        // "No effect" starts as the selected effect, so its button gets the highlight shape;
        // setEffect later moves the highlight from this field to whichever button is tapped.
        selectedEffectButton = findViewById(R.id.noeffect);
        selectedEffectButton.setBackgroundResource(R.drawable.buttonshape);
        DialogYes = findViewById(R.id.yes);
        DialogNo = findViewById(R.id.no);
        DialogBoxLayout = findViewById(R.id.DialogBoxLayout);
        mViews = new ArrayList<>();
        hairButton = findViewById(R.id.hairButton);
        jewelleryButton = findViewById(R.id.jewelleryButton);
        ornamentsButton = findViewById(R.id.ornamentsButton);
        eyebrowButton = findViewById(R.id.eyebrowButton);
        eyesButton = findViewById(R.id.eyesButton);
        lipsButton = findViewById(R.id.lipsButton);
        //Used this screen size to sticker display on full screen
        DisplayMetrics metricsB = getResources().getDisplayMetrics();
        // The screen size in pixels is the target the photo is fitted to, and it also gives the
        // bounds MoveListener keeps the focus point within.
        screenWidth = metricsB.widthPixels;
        screenHeight = metricsB.heightPixels;
        // The caller must pass "erase_Uri". Everything below uses originalPhoto, so the screen closes
        // when the Uri does not open and decode to a bitmap.
        Uri resultUri = Uri.parse(getIntent().getStringExtra("erase_Uri"));
        InputStream imageStream = null;
        try {
            imageStream = getContentResolver().openInputStream(resultUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        originalPhoto = BitmapFactory.decodeStream(imageStream);
        if (imageStream != null) {
            try {
                imageStream.close();
            } catch (IOException ignore) {
            }
        }
        // An image that cannot be opened or decoded closes the screen.
        if (originalPhoto == null) {
            finish();
            return;
        }
        // Fitting keeps the aspect ratio, so the photo can be smaller than the screen in one
        // direction. The fitted size, not the decoded one, sets the starting pan and zoom.
        originalPhoto = resizeImageToNewSize(originalPhoto,screenWidth,screenHeight);
        topimageView.setImageBitmap(originalPhoto);
        // Sets the starting matrix and creates the gesture detectors that onTouch uses, so this
        // must run before any touch reaches topimageView.
        RotatePanZoomPhoto(originalPhoto.getWidth(),originalPhoto.getHeight());
        ///google add

        MobileAds.initialize(this);
        madView = findViewById(R.id.madView);
        madView.setVisibility(View.GONE);
        madView2 = findViewById(R.id.madView2);
        madView2.setVisibility(View.GONE);
        // One request serves both banners. Each banner stays GONE until its listener reports a
        // loaded ad, and it is hidden again on a failed load.
        adRequest = new AdRequest.Builder().build();
        adRequest.isTestDevice(this);
        madView.loadAd(adRequest);
        madView2.loadAd(adRequest);
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                madView.setVisibility(View.GONE);
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                madView.setVisibility(View.VISIBLE);
            }
        });
        madView2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the ad is closed.
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                madView2.setVisibility(View.GONE);
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                madView2.setVisibility(View.VISIBLE);
            }
        });
        //set Background
        runOnUiThread(new Runnable() {@Override public void run() {
                // onCreate already runs on the UI thread, so this Runnable runs at once. The
                // adapter shows twenty background thumbnails starting from the first.
                imageAdapter1=new ImageAdapter1(BgStickerActivity.this, 20);
                bgRyclerView.setAdapter(imageAdapter1);
                imageAdapter1.notifyDataSetChanged();
                bgRyclerView.smoothScrollToPosition(0);
    }
        });

        // Each panel button clears all toolbar tints, hides the other two panels and then toggles
        // its own, tinting itself only when its panel opens.
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invisibleColor();
                stickerLayout.setVisibility(View.INVISIBLE);
                horizontalScrollEffects.setVisibility(View.INVISIBLE);
                if (bgLayout.getVisibility() == View.VISIBLE) {
                    bgButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                    bgLayout.setVisibility(View.INVISIBLE);
                } else {
                    bgButton.setColorFilter(getResources().getColor(R.color.selected));
                    bgLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invisibleColor();
                bgLayout.setVisibility(View.INVISIBLE);
                horizontalScrollEffects.setVisibility(View.INVISIBLE);
                if (stickerLayout.getVisibility() == View.VISIBLE) {
                    stickerButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                    stickerLayout.setVisibility(View.INVISIBLE);
                } else {
                    stickerButton.setColorFilter(getResources().getColor(R.color.selected));
                    // Opening the sticker panel always reloads the default category, the same 42
                    // "sticker_" items as the jewellery case in setSticker, and highlights the
                    // jewellery button to match.
                    Array_size = 42;
                    bigName = "sticker_";
                    smallName = "sticker_";
                    LoadStickerImages(bigName, smallName, Array_size);
                    stickerButtonColorChange();
                    jewelleryButton.setBackgroundColor(getResources().getColor(R.color.selected));
                    stickerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The effects strip toggles the same way. Choosing an effect in setEffect leaves the strip
        // open until this button or another panel button closes it.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invisibleColor();
                stickerLayout.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                if (horizontalScrollEffects.getVisibility() == View.VISIBLE) {
                    effectButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                    horizontalScrollEffects.setVisibility(View.INVISIBLE);
                } else {
                    effectButton.setColorFilter(getResources().getColor(R.color.selected));
                    horizontalScrollEffects.setVisibility(View.VISIBLE);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                stickerLayout.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                horizontalScrollEffects.setVisibility(View.INVISIBLE);
                saveButton.setBackgroundColor(Color.TRANSPARENT);
                saveButton.setColorFilter(getResources().getColor(R.color.selected));
                // Taking the current sticker out of edit mode before the capture keeps its edit
                // decorations out of the saved image.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // ProgressDialog.show returns a dialog that is already visible; both branches of
                // the delayed task dismiss it.
                progressDialog = ProgressDialog.show(BgStickerActivity.this, "Please Wait", "Image is saving");
                save_to_share = false;
                // The Handler belongs to the UI thread, so the delayed work runs there one second
                // later, after the dialog and the sticker state have had a chance to redraw.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Capture comes first, then the save. The share screen receives whatever
                        // savedImageUri holds once saveBitmap2 returns.
                        Bitmap bitmap = getScreenShotZoom();
                        saveBitmap2(bitmap);
                        System.out.println("biitmapppsp " + savedImageUri + "  bitmap  " + bitmap);
                        // When another package's activity is on top by now, the share screen is
                        // not opened. The image has still been saved, and the dialog and tint
                        // reset in both cases.
                        if (isApplicationSentToBackground(BgStickerActivity.this)) {
                            progressDialog.dismiss();
                            saveButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        } else {
                            Intent intent = new Intent(BgStickerActivity.this, ShareImage.class);
                            // The Uri goes to the share screen as a string under the
                            // "imageToShare-uri" key.
                            intent.putExtra("imageToShare-uri", savedImageUri.toString());
                            startActivity(intent);
                            progressDialog.dismiss();
                            saveButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }

                    }
                }, 1000);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setBackgroundColor(Color.TRANSPARENT);
                backButton.setColorFilter(Color.parseColor("#03A9F4"));
                // The back button and onBackPressed show the same confirm box. Yes and No get
                // fresh listeners each time it opens, and these replace the earlier ones.
                DialogBoxLayout.setVisibility(View.VISIBLE);
                DialogYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // finish only asks for the activity to close, so the lines after it still
                        // run and reset the box and the tint.
                        finish();
                        DialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                });
                DialogNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    }
                });
            }
        });

    }

    ////////////////////// Google Add BROADCAST RECEIVER

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getExtras returns null for a broadcast sent without extras, so senders must put the
            // "adLoaded" boolean.
            boolean state = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded ***********************");
            if (state) {
                if (!isAdShown) {
                }
            }
        }
    };

    public void setSticker(View view) {
        // Picks a sticker category by button id. Each case loads Array_size drawables named prefix
        // plus 1 up to prefix plus Array_size, clears every category highlight, then marks the
        // tapped button. Any other id leaves the grid as it was.
        switch (view.getId()) {
            case R.id.hairButton:
                Array_size = 18;
                bigName = "ghair_";
                smallName = "ghair_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                hairButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
            case R.id.jewelleryButton:
                Array_size = 42;
                bigName = "sticker_";
                smallName = "sticker_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                jewelleryButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
            case R.id.ornamentsButton:
                Array_size = 30;
                bigName = "oranament_";
                smallName = "oranament_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                ornamentsButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
            case R.id.eyebrowButton:
                Array_size = 9;
                bigName = "brows_";
                smallName = "brows_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                eyebrowButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
            case R.id.eyesButton:
                Array_size = 12;
                bigName = "eye_";
                smallName = "eye_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                eyesButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
            case R.id.lipsButton:
                Array_size = 14;
                bigName = "lip_";
                smallName = "lip_";
                LoadStickerImages(bigName, smallName, Array_size);
                stickerButtonColorChange();
                lipsButton.setBackgroundColor(getResources().getColor(R.color.selected));
                break;
        }
    }


    /**
     * Replaces the grid's adapter and item listener. The item at position p adds the drawable
     * named sticker_big followed by p + 1, so position 0 of the hair category gives "ghair_1".
     * Picking a sticker also closes the panel and clears the sticker button tint.
     */
    public void LoadStickerImages(final String sticker_big, String stickerName, int Array_size) {
        stickerGridView.setAdapter(new ImageAdapter(this, Array_size, stickerName));
        stickerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // getIdentifier finds the drawable by name at runtime and returns 0 when no
                // drawable has that name, so each category size must match the drawables that
                // exist.
                int imageResource = getApplicationContext().getResources().getIdentifier(sticker_big + (position + 1), "drawable", getApplicationContext().getPackageName());
                addStickerView(imageResource);
                stickerLayout.setVisibility(View.INVISIBLE);
                stickerButton.setColorFilter(getResources().getColor(R.color.transparent_color));
            }
        });
    }

    private void saveBitmap2(Bitmap bmp) {
        // The file name gets a random suffix from 0 to 999. Two saves can pick the same one: from Q
        // on the media store renames the new file, and below Q the suffix counts up past names
        // already taken.
        int z = new Random().nextInt(1000);
        // Any exception from either branch ends the save silently. On Android 10 and later,
        // savedImageUri may already be set by the time one is thrown.
        try {
            // From Android 10 on, the image goes through the media store. The row is inserted and
            // its Uri kept first, then the PNG is written through the resolver into
            // Pictures/WomenPhotoEditor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "womenphotoeditor" + z + ".png");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "WomenPhotoEditor");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                savedImageUri = imageUri;
                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                Objects.requireNonNull(fos);
                fos.close();
            } else {
                // Below Android 10 the PNG is written straight into a folder on external storage
                // and then registered with the media store by file path. A null or recycled bitmap
                // skips the save and leaves savedImageUri unchanged.
                if (bmp != null && !bmp.isRecycled()) {
                    File dir1 = new File(Environment.getExternalStorageDirectory() + "/WomenPhotoEditor");
                    if (!dir1.exists()) {
                        dir1.mkdirs();
                    }
                    // Counts up from the random number until a name is free. If
                    // womenphotoeditor_417.png exists, the next try is womenphotoeditor_418.png.
                    do {
                        imageFile = new File(dir1, String.format("%s_%d.png", "womenphotoeditor", z++));
                    } while (imageFile.exists());
                    getPath = imageFile.getPath();
                    // The loop above picked a free name, so no older file is replaced here.
                    if (imageFile.exists()) {
                        boolean delete = imageFile.delete();
                        if (delete) {
                            try {
                                imageFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    FileOutputStream output = null;
                    try {

                        output = new FileOutputStream(imageFile);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                        output.close();

                    } catch (Exception e) {
                        //file write failed here..

                    }


                    ContentValues contentValues = new ContentValues(3);
                    contentValues.put(MediaStore.Images.Media.TITLE, "womenphotoeditor");
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());

                    // The Uri passed on is a file Uri for the written file, not the Uri of the
                    // media store row inserted below.
                    savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Draws rootRelative, with its photo, background and stickers, into a new ARGB_8888 bitmap of
     * its measured size. The background is set transparent first, so areas nothing covers stay
     * transparent in the PNG. A measured size of zero makes createBitmap throw, and the catch logs
     * it and returns null.
     */
    public Bitmap getScreenShotZoom() {
        Bitmap bitmap = null;
        try {
            RelativeLayout myView_image = findViewById(R.id.rootRelative);
            myView_image.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(myView_image.getMeasuredWidth(), myView_image.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            myView_image.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Resets pan and zoom for a w by h photo and creates the four gesture detectors. The focus
     * starts at w / 2.5 and h / 2.5, and the translation subtracts the scaled size divided by 2.5,
     * so at scale 1 the two cancel. For a 1080 by 540 photo the focus is 432, 216 and the
     * translation is 0, 0. Only the matrix is reset; mScaleFactor keeps its value.
     */
    public void RotatePanZoomPhoto(int w,int h) {
        mMatrix.reset();
        mFocusX = w/2.5f;
        mFocusY = h/2.5f;
        System.out.println("##### mFocusX : ++++ "+mFocusX+" mFocusY : ++++ "+mFocusY);
        final ImageView view = findViewById(R.id.topImageView);
        // The activity itself handles topimageView's touches in onTouch.
        view.setOnTouchListener(this);
        mImageWidth = w;
        mImageHeight = h;
        System.out.println("##### "+mImageWidth+" mFocusY : ++++ "+mImageHeight);
        scaledImageCenterX = (mImageWidth * mScaleFactor)/ 2;
        scaledImageCenterY = (mImageHeight * mScaleFactor)/ 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor)/2.5f, mFocusY - (mImageHeight * mScaleFactor)/2.5f);
        view.setImageMatrix(mMatrix);
        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "New x" + (mFocusX - scaledImageCenterX) + "New Y:" + (mFocusY - scaledImageCenterY));
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
    }


    /**
     * Passes each touch to all four detectors, whose listeners update the scale, rotation and
     * focus fields, then rebuilds the matrix from scratch: scale, rotate about the scaled centre,
     * translate. At scale 2 with a 1080 by 540 photo, the pivot is 1080, 540 and the x offset is
     * mFocusX minus 864. Returning true consumes the event, so the view keeps getting the rest of
     * the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch on the photo clears the back button tint and takes the current sticker out of
        // edit mode.
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setColorFilter(Color.parseColor("#00ffffff"));
        ImageView imageView1 = (ImageView) view;

        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
        float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledImageCenterX, scaledImageCenterY);
        mMatrix.postTranslate(mFocusX - (mImageWidth * mScaleFactor)/2.5f, mFocusY - (mImageHeight * mScaleFactor)/2.5f);
        imageView1.setImageMatrix(mMatrix);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, then releases the bitmaps this
        // activity holds.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        if (suitBitmap != null) {
            suitBitmap.recycle();
            suitBitmap = null;
        }
        // After the "no effect" choice myLogo is the same object as originalPhoto; recycling a
        // bitmap that is already recycled does nothing.
        if (myLogo != null) {
            myLogo.recycle();
            myLogo = null;
        }
        if (stickerThumbnail != null) {
            stickerThumbnail.recycle();
            stickerThumbnail = null;
        }
        if (originalPhoto != null) {
            originalPhoto.recycle();
            originalPhoto = null;
        }
        if (inputImage != null) {
            inputImage.recycle();
            inputImage = null;
        }
        // Asks the runtime to finalize and collect after the bitmaps are released; both calls are
        // only requests.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {
        // Back closes the sticker or background panel first when either is open. Only when both
        // are closed does it show the confirm box; the effects strip is not part of this check.
        invisibleColor();
        if (stickerLayout.getVisibility() == View.VISIBLE || bgLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.INVISIBLE);
            bgLayout.setVisibility(View.INVISIBLE);
        } else {
            DialogBoxLayout.setVisibility(View.VISIBLE);
            DialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving resets the static sticker counter so that the next session starts
                    // from zero.
                    Booleanclass.sticker_count=0;
                    finish();
                    DialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                }
            });
            DialogNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                }
            });
        }

    }

    /**
     * Returns true only when the top activity of the most recent task belongs to another package.
     * An empty list or any exception gives false, and callers treat false as being in the
     * foreground.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Clears the highlight from all six category buttons. Each caller then highlights the button
     * it chose, so one button stays marked.
     */
    public void stickerButtonColorChange() {
        hairButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        jewelleryButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        ornamentsButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        eyebrowButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        eyesButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        lipsButton.setBackgroundColor(Color.parseColor("#00ffffff"));


    }

    /**
     * Moves the highlight to the tapped effect button and shows a filtered copy of the unfiltered
     * photo. Each filter case calls GetOrizinalImage first to refresh inputImage, then shows the
     * result and keeps it in myLogo. An id not listed moves the highlight but leaves the image
     * unchanged.
     */
    public void setEffect(View view) {
        Bitmap resultImage = null;
        if(selectedEffectButton != null) {
            selectedEffectButton.setBackgroundResource(0);
        }
        // The cast requires every view passed here to be an ImageButton.
        selectedEffectButton = (ImageButton) view;
        selectedEffectButton.setBackgroundResource(R.drawable.buttonshape);
        // Each effect first rebuilds inputImage from the unfiltered originalPhoto, so effects never
        // stack on one another. myLogo holds the result last shown.
        switch (view.getId()) {

            case R.id.noeffect:
                // "No effect" shows originalPhoto itself, and GetOrizinalImage still rebuilds
                // inputImage.
                myLogo=originalPhoto;
                GetOrizinalImage();
                break;

            case R.id.effectimage1:
                GetOrizinalImage();
                Filter myFilter1 = new Filter();
                // Saturation factor 2.3; effect 20 uses the stronger 4.3.
                myFilter1.addSubFilter(new SaturationSubfilter(2.3f));
                 resultImage = myFilter1.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;


            case R.id.effectimage2:
                GetOrizinalImage();
                Filter myFilter2 = new Filter();
                // Colour overlay with depth 100 and red, green and blue factors of .7, 0 and 1;
                // the other overlay cases differ only in these three factors.
                myFilter2.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0f, 1f));
                resultImage = myFilter2.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage3:
                GetOrizinalImage();
                Filter myFilter3 = new Filter();
                myFilter3.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, .0f));
                resultImage = myFilter3.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage4:
                GetOrizinalImage();
                Filter myFilter4 = new Filter();
                myFilter4.addSubFilter(new ContrastSubfilter(1.2f));
                resultImage = myFilter4.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage5:
                GetOrizinalImage();
                Filter myFilter5 = new Filter();
                myFilter5.addSubFilter(new BrightnessSubfilter(30));
                resultImage = myFilter5.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage6:
                GetOrizinalImage();
                Filter myFilter6 = new Filter();
                myFilter6.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f, 1f));
                resultImage = myFilter6.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage7:
                GetOrizinalImage();
                Filter myFilter7 = new Filter();
                myFilter7.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));
                resultImage = myFilter7.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage8:
                GetOrizinalImage();
                Filter myFilter8 = new Filter();
                myFilter8.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                resultImage = myFilter8.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage9:
                GetOrizinalImage();
                Filter myFilter9 = new Filter();
                myFilter9.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, .0f));
                resultImage = myFilter9.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage10:
                GetOrizinalImage();
                Filter myFilter10 = new Filter();
                myFilter10.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .5f));
                resultImage = myFilter10.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage11:
                GetOrizinalImage();
                Filter myFilter11 = new Filter();
                myFilter11.addSubFilter(new ColorOverlaySubfilter(100, 1.f, .5f, 0.f));
                resultImage = myFilter11.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage12:
                GetOrizinalImage();
                Filter myFilter12 = new Filter();
                myFilter12.addSubFilter(new ColorOverlaySubfilter(100, .0f, .0f, 1f));
                resultImage = myFilter12.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage13:
                GetOrizinalImage();
                Filter myFilter13 = new Filter();
                myFilter13.addSubFilter(new ColorOverlaySubfilter(100, 1.f, .5f, 0.f));
                resultImage = myFilter13.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage14:
                GetOrizinalImage();
                Filter myFilter14 = new Filter();
                myFilter14.addSubFilter(new ColorOverlaySubfilter(100, .3f, .0f, .8f));
                resultImage = myFilter14.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage15:
                GetOrizinalImage();
                Filter myFilter15 = new Filter();
                myFilter15.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
                resultImage = myFilter15.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage16:
                GetOrizinalImage();
                Filter myFilter16 = new Filter();
                // Tone curve for the combined RGB channel through 0,0, 100,159 and 255,255. Input
                // 100 maps to 159, so mid tones get brighter while black and white stay fixed. The
                // null arguments leave the separate red, green and blue curves unset.
                com.zomato.photofilters.geometry.Point[] rgbKnots = {
                        new com.zomato.photofilters.geometry.Point(0, 0),
                        new com.zomato.photofilters.geometry.Point(100, 159),
                        new com.zomato.photofilters.geometry.Point(255, 255)};
                myFilter16.addSubFilter(new ToneCurveSubfilter(rgbKnots, null, null, null));
                resultImage = myFilter16.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage17:
                GetOrizinalImage();
                Filter myFilter17 = new Filter();
                myFilter17.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f, .0f));
                resultImage = myFilter17.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage18:
                GetOrizinalImage();
                Filter myFilter18 = new Filter();
                myFilter18.addSubFilter(new ColorOverlaySubfilter(100, .0f, .6f, .0f));
                resultImage = myFilter18.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage19:
                GetOrizinalImage();
                Filter myFilter19 = new Filter();
                // Same curve shape as effect 16 with the midpoint raised to 200, which lifts the
                // mid tones more.
                com.zomato.photofilters.geometry.Point[] rgbKnots19 = {
                        new com.zomato.photofilters.geometry.Point(0, 0),
                        new com.zomato.photofilters.geometry.Point(100, 200),
                        new com.zomato.photofilters.geometry.Point(255, 255)};
                myFilter19.addSubFilter(new ToneCurveSubfilter(rgbKnots19, null, null, null));
                resultImage = myFilter19.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

            case R.id.effectimage20:
                GetOrizinalImage();
                Filter myFilter20 = new Filter();
                myFilter20.addSubFilter(new SaturationSubfilter(4.3f));
                resultImage = myFilter20.processFilter(inputImage);
                topimageView.setImageBitmap(resultImage);
                myLogo = resultImage;
                break;

        }

    }

    /**
     * Shows originalPhoto, then draws it through the view's drawable into a new ARGB_8888 bitmap
     * of the drawable's intrinsic size and stores that bitmap in inputImage. The filters get this
     * separate bitmap, so originalPhoto itself is never handed to them.
     */
    public void GetOrizinalImage() {
        topimageView.setImageBitmap(originalPhoto);
        Drawable drawable = topimageView.getDrawable();
        inputImage = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        if (inputImage != null) {
            System.out.println("########### Bitmap not null");
        } else {
            System.out.println("########### Bitmap  null");
        }

        Canvas canvas = new Canvas(inputImage);
        drawable.draw(canvas);

    }

    /**
     * Builds a sticker from a drawable id, sized against rootRelative's current size, and wires
     * its callbacks. When ten stickers are counted, a toast appears and the view is never added,
     * although its bitmap has been decoded. Otherwise the sticker is added full size and centred,
     * counted, and made the one in edit mode.
     */
    private void addStickerView(int resid) {
        final StickerView1 sticker = new StickerView1(getApplicationContext());

        b = BitmapFactory.decodeResource(getApplicationContext().getResources(), resid);
        // rootRelative must already be laid out, because its current width and height are read
        // here.
        sticker.setBitmap(b, rootRelative.getWidth(), rootRelative.getHeight());
        sticker.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the view, drops it from mViews and lowers the static count,
                // which frees a slot under the limit of ten.
                rootRelative.removeView(sticker);
                mViews.remove(sticker);
                Booleanclass.sticker_count--;

            }

            @Override
            public void onEdit(StickerView1 stickerView) {
                // Touching a sticker makes it the one in edit mode. mCurrentView is set as soon as
                // any sticker is added, and only added stickers raise these callbacks.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onRotate(StickerView1 stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                mCurrentView.bringToFront();//when zoom or rotate increse it's hirarchy
            }

            @Override
            public void onTop(StickerView1 stickerView) {
                // Moves the sticker to the end of mViews unless it is already last. With three
                // stickers, the one at index 0 is removed and appended, so it becomes index 2.
                // This reorders only mViews.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 topSticker = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), topSticker);
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The count changes by one per add or delete and is tested for exactly 10, so it never
        // goes past ten.
        if (Booleanclass.sticker_count == 10) {
            Toast.makeText(BgStickerActivity.this, "Please remove some stickers to add new", Toast.LENGTH_SHORT).show();
        } else {
            rootRelative.addView(sticker, lp);
            mViews.add(sticker);
            Booleanclass.sticker_count++;
            setCurrentEdit(sticker);
        }
    }

    /**
     * Keeps at most one sticker in edit mode by turning the previous one off before marking the
     * new one.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Resets all five toolbar buttons to the transparent tint. The panel buttons call this before
     * tinting themselves.
     */
    public void invisibleColor() {
        bgButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        stickerButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        effectButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        saveButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        backButton.setColorFilter(getResources().getColor(R.color.transparent_color));
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // The scale multiplies, so a 1.5 times pinch from scale 8 gives 12, which the next
            // line clamps to 10. The lower bound of 0.2 stops the photo from shrinking away.
            mScaleFactor *= scaleGestureDetector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 10.0f));
            return true;

        }
    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Deltas add up with a minus sign in mRotationDegrees, which onTouch applies about the
            // scaled image centre.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Finger movement moves the focus point, which the checks below hold between 0 and
            // screenWidth across and between 0 and screenHeight minus 200 down. On a screen 1920
            // pixels tall, the lowest focus is 1720.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // Each edge is held on its own, so a move past a corner holds both coordinates.
            if (mFocusX <= 0) {
                mFocusX = 0;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            }
            if (mFocusX > screenWidth) {
                mFocusX = screenWidth;
            }
            if (mFocusY > (screenHeight-200)) {
                mFocusY = screenHeight-200;
            }
            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha >255){
                mAlpha = 255;
            }
            else if (mAlpha < 0){
                mAlpha = 0;
            }
            mAlpha = 255;
            return true;
        }
    }


    /**
     * Background grid adapter. Item i shows the thumbnail drawable "background" plus i + 1, and
     * tapping it puts "background_" plus i + 1 behind the photo in bottomImageView. The count is
     * fixed at construction, twenty in onCreate, so background1 to background20 and background_1
     * to background_20 are looked up.
     */
    public class ImageAdapter1 extends RecyclerView.Adapter<ImageAdapter1.MyViewHolder> {

        LayoutInflater inflater = null;
        Context con;
        int imageCount,width,height;

        public ImageAdapter1(Context con, int imageCount) {
            this.con=con;
            this.imageCount = imageCount;
            // Reads the screen size once; every cell's size comes from it.
            DisplayMetrics dm = con.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
            System.out.println("ggggggggggggggggggggggggg");
        }

        @Override
        public ImageAdapter1.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridimagelist1, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageAdapter1.MyViewHolder holder, final int i) {
            // Holders are marked not recyclable, so each bound item keeps its own view and the
            // position i captured by its click listener stays valid.
            holder.setIsRecyclable(false);
            holder.img.setVisibility(View.VISIBLE);

            System.out.println("cccccc "+i);
            // getIdentifier returns 0 when no drawable has that name, so the count must not exceed
            // the thumbnails that exist.
            int thumbnailId = con.getResources().getIdentifier("background"+(i+1), "drawable", con.getPackageName());
            holder.img.setImageResource(thumbnailId);
            // Each cell is a third of the screen wide and a quarter of it tall, for example 360 by
            // 480 on a 1080 by 1920 screen.
            holder.img.getLayoutParams ().width = width/3;
            holder.img.getLayoutParams ().height = height/4;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the background is set, both panels close and the background button
                    // tint clears.
                    int backgroundId = getApplicationContext().getResources().getIdentifier("background_"+(i+1), "drawable", getApplicationContext().getPackageName());
                    bottomImageView.setImageResource(backgroundId);
                    bgLayout.setVisibility(View.INVISIBLE);
                    stickerLayout.setVisibility(View.INVISIBLE);
                    bgButton.setColorFilter(getResources().getColor(R.color.transparent_color));

                }
            });

        }


        @Override
        public int getItemCount() {
            System.out.println("%%%%%%%%%%  size "+imageCount);
            // The count set in the constructor; the grid asks for no more than this many items.
            return imageCount;

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            public MyViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.imageView1);

            }
        }

    }


    /**
     * Its count is the category size given to LoadStickerImages, and the name prefix is fixed when
     * the adapter is created.
     */
    public class ImageAdapter extends BaseAdapter {

        LayoutInflater inflater = null;
        Context con;
        int imageCount,width,height;
        String sticker_name=null;

        public ImageAdapter(Context con, int imageCount,String stickerName) {
            this.con=con;
            this.imageCount = imageCount;
            this.sticker_name=stickerName;
            // Reads the screen size once; each sticker cell's size comes from it.
            DisplayMetrics dm = con.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;

        }

        public int getCount() {

            return imageCount;

        }

        /**
         * Items are identified only by position; getItem and getItemId both return it.
         */
        public Object getItem(int position) {

            return position;

        }

        public long getItemId(int position) {

            return position;

        }

        public class Holder {
            ImageView img;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //initialize the layout
            if (convertView == null) {
                // A recycled convertView is reused as it is; a new one is inflated only when none
                // is offered.
                inflater = (LayoutInflater) con
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist, null);
            }
            //create object of holder class
            Holder holder = new Holder();

            //initialize the widget
            holder.img = convertView.findViewById(R.id.imageView1);
            System.out.println("!!!!!!!!!!!! position "+position);
            // The drawable must be a BitmapDrawable for the cast below. stickerThumbnail ends up
            // holding a copy of the last thumbnail drawn, and onDestroy recycles it; the drawable's own
            // bitmap belongs to the resource cache.
            int thumbnailId = con.getResources().getIdentifier(sticker_name+(position+1), "drawable", con.getPackageName());
            Drawable myDrawable = con.getResources().getDrawable(thumbnailId);
            stickerThumbnail = ((BitmapDrawable) myDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            holder.img.setImageBitmap(stickerThumbnail);
            // Sticker cells are a third of the screen wide and a fifth of it tall, for example 360
            // by 384 on a 1080 by 1920 screen.
            holder.img.getLayoutParams ().width = width/3;
            holder.img.getLayoutParams ().height = height/5;

            return convertView;
        }
    }
    /**
     * Fits imageBitmap inside newWidth by newHeight, keeping its aspect ratio by using the smaller
     * of the two ratios. For a 2000 by 1000 photo on a 1080 by 1920 screen the ratios are 0.54 and
     * 1.92, so 0.54 is used and the result is 1080 by 540. The int casts drop fractions, so a side
     * can come out up to one pixel short.
     */
    public Bitmap resizeImageToNewSize(Bitmap imageBitmap, int newWidth, int newHeight){
        int imageWidth = imageBitmap.getWidth();
        int imageHeight = imageBitmap.getHeight();
        float scaledWidth = newWidth;
        float scaledHeight = newHeight;
        // A bitmap already of the exact target size skips the ratio step and is scaled to that
        // same size.
        if(imageHeight != newHeight || imageWidth != newWidth){
            // Fit the image inside the target size, keeping its aspect ratio
            float widthRatio = scaledWidth / imageWidth;
            float heightRatio = scaledHeight / imageHeight;
            float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
            scaledHeight = imageHeight * ratio;
            scaledWidth = imageWidth * ratio;
        }
        return Bitmap.createScaledBitmap(imageBitmap, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * With the app in front, shows the stored interstitial, or constructs a FullScreenAds when
     * none is stored. It then sets a callback that constructs another FullScreenAds once the ad is
     * dismissed. Any exception is swallowed, including one from a static field that is still null
     * at the callback step.
     */
    public void showFullscreenAd() {
        if (!isApplicationSentToBackground(getApplicationContext())) {
            System.out.println("########### foreground ----------- ");
            try {
                if (FullScreenAds.interstitialAd_admob != null) {
                    FullScreenAds.interstitialAd_admob.show(BgStickerActivity.this);
                } else {
                    new FullScreenAds(this);
                }
                FullScreenAds.interstitialAd_admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Each dismissal constructs a new FullScreenAds for later calls.
                        new FullScreenAds(BgStickerActivity.this);
                    }
                });

            } catch (Exception e) {
            }
        }
    }
}
