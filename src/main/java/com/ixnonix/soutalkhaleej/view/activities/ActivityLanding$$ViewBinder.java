/*
 * Looks up the landing screen's drawer layout, drawer menu container and two toolbars in the
 * source view and stores them in the target's fields, after the parent binder has bound its own
 * views. Unbinding first runs the parent's unbind, then sets those same four fields back to null.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity$$ViewBinder;

public class ActivityLanding$$ViewBinder<T extends ActivityLanding> extends SuperPlayingNowActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the id is missing from the layout, so every one of these views
    // must exist in the landing layout.
    view = finder.findRequiredView(source, R.id.vgDrawerLayout, "field 'vgDrawerLayout'");
    target.vgDrawerLayout = finder.castView(view, R.id.vgDrawerLayout, "field 'vgDrawerLayout'");
    view = finder.findRequiredView(source, R.id.vgDrawerMenu, "field 'vgDrawerMenu'");
    // The drawer menu is kept as a plain View, so no cast is needed.
    target.vgDrawerMenu = view;
    // The layout id toolbar feeds the field toolbarNormal, not a field named toolbar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarNormal'");
    target.toolbarNormal = finder.castView(view, R.id.toolbar, "field 'toolbarNormal'");
    view = finder.findRequiredView(source, R.id.toolbarSearch, "field 'toolbarSearch'");
    target.toolbarSearch = finder.castView(view, R.id.toolbarSearch, "field 'toolbarSearch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.vgDrawerLayout = null;
    target.vgDrawerMenu = null;
    target.toolbarNormal = null;
    target.toolbarSearch = null;
  }
}
