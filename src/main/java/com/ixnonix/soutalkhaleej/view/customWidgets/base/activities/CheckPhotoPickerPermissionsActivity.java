/*
 * Activity base that gets the camera and storage permissions the PhotoPicker library needs, then
 * launches the picker for a result. requestPhotoPickerPermissions either opens the picker at once
 * or passes the permissions to Dexter, whose report arrives in onPermissionsChecked. There a
 * camera denial drops the camera from the picker, while a storage denial shows an error instead.
 * photoCount and showCamera are read when the picker intent is built.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ixnonix.soutalkhaleej.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class CheckPhotoPickerPermissionsActivity extends SuperBaseActivity implements MultiplePermissionsListener {
    /**
     * Request code given to startActivityForResult, so the picker's result can be matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO_PICKER = 5555;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    /**
     * These statics are shared by every instance. Denials clear showCamera, and the cleared value
     * persists into later requests. canPick is set again from each permission result.
     */
    public static int photoCount = 1;
    public static boolean showCamera = true;
    public static boolean canPick = true;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets Dexter resume a permission request that was in progress when the activity was
        // recreated.
        Dexter.continuePendingRequestsIfPossible(this);
    }

    public void requestPhotoPickerPermissions() {
        final ArrayList<String> permissions = new ArrayList<>();
        if(showCamera)
            permissions.add(PERMISSION_CAMERA);

        permissions.add(PERMISSION_READ_EXTERNAL_STORAGE);

        boolean hasExternalStoragePermission =
                ContextCompat.checkSelfPermission(this, PERMISSION_READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasCameraPermission =
                ContextCompat.checkSelfPermission(this, PERMISSION_CAMERA) == PackageManager.PERMISSION_GRANTED;


        // Permissions are requested only on API 16 and up, and only when at least one of the two
        // is not held; otherwise the picker opens directly. Storage is always in the list, and
        // camera only while showCamera is set. For example, with showCamera false and only camera
        // missing, Dexter is asked for storage alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (!hasExternalStoragePermission
                || !hasCameraPermission)) {
            if (!permissions.isEmpty()) {
                Dexter.checkPermissions(this, permissions);
            }
        } else {
            startPicker();
        }
    }

    public void showPermissionError(String errorMessage) {
        Snackbar.make(getWindow().getDecorView(), errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight to the system dialog without showing a rationale.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if(!report.areAllPermissionsGranted()) {
            canPick = true;
            // Example: if camera is denied and storage granted, canPick stays true and showCamera
            // becomes false, so the picker opens without a camera option. A storage denial sets
            // canPick false and ends the loop.
            for (PermissionDeniedResponse r : report.getDeniedPermissionResponses()) {
                if(r.getPermissionName().equals(PERMISSION_CAMERA))
                    showCamera = false;
                else if(r.getPermissionName().equals(PERMISSION_READ_EXTERNAL_STORAGE)) {
                    canPick = false;
                    break;
                }
            }

            if(canPick)
                startPicker();
            else
                showPermissionError(getString(R.string.error_permission_denied));
        }
        else
            startPicker();
    }

    private void startPicker(){
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(photoCount);
        intent.setShowCamera(showCamera);
        startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKER);
    }

}
