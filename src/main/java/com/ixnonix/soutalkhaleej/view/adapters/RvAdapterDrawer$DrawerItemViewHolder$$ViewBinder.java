/*
 * Connects a DrawerItemViewHolder's icon, title and separator fields to the views with those ids
 * in its row layout, and clears all three on unbind.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterDrawer$DrawerItemViewHolder$$ViewBinder<T extends RvAdapterDrawer.DrawerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    // The separator is kept as a plain View, so unlike the other two fields it needs no cast.
    view = finder.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
    target.viewSeparator = view;
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtTitle = null;
    target.viewSeparator = null;
  }
}
