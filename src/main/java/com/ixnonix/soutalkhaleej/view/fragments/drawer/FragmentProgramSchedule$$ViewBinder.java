/*
 * Connects the schedule fragment's day list, program list and placeholder fields to views in a
 * root view, and clears those fields again. bind looks up each id with findRequiredView and casts
 * it to the field's type with castView, so a layout without one of these ids fails at bind time.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

// Generated code from Butter Knife. Do not modify!
public class FragmentProgramSchedule$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentProgramSchedule> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvDays, "field 'rvDays'");
    target.rvDays = finder.castView(view, R.id.rvDays, "field 'rvDays'");
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
  }

  /**
   * Sets the three fields back to null so the fragment holds no references to a view hierarchy
   * that has been torn down.
   */
  @Override public void unbind(T target) {
    target.rvDays = null;
    target.rvList = null;
    target.listPlaceHolder = null;
  }
}
