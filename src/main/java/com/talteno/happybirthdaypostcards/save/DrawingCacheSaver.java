package com.talteno.happybirthdaypostcards.save;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talteno.happybirthdaypostcards.R;
import com.talteno.happybirthdaypostcards.listener.ImageSavedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Saves a FrameLayout's drawing cache as a JPEG in a folder named by a string resource under
 * external storage.
 */
public class DrawingCacheSaver implements ImageSaver {
    private ImageExporter exporter;
    private Context context;
    public DrawingCacheSaver(ImageExporter exporter, Context context) {
        this.exporter = exporter;
        this.context = context;
    }

    /**
     * The listener is called only when writing succeeds; on any exception the failure is printed
     * and shown in a toast, and the listener is never called.
     */
    public void saveLayout(FrameLayout view, ImageSavedListener savedListener) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        FileOutputStream fos;
        // mkdirs result is not checked, so a folder that cannot be made shows up later as an
        // exception from FileOutputStream.
        File root = Environment.getExternalStorageDirectory();
        final File dir = new File(root, this.context.getResources().getString(R.string.folder_image_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file;

        // Names come from 0 to 9999; a number that an earlier image holds is drawn again, so no
        // saved image is replaced.
        final String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        file = new File(dir, fileName);

        Log.i("DEV", "" + file);
        while (file.exists()) {
            file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            fos = new FileOutputStream(file);
            try {
                // Quality 90 on a 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                fos.flush();
            } finally {
                fos.close();
            }

            final Uri savedImageUri = Uri.fromFile(file);
            // The broadcast makes the gallery index the new file.
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedImageUri));

            savedListener.onImageSaved(savedImageUri);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save the image", Toast.LENGTH_LONG).show();
        }

        // Runs on both success and failure, releasing the cache built above.
        view.setDrawingCacheEnabled(false);
    }
}
