/*
 * Shrinks a picked image before upload in two stages. Decoding with a power-of-two sample size
 * cheaply brings the longest side close to the limit, and an exact scale then caps it at
 * MAX_IMAGE_SIZE. EXIF orientation is applied to the pixels last, because Bitmap.compress writes
 * no EXIF, so the uploaded copy would otherwise appear turned. The copy's name is taken from the
 * original file name, so preparing the same file again overwrites its earlier copy.
 */
package com.ixnonix.soutalkhaleej.helpers.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.ixnonix.soutalkhaleej.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScalingUtils {

    /**
     * Longest side, in pixels, of an uploaded image.
     */
    private static final int MAX_IMAGE_SIZE = 1024;

    /**
     * This is also passed when writing PNG, where Bitmap.compress ignores the quality value.
     */
    private static final int JPEG_QUALITY = 85;

    private static final String PREFIX_UPLOAD = "upload_";

    /**
     * Runs on a background thread. An image is scaled down to MAX_IMAGE_SIZE and compressed into
     * a copy in the app's images folder (or the cache folder when that can't be written), and the
     * copy's path is returned. Anything that does not decode as an image (audio, video) and any
     * failure give the original path back unchanged.
     */
    public static String prepareImageForUpload(String filePath) {
        if (ValidationUtils.isStringEmpty(filePath))
            return filePath;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads just the header and allocates no pixels. A file that is
            // not an image leaves outWidth and outHeight at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (options.outWidth <= 0 || options.outHeight <= 0)
                return filePath;

            // PNG stays PNG to keep transparency; everything else becomes JPEG.
            boolean isPng = "image/png".equals(options.outMimeType);
            int largestSide = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Halves the sample size while the result stays at or above the limit. For example, at
            // 4000x3000, 4000/2 = 2000 gives size 2, and 4000/4 = 1000 is below 1024, so the loop
            // stops and decoding yields about 2000x1500.
            while (largestSide / (sampleSize * 2) >= MAX_IMAGE_SIZE)
                sampleSize *= 2;

            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null)
                return filePath;
            largestSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Continuing the example, 2000 > 1024 gives scale 0.512, and 2000x1500 becomes
            // 1024x768.
            if (largestSide > MAX_IMAGE_SIZE) {
                float scale = MAX_IMAGE_SIZE / (float) largestSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            // Rotating after scaling keeps the matrix work on the small bitmap. A 90-degree turn
            // only swaps the sides, so the longest side stays within the limit.
            bitmap = applyExifOrientation(filePath, bitmap);

            String name = new File(filePath).getName();
            int dot = name.lastIndexOf('.');
            // For example, "IMG_01.jpeg" becomes "upload_IMG_01.jpg". A name starting with a dot,
            // like ".pic", has dot 0 and is kept whole: "upload_.pic.jpg".
            name = PREFIX_UPLOAD + (dot > 0 ? name.substring(0, dot) : name) + (isPng ? ".png" : ".jpg");
            File file = new File(getImagesDirectory(), name);
            OutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
            } finally {
                outputStream.close();
            }
            return file.getPath();
        } catch (Exception e) {
            GeneralUtils.logError(e);
            return filePath;
        }
    }

    private static Bitmap applyExifOrientation(String filePath, Bitmap bitmap) {
        int orientation;
        try {
            // A missing tag, or a format without EXIF, reads as ORIENTATION_NORMAL and falls to
            // the default branch, which returns the bitmap unchanged.
            orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.postRotate(90); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.postRotate(180); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.postRotate(270); break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.postScale(1, -1); break;
            // Transpose is a 90-degree turn followed by a horizontal mirror, and transverse is a
            // 270-degree turn followed by the same mirror.
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.postRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.postRotate(270); matrix.postScale(-1, 1); break;
            default: return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static File getImagesDirectory() {
        File directory = new File(MyApplication.getAppImagesPath());
        // Falls back to the cache folder when the images path is not an existing, writable folder.
        return directory.isDirectory() && directory.canWrite() ? directory : MyApplication.getAppContext().getCacheDir();
    }
}
