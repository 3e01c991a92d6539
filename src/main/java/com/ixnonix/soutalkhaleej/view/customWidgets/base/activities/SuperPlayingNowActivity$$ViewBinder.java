/*
 * Binds SuperPlayingNowActivity's sliding panel and playing-now container from the layout by id,
 * and clears both fields on unbind.
 */
package com.ixnonix.soutalkhaleej.view.customWidgets.base.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SuperPlayingNowActivity$$ViewBinder<T extends SuperPlayingNowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when the id is absent, and the quoted field name is used in that
    // error message.
    target.vgDrawerContent = (SlidingUpPanelLayout) finder.castView((View) finder.findRequiredView(source, R.id.slidingLayout, "field 'vgDrawerContent'"), R.id.slidingLayout, "field 'vgDrawerContent'");
    target.vgPlayingNowView = (View) finder.findRequiredView(source, R.id.vgPlayingNowView, "field 'vgPlayingNowView'");
  }

  @Override public void unbind(T target) {
    target.vgDrawerContent = null;
    target.vgPlayingNowView = null;
  }
}
