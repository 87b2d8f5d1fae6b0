/*
 * Shows an image loaded from a Uri and lets the user move, pinch-scale and rotate it by touch.
 * setImage decodes the bitmap, records its EXIF-corrected size and shows it through an image
 * matrix. It then registers a LayoutListener that, after layout, stores the view size and calls
 * fitToView to seed the transform. Gesture listeners change currentScale, rotation and
 * translateX/translateY, and onTouch rebuilds the matrix from those four fields. A single tap goes
 * to the OnImageClickListener instead.
 */
package com.talteno.happybirthdaypostcards.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.talteno.happybirthdaypostcards.gesture.MoveDetector;
import com.talteno.happybirthdaypostcards.gesture.RotationDetector;
import com.talteno.happybirthdaypostcards.view.util.BitmapHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class TouchImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Static, so every instance shares them; resetState sets minScale to 0.5 whenever any view is
     * created or given an image. Pinch zoom is capped at maxScale, but its lower bound is a fixed
     * 0.1.
     */
    private static float minScale = 1f;
    private static float maxScale = 8f;

    /**
     * Rebuilt from the transform fields on every non-tap touch event, and replaced in resetState
     * and fitToView.
     */
    private Matrix matrix = new Matrix();
    private OnImageClickListener clickListener;
    private int screenHeight;
    private int screenWidth;
    /**
     * Transform state: currentScale multiplies the image size, rotation is in degrees, and
     * translateX/translateY give where the image's centre sits, in view pixels.
     */
    private float currentScale = minScale;
    private float rotation = 0f;
    private float translateX = 0f;
    private float translateY = 0f;


    private GestureDetector gestureDetector;
    private RotationDetector rotateDetector;
    private ScaleGestureDetector scaleDetector;
    private MoveDetector moveDetector;

    private Bitmap bitmap;
    private Uri imageUri;

    /**
     * imageWidth/imageHeight are the decoded size with 90/270-degree EXIF rotations swapped, and
     * they drive the matrix; bitmapWidth/bitmapHeight are the size after
     * BitmapHelper.adjustBitmap.
     */
    private int imageWidth;
    private int bitmapWidth;
    private int imageHeight;
    private int bitmapHeight;

    /**
     * Every constructor calls initialize, so the detectors and touch listener exist however the
     * view is created.
     */
    public TouchImageView(Context context) {
        super(context);
        this.initialize();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    public void setImage(Uri imageUri) {
        // resetState must come first to drop the previous image's transform, and the MATRIX scale
        // type is needed for setImageMatrix to take effect.
        resetState();
        setScaleType(ImageView.ScaleType.MATRIX);


        this.imageUri = imageUri;
        bitmap = this.loadBitmap(imageUri);
        // An image that cannot be read leaves the view empty.
        if (bitmap == null) {
            setImageDrawable(null);
            return;
        }

        // If adjustment throws, the decoded bitmap is shown unchanged.
        try {
            bitmap = BitmapHelper.adjustBitmap(bitmap, getContext(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        setImageBitmap(bitmap);
        setImageMatrix(matrix);

        // Fitting waits for layout because the view's width and height can still be zero here;
        // each call registers a new listener.
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutListener(this));
    }

    public void setOnClickImageView(OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Restores the default transform and a fresh identity matrix.
     */
    private void resetState() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        minScale = 0.5f;
        maxScale = 8f;

        this.currentScale = minScale;
        this.rotation = 0f;
        this.translateX = 0f;
        this.translateY = 0f;
        this.matrix = new Matrix();
    }

    private void initialize() {
        this.resetState();

        this.rotateDetector = new RotationDetector(this.getContext(), new RotateListener());
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener());
        this.moveDetector = new MoveDetector(this.getContext(), new MoveListener());
        this.gestureDetector = new GestureDetector(this.getContext(), new SingleTapListener());

        // The view is its own touch listener, so every touch event reaches onTouch.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On a single tap, SingleTapListener makes the detector return true; the click listener
        // then runs if set, and the other detectors never see that event.
        if (gestureDetector.onTouchEvent(event)) {
            if (this.clickListener != null) this.clickListener.onImageClick();
            return true;
        } else {
            // Each detector updates the transform fields through its listener before the matrix
            // below is rebuilt from them.
            this.rotateDetector.onTouchEvent(event);
            this.scaleDetector.onTouchEvent(event);
            this.moveDetector.onTouchEvent(event);
            // Scale first, rotate about the scaled image's centre, then shift that centre to
            // (translateX, translateY). For a 400×300 image at scale 2, the offsets are 400 and
            // 300: the image spans 800×600, turns about (400, 300) and moves by (translateX−400,
            // translateY−300).
            float scaleXOffset = (imageWidth * currentScale) / 2.0f;
            float scaleYOffset = (imageHeight * currentScale) / 2.0f;

            this.matrix.reset();
            this.matrix.postScale(currentScale, currentScale);
            this.matrix.postRotate(this.rotation, scaleXOffset, scaleYOffset);
            this.matrix.postTranslate(translateX - scaleXOffset, translateY - scaleYOffset);
            setImageMatrix(this.matrix);
            invalidate();
        }

        // Returning true consumes every event, so the view keeps receiving the rest of each
        // gesture.
        return true;
    }

    /**
     * Sets a colour filter that is applied when the image is drawn; the bitmap's pixels are
     * unchanged.
     */
    public void applyFilter(ColorMatrixColorFilter filterMatrix, Uri imageUri) {
        setColorFilter(filterMatrix);
    }

    /**
     * Fits the image inside viewWidth×viewHeight, keeping its aspect ratio and centring it, then
     * derives the transform fields from the matrix values so the next onTouch rebuild starts
     * there. viewWidth and viewHeight must already be set, as LayoutListener does.
     */
    final void fitToView() {
        Matrix m = getImageMatrix();
        RectF rectSrc = new RectF(0, 0, imageWidth, imageHeight);
        RectF rectDest = new RectF(0, 0, viewWidth, viewHeight);
        m.setRectToRect(rectSrc, rectDest, Matrix.ScaleToFit.CENTER);
        matrix = getImageMatrix();
        setImageMatrix(m);

        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        translateX = matrixValues[Matrix.MTRANS_X];
        translateY = matrixValues[Matrix.MTRANS_Y];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        // With a stored scale of 0.5 and a 500×500 view, width and height are 250. For a 1000×500
        // image, scale is min(0.25, 0.5) = 0.25, so currentScale becomes 0.25 and the centre goes
        // to (125, 125).
        float width = matrixValues[Matrix.MSCALE_X] * this.getWidth();
        float height = matrixValues[Matrix.MSCALE_Y] * this.getHeight();
        float scale = Math.min(width / imageWidth, height / imageHeight);
        translateX = width / 2.0F;
        translateY = height / 2.0F;
        currentScale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        currentScale = scale;
        // Rotation is read back in whole degrees from the matrix's skew and scale; a matrix
        // without rotation gives 0.
        rotation = (float) Math.round(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /**
     * Package-private so LayoutListener can set them; they stay zero until the first layout.
     */
    int viewWidth, viewHeight;

    /**
     * Decodes the image and records imageWidth/imageHeight from the decoder's outWidth/outHeight,
     * swapped for sideways EXIF orientations. For example, a 4000×3000 photo tagged ROTATE_90
     * gives imageWidth 3000 and imageHeight 4000.
     */
    private Bitmap loadBitmap(Uri imageUri) {
        bitmap = null;
        try {
            try {
                InputStream inputStream = getContext().getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving memory but
                // dropping alpha.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                inputStream.close();


                // Decoding consumed the first stream, so a second one is opened to read the EXIF
                // orientation.
                InputStream ins = getContext().getContentResolver().openInputStream(imageUri);
                ExifInterface ei = new ExifInterface(ins);

                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                ins.close();

                // EXIF orientations 6 and 8 turn the picture by 90 or 270 degrees, so width and
                // height swap
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    imageHeight = options.outWidth;
                    imageWidth = options.outHeight;
                } else {
                    imageHeight = options.outHeight;
                    imageWidth = options.outWidth;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the image cannot be opened or decoded.
        return bitmap;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by each frame's scale factor and clamps the result to 0.1–maxScale; for
            // example, 7 × 1.5 = 10.5 becomes 8.
            TouchImageView.this.currentScale *= detector.getScaleFactor();
            TouchImageView.this.currentScale =
                    Math.max(0.1f, Math.min(TouchImageView.this.currentScale, maxScale));

            return true;
        }
    }

    private class RotateListener extends RotationDetector.RotationListener {
        @Override
        public boolean onRotate(RotationDetector detector) {
            // Each reported delta is subtracted from rotation, which onTouch applies in degrees
            // around the image centre.
            TouchImageView.this.rotation -= detector.getDelta();
            return true;
        }
    }

    private class MoveListener extends MoveDetector.MoveListener {
        @Override
        public boolean onMove(MoveDetector detector) {
            PointF delta = detector.getDelta();
            // Drags move the image centre by each reported delta.
            TouchImageView.this.translateX += delta.x;
            TouchImageView.this.translateY += delta.y;

            return true;
        }
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * Called from onTouch on each single tap, only when one is set.
     */
    public interface OnImageClickListener {
        void onImageClick();
    }
}
