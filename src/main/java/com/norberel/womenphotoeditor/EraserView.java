/*
 * Shows an image for editing and turns touches into edits of a working copy: hand-drawn strokes
 * that clear pixels or paint the source image back, a one-tap removal of every pixel near a
 * sampled colour, and pinch-zoom with panning. OriginalImage is the base that init copies into
 * mEditImage, which mCanvas draws into. onDraw shows mEditImage over mBitmap using the zoom and
 * pan fields, and records the clip bounds that onTouch needs to map screen points into image
 * pixels. Each finished edit queues SaveEditBitmap, which pushes a base64 PNG onto the static
 * UndoArray; undo and redo move snapshots between it and RedoArray and rebuild the working copy
 * from them.
 */
package com.norberel.womenphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The view listens to its own touches, so onTouch receives each MotionEvent. The branch that runs
 * depends on the static Eraser1 flags, checked in this order: eraser or repair, then auto eraser,
 * then zoom.
 */
public class EraserView extends View implements View.OnTouchListener{


    Paint paint = new Paint();
    Canvas mCanvas;

    Path drawPath = new Path();
    /**
     * Working copy of the image. All edits land here through mCanvas, and init replaces it with a
     * fresh copy of OriginalImage.
     */
    public Bitmap mEditImage;
    /**
     * The bitmap passed to the constructor. It is drawn under the edit and is the shader source in
     * repair mode, so repair strokes restore its pixels.
     */
    public Bitmap mBitmap;
    /**
     * Base that init copies from. It starts as the constructor's bitmap and is replaced by the
     * auto-erase result or by a decoded undo or redo snapshot.
     */
    public Bitmap OriginalImage;
    /**
     * Clip bounds from the last onDraw, in image coordinates. onTouch ignores events until this is
     * set and uses its left and top to map touches.
     */
    Rect clipBounds_canvas;

    /**
     * 0 clears pixels, 1 paints mBitmap back, 2 only hides the background layer; see setMode.
     */
    int mMode = 0;

    Paint newPaint = new Paint();
    Paint transPaint = new Paint();
    Paint mPaintDraw;

    /**
     * Brush width in image pixels at the current zoom, derived from resizeBrush by
     * resizePointCircle_OffsetCircle.
     */
    private int mStrokeWidth = 30;
    /**
     * Brush width as the user chose it, which is also its on-screen size.
     */
    private int resizeBrush = 30;

    float pointcircle = 5.0f;

    /**
     * The point that edits, drawn offset_distance above the finger so the finger does not cover
     * it.
     */
    int touchX = 100;
    int touchY = 100;
    private int mX, mY;
    /**
     * Finger position in image pixels.
     */
    int X_axis = 100;
    int Y_axis = 200;

    /**
     * Offset at the current zoom, in image pixels; offset_distance_temp keeps the value the user
     * chose.
     */
    int offset_distance = 100;
    int offset_distance_temp = 100;
    /**
     * Smallest move, in image pixels on either axis, that adds a curve segment; smaller moves are
     * dropped.
     */
    private final float TOUCH_TOLERANCE = 4;

    int smoothness = 15;

    /**
     * How far each RGB channel may differ from the sampled pixel and still be cleared by the auto
     * eraser.
     */
    int threshold = 20;
    int blueHigh, blueLow, greenHigh, greenLow, redHigh, redLow;

    private Paint circle;
    private Paint circle_offset;
    private Paint auto_erase_circle;

    int canvasBitmapWidth;
    int canvasBitmapHeight;

    int canvasWidth;
    int canvasHeight;

    // zoom variables
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Pan offset in image pixels, applied after the scale in onDraw and clamped in the zoom branch
     * of onTouch.
     */
    private float mPosX;
    private float mPosY;

    private float mLastTouchX;
    private float mLastTouchY;

    private float cX;
    private float cY;
    private float scalePointX,scalePointY;

    private float[] lastEvent = null;
    private float d = 0f;
    private float newRot = 0f;

    Matrix matrix = new Matrix();

    // undo redo array
    public static ArrayList<String> UndoArray = new ArrayList<String>();
    /**
     * Both lists are static, so every EraserView shares one history. Undo always keeps at least
     * one entry, the state it falls back to.
     */
    public static ArrayList<String> RedoArray = new ArrayList<String>();

    float oldDist = 1f;
    float newDist;

    public EraserView(Context c, Bitmap bitmap){
        super(c);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);
        mBitmap = bitmap;
        OriginalImage = bitmap;

        mCanvas = new Canvas();

        // The software layer lets the eraser's BlurMaskFilter take effect, which
        // hardware-accelerated drawing may ignore.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
        init();

        mPaintDraw = new Paint();
        mPaintDraw.setStyle(Paint.Style.STROKE);
        mPaintDraw.setStrokeJoin(Paint.Join.ROUND);
        mPaintDraw.setStrokeCap(Paint.Cap.ROUND);
        mPaintDraw.setXfermode(null);
        mPaintDraw.setAntiAlias(true);

        mScaleDetector = new ScaleGestureDetector(c, new ScaleListener());
        // Queued after init because onPreExecute copies mEditImage, which makes the unedited image
        // the first undo entry.
        new SaveEditBitmap().execute();
        // touch point circle
        circle = new Paint();
        circle.setAntiAlias(true);
        circle.setColor(Color.RED);
        circle.setStrokeWidth(5f);
        circle.setStyle(Paint.Style.FILL);
        circle.setStrokeJoin(Paint.Join.ROUND);
        circle.setStrokeCap(Paint.Cap.ROUND);

        circle_offset = new Paint();
        circle_offset.setColor(Color.BLUE);
        circle_offset.setAntiAlias(true);
        circle_offset.setStrokeWidth(5f);
        circle_offset.setStyle(Paint.Style.STROKE);
        circle_offset.setStrokeJoin(Paint.Join.ROUND);
        circle_offset.setStrokeCap(Paint.Cap.ROUND);

        auto_erase_circle = new Paint();
        auto_erase_circle.setColor(Color.RED);
        auto_erase_circle.setAntiAlias(true);
        auto_erase_circle.setStrokeWidth(2f);
        auto_erase_circle.setStyle(Paint.Style.STROKE);
        auto_erase_circle.setStrokeJoin(Paint.Join.ROUND);
        auto_erase_circle.setStrokeCap(Paint.Cap.ROUND);


        invalidate();
    }

    /**
     * Allocates a new bitmap the size of OriginalImage on each call and rebinds mCanvas to it, so
     * earlier drawing is dropped; callers set OriginalImage first.
     */
    public void init() {
        mEditImage = Bitmap.createBitmap(OriginalImage.getWidth(), OriginalImage.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mEditImage);
        // No paint: the brush paint can still hold the eraser's clear mode and blur.
        mCanvas.drawBitmap(OriginalImage, 0, 0, null);
        invalidate();
    }

    /**
     * Replaces paint with a fresh round-capped stroke, dropping any transfer mode, blur or shader.
     * The setMode call at the start of onTouch restores them for the next stroke.
     */
    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(0);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }

    /**
     * Called at the start of every touch event, so the effects initPaint drops after a stroke come
     * back. In mode 0 the CLEAR mode punches transparent holes, blurred by smoothness over the
     * zoom: 15 at zoom 2 gives a radius of 7.5. In mode 1 the shader samples mBitmap at the same
     * coordinates, so strokes copy source pixels back, and transPaint's alpha of 100 shows the
     * source faintly under the edit.
     */
    public void setMode(int mode) {
        mMode = mode;
        switch (mMode) {
            case 0:
                transPaint.setAlpha(0);
                paint.setColor(Color.WHITE);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setMaskFilter(new BlurMaskFilter(smoothness / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
                mPaintDraw.setAlpha(0);
                mPaintDraw.setColor(Color.TRANSPARENT);
                invalidate();
                break;
            case 1:
                transPaint.setAlpha(100);
                paint.setXfermode(null);
                paint.setMaskFilter(null);
                BitmapShader bitmapshader = null;

                mPaintDraw.setAlpha(0);
                paint.setColor(Color.WHITE);
                bitmapshader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(bitmapshader);
                invalidate();
                break;
            case 2:
                transPaint.setAlpha(0);
                break;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scales about the centre of the bitmap, then pans, so mPosX and mPosY are in image
        // pixels. The draw order puts the faint source first, then the edit, then the live stroke,
        // then the markers.
        canvasBitmapWidth = mEditImage.getScaledWidth(canvas);
        canvasBitmapHeight = mEditImage.getScaledHeight(canvas);
        canvas.scale(mScaleFactor, mScaleFactor, canvasBitmapWidth / 2, canvasBitmapHeight / 2);
        canvas.translate(mPosX, mPosY);
        canvas.drawBitmap(mBitmap, 0, 0, transPaint);
        canvas.drawBitmap(mEditImage, 0, 0, newPaint);
        // Taken after the transform, so left and top give the image pixel at the view's top-left
        // corner; onTouch relies on this.
        clipBounds_canvas = canvas.getClipBounds();
        canvas.drawPath(drawPath, paint);

        if(Eraser1.AutoEraser){
            circle_offset.setColor(Color.TRANSPARENT);
            // Four crosshair arms reach from the ring to 2 pixels from the centre; a width of 30
            // gives arms from 15 to 2 pixels out.
            canvas.drawLine(touchX - mStrokeWidth/2, touchY, touchX-2, touchY, auto_erase_circle);
            canvas.drawLine(touchX +2, touchY, touchX+ mStrokeWidth/2, touchY, auto_erase_circle);
            canvas.drawLine(touchX, touchY -mStrokeWidth/2, touchX, touchY -2, auto_erase_circle);
            canvas.drawLine(touchX, touchY+2, touchX, touchY + mStrokeWidth/2, auto_erase_circle);
            canvas.drawCircle(touchX, touchY, mStrokeWidth / 2, auto_erase_circle);

        }
        // Red dot at the finger, and a blue ring of brush size at the offset point that actually
        // edits.
        canvas.drawCircle(X_axis,Y_axis , pointcircle, circle);
        canvas.drawCircle(touchX, touchY, mStrokeWidth / 2, circle_offset);


        // Kept for the pan limits in onTouch.
        canvasWidth = getWidth();
        canvasHeight = getHeight();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Reapplies the tool settings first, because initPaint may have reset paint after the last
        // stroke.
        setMode(mMode);
        if (clipBounds_canvas == null)
            return false;

        // Maps the touch into image pixels by dividing by the zoom and adding the last clip's
        // top-left corner; x 300 at zoom 2 with clip left 50 gives 200.
        X_axis = (int) ((event.getX() / mScaleFactor) + clipBounds_canvas.left);
        Y_axis = (int) ((event.getY() / mScaleFactor) + clipBounds_canvas.top);

        touchX = X_axis;
        touchY = Y_axis - offset_distance;

        // Both are rescaled for the current zoom on every event, so the brush and the offset keep
        // their on-screen size while the image is zoomed.
        resizePointCircle_OffsetCircle();
        ResizeDistanceOffset();

        if (Eraser1.EraserEnabled || Eraser1.RepairEnabled) {
            paint.setStrokeWidth(mStrokeWidth);
            circle_offset.setColor(Color.BLUE);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    SeekBarVisibility(false);
                    // Starts a fresh path at the offset brush point.
                    drawPath.reset();
                    drawPath.moveTo(touchX, touchY);
                    mX = touchX;
                    mY = touchY;
                    mCanvas.drawPath(drawPath, mPaintDraw);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each accepted move adds a quadratic curve to the midpoint between the last
                    // and current points, using the last point as control, which smooths the
                    // stroke. The live preview comes from onDraw drawing drawPath with paint.
                    float dx = Math.abs(touchX - mX);
                    float dy = Math.abs(touchY - mY);
                    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                        drawPath.quadTo(mX, mY, (touchX + mX) / 2, (touchY + mY) / 2);
                        mX = touchX;
                        mY = touchY;
                        mCanvas.drawPath(drawPath, mPaintDraw);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    SeekBarVisibility(true);
                    // The finished path is drawn into mEditImage before initPaint, which would
                    // otherwise drop the clear mode or shader. Then the path is emptied and an
                    // undo snapshot is queued.
                    drawPath.lineTo(touchX, touchY);
                    mCanvas.drawPath(drawPath, paint);
                    initPaint();
                    drawPath.reset();
                    new SaveEditBitmap().execute();
                    invalidate();
                    break;
                default:
                    return false;
            }
        } else if (Eraser1.AutoEraser) {

            circle_offset.setColor(Color.TRANSPARENT);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    SeekBarVisibility(false);
                    invalidate();

                    break;
                case MotionEvent.ACTION_UP:
                    if(touchY > mEditImage.getHeight()){
                        System.out.println("     ");
                    }
                    // getPixel throws for coordinates outside the bitmap, and the catch swallows
                    // it, so a tap outside the image erases nothing and only restores the sliders.
                    try {
                        // Samples the colour under the offset point and gives each channel a band
                        // of plus or minus threshold; r 120 with threshold 20 gives 100 to 140.
                        // Bounds below 0 or above 255 only widen the match.
                        int pixel = mEditImage.getPixel(touchX, touchY);
                        int r = Color.red(pixel);
                        int g = Color.green(pixel);
                        int b = Color.blue(pixel);

                        System.out.println("### r g b " + r + " " + g + " " + b + "");

                        redLow = r - threshold;
                        redHigh = r + threshold;

                        greenLow = g - threshold;
                        greenHigh = g + threshold;

                        blueLow = b - threshold;
                        blueHigh = b + threshold;
                        // A pixel whose RGB is all zero, as a cleared pixel or pure black is,
                        // erases nothing.
                        if (r != 0 || g != 0 || b != 0) {
                            // The result becomes the new base, and init copies it into a fresh
                            // working copy.
                            OriginalImage = replaceIntervalColor(mEditImage,
                                    redLow, redHigh, greenLow, greenHigh, blueLow, blueHigh,
                                    Color.TRANSPARENT);
                            paint.setXfermode(null);
                            init();
                            newPaint.setAlpha(255);
                            mCanvas.drawBitmap(mEditImage, 0.0f, 0.0f, newPaint);
                            // The undo snapshot is queued once the cleared image is in place, as
                            // the task copies mEditImage when it is queued.
                            new SaveEditBitmap().execute();
                            invalidate();
                        }
                        SeekBarVisibility(true);


                    }catch (Exception e){
                        SeekBarVisibility(true);
                    }

                    break;
            }


        }

        else if (Eraser1.ZoomEnabled) {
            // The detector sees every event so it can track pinches; panning below runs only while
            // no pinch is in progress.
            mScaleDetector.onTouchEvent(event);
            int action = event.getAction();

            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    // Dividing by the zoom puts drag distances in image pixels, the same unit as
                    // mPosX and mPosY.
                    final float gestureX = (event.getX() - scalePointX) / mScaleFactor;
                    final float gestureY = (event.getY() - scalePointY) / mScaleFactor;

                    cX = gestureX - mPosX + scalePointX;
                    cY = gestureY - mPosY + scalePointY;

                    mLastTouchX = gestureX;
                    mLastTouchY = gestureY;
                    lastEvent = null;

                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:

                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    lastEvent = null;
                    break;

                case MotionEvent.ACTION_MOVE:

                    final float gestureX_ = (event.getX() - scalePointX) / mScaleFactor;
                    final float gestureY_ = (event.getY() - scalePointY) / mScaleFactor;
                    cX = gestureX_ - mPosX + scalePointX;
                    cY = gestureY_ - mPosY + scalePointY;

                    if (!mScaleDetector.isInProgress()) {
                        final float distanceX = gestureX_ - mLastTouchX;
                        final float distanceY = gestureY_ - mLastTouchY;

                        // A 40-pixel drag at zoom 2 moves the pan by 20 image pixels, which the
                        // scale shows as 40. The limits: left and top no further than half the
                        // bitmap's size, right at most half the view width, bottom at most 35% of
                        // the view height above zoom 2.2 and 55% otherwise.
                        mPosX += distanceX;
                        mPosY += distanceY;

                        // keep the image partly on screen while panning
                        if (mPosX <= -canvasBitmapWidth * 0.5) {
                            mPosX = (float) -(canvasBitmapWidth * 0.5);
                        }

                        if (mPosY <= -canvasBitmapHeight * 0.5) {
                            mPosY = (float) -(canvasBitmapHeight * 0.5);
                        }

                        if (mPosX >= canvasWidth * 0.5) {
                            mPosX = (float) (canvasWidth * 0.5);
                        }

                        if (mScaleFactor > 2.2) {

                            if (mPosY >= canvasHeight * 0.35) {
                                mPosY = (float) (canvasHeight * 0.35);
                            }

                        } else {
                            if (mPosY >= canvasHeight * 0.55) {
                                mPosY = (float) (canvasHeight * 0.55);
                            }
                        }

                        invalidate();
                    }
                    // Updated even during a pinch, so the first move after the pinch does not
                    // jump.
                    mLastTouchX = gestureX_;
                    mLastTouchY = gestureY_;
                    break;

                case MotionEvent.ACTION_UP: {
                    final float gestureX_1 = (event.getX() - scalePointX) / mScaleFactor;
                    final float gestureY_1 = (event.getY() - scalePointY) / mScaleFactor;
                    cX = gestureX_1 - mPosX + scalePointX;
                    cY = gestureY_1 - mPosY + scalePointY;
                    mLastTouchX = 0;
                    mLastTouchY = 0;
                    invalidate();

                    break;
                }
            }
        }
        // Returning true keeps the move and release events coming. The eraser and repair branch
        // returns false for any other action.
        invalidate();

        return true;
    }

    /**
     * Returns a separate ARGB_8888 copy of mEditImage built from its pixel array. SaveEditBitmap
     * calls it on the UI thread.
     */
    public Bitmap getBitmap() {
        // Uses picw, pich and pix as scratch; a 1000 by 1000 image needs a 4 MB int array on each
        // call.
        picw = mEditImage.getWidth();
        pich = mEditImage.getHeight();
        pix = new int[picw * pich];
        mEditImage.getPixels(pix, 0, picw, 0, 0, picw, pich);
        return Bitmap.createBitmap(pix, picw, pich, Bitmap.Config.ARGB_8888);
    }

    // Replaces every pixel whose RGB lies within the given ranges with replaceColor
    public Bitmap replaceIntervalColor(Bitmap image, int redLow, int redHigh,
                                       int greenLow, int greenHigh, int blueLow, int blueHigh, int replaceColor) {
        // All six bounds are inclusive, and alpha is ignored in the test. A matching pixel is
        // replaced whole, alpha included, so Color.TRANSPARENT erases it. The input is only read;
        // the result is a new bitmap built from the edited array.
        int bmWidth = image.getWidth();
        int bmHeight = image.getHeight();

        int[] pixs = new int[bmWidth * bmHeight];
        image.getPixels(pixs, 0, bmWidth, 0, 0, bmWidth, bmHeight);
        for (int y = 0; y < bmHeight; y++) {
            for (int x = 0; x < bmWidth; x++) {
                // Row-major index, matching the stride of bmWidth given to getPixels.
                int index = y * bmWidth + x;
                if (Color.red(pixs[index]) >= redLow
                        && Color.red(pixs[index]) <= redHigh
                        && Color.green(pixs[index]) >= greenLow
                        && Color.green(pixs[index]) <= greenHigh
                        && Color.blue(pixs[index]) >= blueLow
                        && Color.blue(pixs[index]) <= blueHigh) {
                    pixs[index] = replaceColor;
                }
            }
        }
        return Bitmap.createBitmap(pixs, bmWidth, bmHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Scratch size and pixel buffer filled by getBitmap.
     */
    int picw, pich;
    int[] pix;

    /**
     * Copies the current edit on the UI thread when queued, as a new edit ends what redo held,
     * encodes it off the UI thread and appends the base64 PNG to UndoArray back on the UI thread.
     */
    public class SaveEditBitmap extends
            AsyncTask<Void, Void, String> {
        /**
         * Copy taken on the UI thread in onPreExecute, so later edits to mEditImage do not change
         * the snapshot being encoded.
         */
        Bitmap edit;

        @Override
        protected void onPreExecute() {
            RedoArray.clear();
            edit = getBitmap();
        }

        @Override
        protected String doInBackground(Void... params) {
            return encodeTobase64(edit);
        }

        @Override
        protected void onPostExecute(String result) {
            // AsyncTask's default executor runs tasks one at a time, so snapshots reach UndoArray
            // in the order they were queued.
            UndoArray.add(result);
            System.out.println("%%%%%% AutoErase_undo.size "+UndoArray.size());

        }

    }

    /**
     * Encodes a lossless PNG, where the quality of 100 has no effect, as a base64 string; returns
     * null if compressing throws.
     */
    public static String encodeTobase64(Bitmap image) {
        String imageEncoded;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return imageEncoded;
    }

    public static Bitmap decodeBase64(String input)
    {
        try
        {
            // Base64.DEFAULT matches encodeTobase64. Returns null on malformed input.
            byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }
        catch(Exception e)
        {
            e.getMessage();
            return null;
        }
    }

    /**
     * Needs at least two snapshots, since the top one is the current state. The top moves to
     * RedoArray and the one below becomes OriginalImage; undo [A, B, C] shows B and leaves redo
     * [C].
     */
    public void undo() {
        System.out.println("%%%%%% AutoErase_undo.size() "+UndoArray.size());

        if (UndoArray.size() > 1) {
            String undoString = UndoArray.remove(UndoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_undo.size()-1  == "+ " " + UndoArray.size() );
            RedoArray.add(undoString);
            if (UndoArray.size() > 0) {
                String undo = UndoArray.get(UndoArray.size() - 1);
                System.out.println("%%%%%% AutoErase_undo.size()-1 show  == "+ " " + (UndoArray.size()-1));
                OriginalImage = decodeBase64(undo);
                paint.setXfermode(null);
                init();
                newPaint.setAlpha(255);
                mCanvas.drawBitmap(mEditImage, 0.0f, 0.0f, newPaint);
                invalidate();
            }
        }
    }

    /**
     * Moves the newest redo entry back onto UndoArray and shows it; continuing the example, redo
     * [C] restores C and undo [A, B, C]. Redo does not go through SaveEditBitmap, so RedoArray is
     * not cleared.
     */
    public void redo() {
        System.out.println("%%%%%% AutoErase_redo.size() "+RedoArray.size());

        if (RedoArray.size() > 0) {
            String redoString = RedoArray.remove(RedoArray.size() - 1);
            System.out.println("%%%%%% AutoErase_redo.size()-1  == "+ " " + RedoArray.size() );
            UndoArray.add(redoString);
            System.out.println("%%%%%% AutoErase_redo.size()-1 show == "+ " " + (RedoArray.size()-1));

            OriginalImage = decodeBase64(redoString);
            init();
            newPaint.setAlpha(255);
            mCanvas.drawBitmap(mEditImage, 0.0f, 0.0f, newPaint);
            invalidate();
        }
    }

    /**
     * Takes effect on the next auto-erase tap, where the bands are built.
     */
    public void setThresholdSize(int value) {
        threshold = value;
        invalidate();
    }

    /**
     * Same radius rule as mode 0 in setMode, which recomputes it on each touch, so a later zoom
     * change is picked up then.
     */
    public void setSmoothness(int value) {
        smoothness = value;
        paint.setMaskFilter(new BlurMaskFilter(smoothness / mScaleFactor, BlurMaskFilter.Blur.NORMAL));
        invalidate();
    }

    /**
     * resizeBrush keeps the unscaled width, and mStrokeWidth is derived from it for the current
     * zoom.
     */
    public void setPaintStrokeWidth(int width) {
        // Both fields get the value, then resizePointCircle_OffsetCircle rescales mStrokeWidth for
        // the zoom; 30 at zoom 2 becomes 15.
        mStrokeWidth = width;
        resizeBrush = width;
        resizePointCircle_OffsetCircle();
        paint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    /**
     * Same split as the brush: offset_distance_temp keeps the chosen screen distance and
     * ResizeDistanceOffset divides it by the zoom.
     */
    public void OffsetDistance(int distance) {
        offset_distance = distance;
        offset_distance_temp = distance;
        touchX = X_axis;
        touchY = Y_axis - distance;

        ResizeDistanceOffset();

        invalidate();
    }

    public void resizePointCircle_OffsetCircle() {
        // The marker and the brush are divided by the zoom to keep their screen size, and the int
        // cast truncates; 25 at zoom 4 gives 6, and 30 at zoom 0.4 gives 75.
        pointcircle = 10 / mScaleFactor;
        mStrokeWidth = resizeBrush;
        mStrokeWidth = (int) (mStrokeWidth / mScaleFactor);
        paint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }

    public void ResizeDistanceOffset() {
        offset_distance = offset_distance_temp;
        // 100 at zoom 2 gives 50 image pixels, which shows as 100 on screen.
        offset_distance = (int) (offset_distance / mScaleFactor);
        touchY = Y_axis - offset_distance;
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in the pinch's change, then clamps the total zoom to between 0.4 and 4.0.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.4f, Math.min(mScaleFactor, 4.0f));
            invalidate();
            return true;
        }
    }

    /**
     * Chooses which markers onDraw shows: the brush tools get the blue ring and red dot, the auto
     * eraser a red ring, crosshair and dot, anything else none. A transparent colour hides a
     * marker while its draw call stays.
     */
    public void UpdateCategoryBrush(boolean brush, boolean AutoEraser) {
        if (brush) {
            circle_offset.setColor(Color.BLUE);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.TRANSPARENT);
        } else if (AutoEraser) {
            circle_offset.setColor(Color.TRANSPARENT);
            circle.setColor(Color.RED);
            auto_erase_circle.setColor(Color.RED);
        } else {
            circle_offset.setColor(Color.TRANSPARENT);
            circle.setColor(Color.TRANSPARENT);
            auto_erase_circle.setColor(Color.TRANSPARENT);

        }
        invalidate();
    }

    /**
     * Hides all three slider groups while a finger is down. On release it shows those that apply
     * to the active tool: threshold and offset for the auto eraser, offset and smoothness for the
     * eraser, offset alone for repair.
     */
    public void SeekBarVisibility(boolean visible) {
        if (visible) {
            if (Eraser1.AutoEraser) {
                Eraser1.threshold_layout.setVisibility(View.VISIBLE);
                Eraser1.brush_offset_layout.setVisibility(View.VISIBLE);
                Eraser1.smoothness_layout.setVisibility(View.INVISIBLE);

            } else if (Eraser1.EraserEnabled) {
                Eraser1.threshold_layout.setVisibility(View.INVISIBLE);
                Eraser1.brush_offset_layout.setVisibility(View.VISIBLE);
                Eraser1.smoothness_layout.setVisibility(View.VISIBLE);

            } else if (Eraser1.RepairEnabled) {
                Eraser1.threshold_layout.setVisibility(View.INVISIBLE);
                Eraser1.brush_offset_layout.setVisibility(View.VISIBLE);
                Eraser1.smoothness_layout.setVisibility(View.INVISIBLE);

            }
        } else {
            Eraser1.threshold_layout.setVisibility(View.INVISIBLE);

            Eraser1.brush_offset_layout.setVisibility(View.INVISIBLE);

            Eraser1.smoothness_layout.setVisibility(View.INVISIBLE);
        }
    }


}
