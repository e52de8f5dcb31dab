package com.norberel.womenphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on the picture. The view fills its parent and draws its bitmap through a matrix.
 * In edit it shows a frame and three handles on the sticker's corners: delete (top left, red),
 * top (top right, blue) and rotate (bottom right, green), which turns and scales the sticker
 * with the drag. A drag on the sticker moves it; a touch beside it goes to the views below.
 */
public class StickerView1 extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onRotate(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    private static final int NONE = 0, MOVE = 1, ROTATE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView1(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    /** The sticker starts unscaled in the middle of a parent of the given size. */
    public void setBitmap(Bitmap bitmap, int parentWidth, int parentHeight) {
        this.bitmap = bitmap;
        matrix.setTranslate((parentWidth - bitmap.getWidth()) / 2f, (parentHeight - bitmap.getHeight()) / 2f);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** The sticker's corners in this view, as x, y pairs: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            int[] handleColors = {Color.RED, Color.BLUE, Color.GREEN};
            for (int i = 0; i < 3; i++) {
                handlePaint.setColor(handleColors[i]);
                canvas.drawCircle(c[2 * i], c[2 * i + 1], handleRadius, handlePaint);
            }
        }
    }

    private boolean onHandle(float[] corners, int index, float x, float y) {
        return inEdit && Math.hypot(x - corners[2 * index], y - corners[2 * index + 1]) <= handleRadius;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                mode = NONE;
                if (onHandle(c, 0, x, y)) {
                    operationListener.onDeleteClick();
                } else if (onHandle(c, 1, x, y)) {
                    operationListener.onTop(this);
                } else if (onHandle(c, 2, x, y)) {
                    mode = ROTATE;
                    operationListener.onRotate(this);
                } else if (onSticker(x, y)) {
                    mode = MOVE;
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ROTATE) {
                    // Turn and scale about the sticker's centre, so the rotate handle follows the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
