// Stand-in for PhotoPicker 0.2.x (me.iwf.photopicker), written for this project: the picking is
// handed to the system picker.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system image picker (ACTION_GET_CONTENT, image/*; with the camera offered beside it
 * when asked) and returns the chosen images as file paths in the "SELECTED_PHOTOS" extra with
 * RESULT_OK. Images that are not plain files are copied into the cache dir first. Nothing chosen
 * gives RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    /**
     * Starts one picker request when first created, then turns each returned uri or camera bitmap
     * into a file path and finishes. Content that has no file: uri is copied into the cache dir
     * first.
     */
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final String TAG = "PhotoPickerActivity";
    private static final int DEFAULT_MAX_COUNT = 9;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the system picker is already open.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false) && camera.resolveActivity(getPackageManager()) != null) {
            pick = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No picker for images", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Choices beyond the max count are dropped here without notice, since the system
                // picker sets no limit. PhotoPicker's own grid instead stops the choice at the
                // limit.
                for (int i = 0; i < clipData.getItemCount() && paths.size() < getMaxCount(); i++) {
                    addPath(paths, clipData.getItemAt(i).getUri(), null);
                }
            } else if (data.getData() != null) {
                addPath(paths, data.getData(), null);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // A camera shot without an output uri comes back as a thumbnail bitmap.
                addPath(paths, null, (Bitmap) data.getExtras().get("data"));
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, paths));
        }
        finish();
    }

    private int getMaxCount() {
        return getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
    }

    private void addPath(ArrayList<String> paths, Uri uri, Bitmap bitmap) {
        if (uri != null && "file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        // The returned paths name these cache copies, while PhotoPicker returns the paths of the
        // images' own files.
        File file = new File(dir, System.currentTimeMillis() + "_" + paths.size() + "_" + (uri != null ? getDisplayName(uri) : "camera.jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (uri == null) {
                // Only the thumbnail is kept, saved as a quality-90 JPEG. PhotoPicker's camera
                // instead writes the full-size photo to a file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        throw new IOException("No content for " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
            paths.add(file.getAbsolutePath());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Could not copy " + uri, e);
            file.delete();
        }
    }

    private String getDisplayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "No display name for " + uri, e);
        }
        return name == null ? "photo.jpg" : name.replace('/', '_');
    }
}
