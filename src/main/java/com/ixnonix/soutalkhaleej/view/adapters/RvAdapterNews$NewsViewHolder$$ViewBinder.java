/*
 * Connects a NewsViewHolder's image and title fields to the views with those ids in its row
 * layout, and clears both on unbind.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterNews$NewsViewHolder$$ViewBinder<T extends RvAdapterNews.NewsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout that lacks either id fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgImage, "field 'imgImage'");
    target.imgImage = finder.castView(view, R.id.imgImage, "field 'imgImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.imgImage = null;
    target.tvTitle = null;
  }
}
