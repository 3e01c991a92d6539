/*
 * After the parent binder runs, finds the required toolbar view in the source and stores it in the
 * target's toolbar field. Unbinding runs the parent's unbind and then clears that field to null.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperPlayingNowActivity$$ViewBinder;

public class ActivityListPlaylists$$ViewBinder<T extends ActivityListPlaylists> extends SuperPlayingNowActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.toolbar = null;
  }
}
