/*
 * Connects a PlayerItemViewHolder's menu button, title text and icon image fields to the views
 * with those ids in its row layout, and clears all three fields on unbind.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterDownloads$PlayerItemViewHolder$$ViewBinder<T extends RvAdapterDownloads.PlayerItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout missing any of the three ids fails at bind time; the
   * lookups run in field order, starting with the menu button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
    target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.imgIcon, "field 'imgIcon'");
  }

  @Override public void unbind(T target) {
    target.iBtnMenu = null;
    target.tvTitle = null;
    target.imgIcon = null;
  }
}
