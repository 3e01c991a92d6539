/*
 * Connects a PlaylistViewHolder's title text and icon image fields to the views with those ids in
 * its row layout, and clears both fields on unbind.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterDialogPlaylists$PlaylistViewHolder$$ViewBinder<T extends RvAdapterDialogPlaylists.PlaylistViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a row layout that lacks either id fails at bind time instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.imgIcon = null;
  }
}
