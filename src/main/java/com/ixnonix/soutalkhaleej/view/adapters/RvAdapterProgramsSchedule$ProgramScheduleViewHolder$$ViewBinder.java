/*
 * Binds the five views of RvAdapterProgramsSchedule.ProgramScheduleViewHolder by id and clears
 * them on unbind. All five are required, so a layout that lacks any of them fails when a holder is
 * created.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterProgramsSchedule$ProgramScheduleViewHolder$$ViewBinder<T extends RvAdapterProgramsSchedule.ProgramScheduleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgIsPlaying, "field 'imgIsPlaying'");
    target.imgIsPlaying = finder.castView(view, R.id.imgIsPlaying, "field 'imgIsPlaying'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    // rdIsPlaying is a plain View field, so it is assigned without a cast. Only its background is
    // changed later.
    view = finder.findRequiredView(source, R.id.rdIsPlaying, "field 'rdIsPlaying'");
    target.rdIsPlaying = view;
  }

  /**
   * Clears the same five fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.imgIsPlaying = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvTime = null;
    target.rdIsPlaying = null;
  }
}
