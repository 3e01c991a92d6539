/*
 * Connects the search fragment's results list and placeholder fields to views in a root view, and
 * clears them again. Each id is looked up with findRequiredView and cast with castView, so a
 * missing id fails at bind time.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

// Generated code from Butter Knife. Do not modify!
public class FragmentSearch$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
  }

  /**
   * Setting the fields to null releases the views once the fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.listPlaceHolder = null;
  }
}
