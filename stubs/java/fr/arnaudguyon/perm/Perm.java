/*
 * Stand-in for the Perm library (fr.arnaudguyon.perm), which no registry serves. It does the work
 * through the platform: the permission check, the "denied before" rationale and the request.
 */
package fr.arnaudguyon.perm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Perm {
    private final Activity activity;
    private final String permission;

    public Perm(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the user has already refused the permission once.
     */
    public boolean isDenied() {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public void askPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
