/*
 * Callback that DrawingCacheSaver hands the file Uri of a JPEG after writing it.
 */
package com.talteno.happybirthdaypostcards.listener;

import android.net.Uri;

public interface ImageSavedListener {

    void onImageSaved(Uri imageUri);
}
