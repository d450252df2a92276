package com.telreno.photoeditor.shop.studio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Runtime permissions: each check returns true when granted, else asks for the permission with
 * the request code that Main.onRequestPermissionsResult handles, and returns false.
 */
class PermissionChecker {
    static final int STORAGE_REQUEST = 123;
    static final int CAMERA_REQUEST = 124;
    /**
     * Keeps nothing: each check is handed the activity it asks for.
     */
    PermissionChecker(Activity activity) {
    }

    boolean checkStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_REQUEST);
    }

    boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, CAMERA_REQUEST);
    }

    private boolean check(Activity activity, String permission, int requestCode) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[] {permission}, requestCode);
        return false;
    }
}
