/*
 * Binds the five views of RvAdapterSessions.SongViewHolder by their layout ids and nulls them on
 * unbind. If any id is missing, bind fails when a holder is created.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterSessions$SongViewHolder$$ViewBinder<T extends RvAdapterSessions.SongViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgImage, "field 'imgImage'");
    target.imgImage = finder.castView(view, R.id.imgImage, "field 'imgImage'");
    view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
    target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    // imgDownloaded stays a plain View because only its visibility is toggled.
    view = finder.findRequiredView(source, R.id.imgDownloaded, "field 'imgDownloaded'");
    target.imgDownloaded = view;
  }

  /**
   * Clears each field that bind assigned, leaving the holder without view references.
   */
  @Override public void unbind(T target) {
    target.imgImage = null;
    target.iBtnMenu = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.imgDownloaded = null;
  }
}
