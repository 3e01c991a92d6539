/*
 * Wires the three views of RvAdapterProgramEpisodes.EpisodeViewHolder to their layout ids when
 * ButterKnife.bind runs on the holder, and clears them again on unbind.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterProgramEpisodes$EpisodeViewHolder$$ViewBinder<T extends RvAdapterProgramEpisodes.EpisodeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
    target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // imgDownloaded is a plain View field, so no cast is made, but the lookup still fails if the
    // id is absent from the layout.
    view = finder.findRequiredView(source, R.id.imgDownloaded, "field 'imgDownloaded'");
    target.imgDownloaded = view;
  }

  /**
   * Clears exactly the fields bind filled.
   */
  @Override public void unbind(T target) {
    target.iBtnMenu = null;
    target.tvTitle = null;
    target.imgDownloaded = null;
  }
}
