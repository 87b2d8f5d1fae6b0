package com.talteno.happybirthdaypostcards.view.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {

    /**
     * Turns the bitmap upright by the EXIF orientation of the image at imageUri. Orientations 3, 6
     * and 8 are turns of 180, 90 and 270 degrees; any other value gives the bitmap back as it is.
     */
    public static Bitmap adjustBitmap(Bitmap bitmap, Context context, Uri imageUri) throws IOException {
        int orientation;
        // Any IOException from opening or reading the image goes to the caller.
        InputStream in = context.getContentResolver().openInputStream(imageUri);
        try {
            // A missing orientation tag reads as normal, so the bitmap comes back unchanged.
            orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } finally {
            // The stream is closed even when EXIF parsing throws.
            in.close();
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The whole bitmap is drawn into a new one. For 90 and 270 the width and height swap:
        // 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
