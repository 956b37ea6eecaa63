package app.wallpaper.settings.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view and centred, with a crop frame of a given aspect that a
 * drag moves over the bitmap.
 */
public class CropImageView extends ImageView {

    public BitmapFrame frame;
    /** Fits the bitmap into the view. */
    public final Matrix baseMatrix = new Matrix();
    /** What is drawn: the base matrix, then any move that center makes. */
    public final Matrix displayMatrix = new Matrix();
    /** The crop frame in bitmap pixels; null until shown. */
    public RectF cropRect;
    public float lastX, lastY;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(final Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /** Shows the frame's bitmap; reset puts back the fitted, centred view of it. */
    public void setImageFrame(final BitmapFrame frame, final boolean reset) {
        this.frame = frame;
        setImageBitmap(frame.bitmap);
        if (reset && getWidth() > 0) {
            fit();
        }
    }

    /** The zoom over the fitted view: 1 when not zoomed. */
    public float getScale() {
        return scaleOf(displayMatrix) / scaleOf(baseMatrix);
    }

    public void center(final boolean horizontal, final boolean vertical) {
        final RectF shown = new RectF(0, 0, frame.bitmap.getWidth(), frame.bitmap.getHeight());
        displayMatrix.mapRect(shown);
        displayMatrix.postTranslate(horizontal ? (getWidth() - shown.width()) / 2 - shown.left : 0,
                vertical ? (getHeight() - shown.height()) / 2 - shown.top : 0);
        setImageMatrix(displayMatrix);
    }

    /** Shows the largest frame of aspectX:aspectY that fits the bitmap, centred on it. */
    public void showCrop(final int aspectX, final int aspectY) {
        final int width = frame.bitmap.getWidth();
        final int height = frame.bitmap.getHeight();
        float cropWidth = width;
        float cropHeight = width * (float) aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * (float) aspectX / aspectY;
        }
        cropRect = new RectF((width - cropWidth) / 2, (height - cropHeight) / 2,
                (width + cropWidth) / 2, (height + cropHeight) / 2);
        invalidate();
    }

    /** The crop frame in bitmap pixels. */
    public Rect getCropRect() {
        final Rect rect = new Rect();
        cropRect.round(rect);
        rect.intersect(0, 0, frame.bitmap.getWidth(), frame.bitmap.getHeight());
        return rect;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (cropRect == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move of the finger in view pixels is a move of the frame in bitmap pixels.
            final float scale = scaleOf(displayMatrix);
            final float dx = (event.getX() - lastX) / scale;
            final float dy = (event.getY() - lastY) / scale;
            cropRect.offset(Math.max(-cropRect.left, Math.min(dx, frame.bitmap.getWidth() - cropRect.right)),
                    Math.max(-cropRect.top, Math.min(dy, frame.bitmap.getHeight() - cropRect.bottom)));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (frame != null) {
            fit();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect != null) {
            final RectF shown = new RectF(cropRect);
            displayMatrix.mapRect(shown);
            canvas.save();
            canvas.clipOutRect(shown);
            canvas.drawColor(0x99000000);
            canvas.restore();
            canvas.drawRect(shown, framePaint);
        }
    }

    public void fit() {
        baseMatrix.setRectToRect(new RectF(0, 0, frame.bitmap.getWidth(), frame.bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        displayMatrix.set(baseMatrix);
        setImageMatrix(displayMatrix);
    }

    public static float scaleOf(final Matrix matrix) {
        final float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
