package com.talteno.happybirthdaypostcards;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each file that the media scanner has added after a save.
 */
class MediaScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    final MainActivity activity;

    MediaScanCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner hands over a null uri when the scan failed, so such a file logs uri=null.
        Log.d("DEV", "Scanned " + path + " -> uri=" + uri);
    }
}
