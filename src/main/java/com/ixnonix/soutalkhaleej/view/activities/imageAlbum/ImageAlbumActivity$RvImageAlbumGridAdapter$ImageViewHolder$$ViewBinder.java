/*
 * Fills a grid cell holder's image, caption and placeholder fields from the cell view that the
 * holder's constructor passes to ButterKnife.bind. unbind sets all three fields back to null.
 */
package com.ixnonix.soutalkhaleej.view.activities.imageAlbum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class ImageAlbumActivity$RvImageAlbumGridAdapter$ImageViewHolder$$ViewBinder<T extends ImageAlbumActivity.RvImageAlbumGridAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgImage, "field 'imgImage'");
    target.imgImage = finder.castView(view, R.id.imgImage, "field 'imgImage'");
    view = finder.findRequiredView(source, R.id.tvText, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tvText, "field 'tvText'");
    // The placeholder is the widget that loadImage uses to show progress, hide itself on success
    // or offer a retry on error, so every grid cell layout must include it.
    view = finder.findRequiredView(source, R.id.viewListPlaceHolder, "field 'viewListPlaceHolder'");
    target.viewListPlaceHolder = finder.castView(view, R.id.viewListPlaceHolder, "field 'viewListPlaceHolder'");
  }

  @Override public void unbind(T target) {
    target.imgImage = null;
    target.tvText = null;
    target.viewListPlaceHolder = null;
  }
}
