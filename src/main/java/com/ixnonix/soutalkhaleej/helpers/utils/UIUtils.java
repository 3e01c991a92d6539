package com.ixnonix.soutalkhaleej.helpers.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;

import java.util.Locale;

/**
 * Static view helpers: grid spans, screen size, keyboard, animation, tinting and toolbar colours.
 */
public class UIUtils {

    /**
     * -1 passed to colorDrawable means "no colour": the tint is cleared.
     */
    private static final int NO_COLOR = -1;

    public interface IOnItemClicked<T> {
        void onItemClicked(int index, T model, ImageView ivImage);
    }

    /**
     * Device kinds, each with its grid column count.
     */
    public enum GridSpanType {
        PHONE(2), TABLET_PORTRAIT(3), TABLET_LANDSCAPE(4);

        private final int spanCount;

        GridSpanType(int spanCount) {
            this.spanCount = spanCount;
        }
    }

    /**
     * Column count for the current device and orientation.
     */
    public static int getGridSpanCount() {
        GridSpanType type = GridSpanType.PHONE;
        if (MyApplication.isTabletAndLandscape())
            type = GridSpanType.TABLET_LANDSCAPE;
        else if (MyApplication.isTablet())
            type = GridSpanType.TABLET_PORTRAIT;
        return getGridSpanCount(type);
    }

    public static int getGridSpanCount(GridSpanType type) {
        return type.spanCount;
    }

    /**
     * x is the width and y the height, in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True when the layout holds the details pane container.
     */
    public static boolean hasMultiPaneView(View rootView) {
        return rootView != null && rootView.findViewById(R.id.vgMultiPaneContent) != null;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Grows the view from nothing to its full size around its centre. The listener may be null.
     */
    public static void startScaleAnimation(View view, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * For example 75000 gives "01:15"; minutes are not wrapped into hours.
     */
    public static String convertMillisToMinAndSec(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Tints the drawable in place with a colour resource, or clears the tint when color is -1.
     */
    public static void colorDrawable(Context context, Drawable drawable, int color) {
        if (drawable == null)
            return;
        // mutate so drawables sharing the same resource keep their own tint
        if (color == NO_COLOR) {
            drawable.mutate().clearColorFilter();
        } else if (context != null) {
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        }
    }

    public static void pickColorFromDrawableAndSetItToToolbar(Context context, Bitmap bitmap, CollapsingToolbarLayout collapsingToolbar) {
        if (collapsingToolbar == null || !canPickColor(bitmap))
            return;
        int color = pickColor(bitmap);
        collapsingToolbar.setContentScrimColor(color);
        collapsingToolbar.setBackgroundColor(color);
    }

    public static void pickColorFromDrawableAndSetItToToolbar(Context context, Bitmap bitmap, Toolbar toolbar) {
        if (toolbar == null || !canPickColor(bitmap))
            return;
        toolbar.setBackgroundColor(pickColor(bitmap));
    }

    private static boolean canPickColor(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * The average colour of the bitmap (scaled down to one pixel), made opaque.
     */
    private static int pickColor(Bitmap bitmap) {
        Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        int color = pixel.getPixel(0, 0);
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }
}
