package com.ixnonix.soutalkhaleej.helpers.imageloader;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Fluent image loading on top of Picasso: a source (url, file path, file uri, drawable url or
 * server image file id) goes into an ImageView, a Target, a notification's RemoteViews, or a
 * local file.
 */
public class ImageLoaderManager {

    private static final String PREFIX_IMAGE_FILE = "image_";

    private static Picasso picasso;

    /**
     * Picasso holds its targets weakly, so pending ones are kept here until they are answered.
     */
    private static final Set<com.squareup.picasso.Target> pendingTargets = new HashSet<>();

    /**
     * Receives the loaded bitmap. Lambdas use this interface; anonymous classes extend Target.
     */
    public interface OnImageReady {
        void onImageReady(Bitmap bitmap);
    }

    /**
     * Bitmap callback. It is a class so subclasses can call super.onImageReady. The bitmap is
     * null when the image can't be loaded and there is no placeholder.
     */
    public static class Target implements OnImageReady {
        @Override
        public void onImageReady(Bitmap bitmap) {
        }
    }

    public interface Callback {
        void onSuccess();

        void onError();
    }

    /**
     * Called once from MyApplication.onCreate; a later call replaces the loader. The old one is not
     * shut down: its context may be an application that is gone (a test's), whose receivers can't
     * be unregistered any more.
     */
    public static void initImageLoader(Context context) {
        picasso = new Picasso.Builder(context.getApplicationContext())
                .loggingEnabled(MyApplication.isLogsEnabled())
                .build();
    }

    private static Picasso getPicasso() {
        if (picasso == null)
            initImageLoader(MyApplication.getAppContext());
        return picasso;
    }

    public static Builder getDefaultBuilder() {
        return new Builder();
    }

    /**
     * For example "android.resource://<package>/2131230890", which path() loads and getFile()
     * writes to a file.
     */
    public static String getDrawableUrl(@DrawableRes int drawableResId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + MyApplication.getAppContext().getPackageName() + "/" + drawableResId;
    }

    public static class Builder {

        /**
         * Null when no image is set; the placeholder is shown then.
         */
        private Uri uri;

        private int width;

        private int height;

        @DrawableRes
        private int placeHolderResId = MyApplication.getDefaultPlaceholder();

        private boolean animate = true;

        private boolean oneTime;

        private ImageView imageView;

        private OnImageReady target;

        private Callback callback;

        private int notificationId;

        private Notification notification;

        @IdRes
        private int notificationImageViewId;

        private RemoteViews remoteViews;

        private Builder() {
        }

        /**
         * Accepts an http(s) url, an absolute file path, a file:// uri or a getDrawableUrl()
         * string. Null or empty means no image.
         */
        public Builder path(Context context, String pathOrUrl) {
            if (ValidationUtils.isStringEmpty(pathOrUrl))
                uri = null;
            else if (pathOrUrl.startsWith(File.separator))
                uri = Uri.fromFile(new File(pathOrUrl));
            else
                uri = Uri.parse(pathOrUrl);
            return this;
        }

        /**
         * Source is a server image file id; an empty id means no image.
         */
        public Builder fileId(Context context, String imageFileId) {
            return path(context, DataProvider.getImageFilePathById(imageFileId));
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Decode size in pixels; the image is scaled to fit inside, keeping its aspect ratio.
         */
        public Builder widthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder widthAndHeight(int size) {
            return widthAndHeight(size, size);
        }

        /**
         * Height in pixels; the width follows the aspect ratio.
         */
        public Builder height(int height) {
            return widthAndHeight(0, height);
        }

        public Builder placeHolder(@DrawableRes int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder noPlaceHolder() {
            return placeHolder(0);
        }

        /**
         * false shows the image without fading it in.
         */
        public Builder animate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder target(OnImageReady target) {
            this.target = target;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Loads into the RemoteViews image view and posts the notification again with that id.
         */
        public Builder notificationTarget(int notificationId, Notification notification, @IdRes int imageViewId, RemoteViews remoteViews) {
            this.notificationId = notificationId;
            this.notification = notification;
            this.notificationImageViewId = imageViewId;
            this.remoteViews = remoteViews;
            return this;
        }

        /**
         * Asynchronous: into the notification, else the image view, else the target. Must run on
         * the main thread.
         */
        public void load() {
            if (uri == null) {
                onNoImage();
                return;
            }
            RequestCreator request = createRequest();
            if (oneTime)
                request.memoryPolicy(MemoryPolicy.NO_STORE);
            if (remoteViews != null) {
                // Picasso allows only an error drawable with RemoteViews.
                if (placeHolderResId != 0)
                    request.error(placeHolderResId);
                request.into(remoteViews, notificationImageViewId, notificationId, notification);
                return;
            }
            if (placeHolderResId != 0)
                request.placeholder(placeHolderResId).error(placeHolderResId);
            if (imageView != null) {
                request.into(imageView, callback == null ? null : new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callback.onError();
                    }
                });
            } else if (target != null) {
                com.squareup.picasso.Target picassoTarget = new com.squareup.picasso.Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        pendingTargets.remove(this);
                        target.onImageReady(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        target.onImageReady(getPlaceHolderBitmap());
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
                pendingTargets.add(picassoTarget);
                request.into(picassoTarget);
            }
        }

        /**
         * Loads into the target once, without keeping the bitmap in the memory cache.
         */
        public void oneTimeDownload() {
            oneTime = true;
            load();
        }

        /**
         * Synchronous, so it must run on a background thread. Writes the decoded (and resized)
         * image to a PNG in the cache folder and returns it, or null when the image can't be had.
         */
        public File getFile() {
            if (uri == null)
                return null;
            try {
                Bitmap bitmap = createRequest().get();
                if (bitmap == null)
                    return null;
                File file = new File(MyApplication.getAppContext().getCacheDir(),
                        PREFIX_IMAGE_FILE + Integer.toHexString(uri.hashCode()) + "_" + width + "x" + height + ".png");
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } finally {
                    outputStream.close();
                }
                return file;
            } catch (IOException e) {
                GeneralUtils.logError(e);
                return null;
            }
        }

        private RequestCreator createRequest() {
            RequestCreator request = getPicasso().load(uri);
            if (width > 0 && height > 0)
                request.resize(width, height).centerInside();
            else if (width > 0 || height > 0)
                request.resize(Math.max(width, 0), Math.max(height, 0));
            if (!animate)
                request.noFade();
            return request;
        }

        /**
         * No source: show the placeholder (or nothing) right away and report a failure.
         */
        private void onNoImage() {
            if (remoteViews != null) {
                if (placeHolderResId != 0)
                    remoteViews.setImageViewResource(notificationImageViewId, placeHolderResId);
            } else if (imageView != null) {
                // a recycled row must not receive the image of an earlier request
                getPicasso().cancelRequest(imageView);
                if (placeHolderResId != 0)
                    imageView.setImageResource(placeHolderResId);
                else
                    imageView.setImageDrawable(null);
                if (callback != null)
                    callback.onError();
            } else if (target != null) {
                target.onImageReady(getPlaceHolderBitmap());
            }
        }

        private Bitmap getPlaceHolderBitmap() {
            return placeHolderResId == 0 ? null
                    : BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), placeHolderResId);
        }
    }
}
