/*
 * Fills the four view fields of a PlaylistItemViewHolder from a row view, and clears them again.
 * bind looks up each id through the finder, which requires that view to be present and uses the
 * given field description in its error, and then casts it to the field's type. unbind sets the
 * same four fields to null, so the holder stops referencing the row's views.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

// Generated code from Butter Knife. Do not modify!
public class RvAdapterPlaylistItems$PlaylistItemViewHolder$$ViewBinder<T extends RvAdapterPlaylistItems.PlaylistItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
    target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.imgDownloaded, "field 'imgDownloaded'");
    target.imgDownloaded = finder.castView(view, R.id.imgDownloaded, "field 'imgDownloaded'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iBtnMenu = null;
    target.tvTitle = null;
    target.imgIcon = null;
    target.imgDownloaded = null;
  }
}
