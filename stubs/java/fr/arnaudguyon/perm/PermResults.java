/*
 * Stand-in for the Perm library's PermResults (not served by any registry): reads the answer that
 * onRequestPermissionsResult hands in. No answer at all means the request was cancelled.
 */
package fr.arnaudguyon.perm;

import android.content.pm.PackageManager;

public class PermResults {
    private final int[] grantResults;

    public PermResults(String[] permissions, int[] grantResults) {
        this.grantResults = grantResults;
    }

    public boolean isGranted() {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isDenied() {
        return grantResults.length > 0 && !isGranted();
    }
}
