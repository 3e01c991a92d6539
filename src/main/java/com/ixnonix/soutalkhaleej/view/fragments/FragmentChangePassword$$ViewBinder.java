/*
 * Binds FragmentChangePassword's views: bind looks up each required view by id, casts it into the
 * matching field of target, and routes btnChange clicks to onBtnChangeClicked. unbind clears the
 * four view fields again but leaves the button's listener in place.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentChangePassword$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentChangePassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.txtOldPassword, "field 'txtOldPassword'");
    target.txtOldPassword = finder.castView(view, R.id.txtOldPassword, "field 'txtOldPassword'");
    view = finder.findRequiredView(source, R.id.txtNewPassword, "field 'txtNewPassword'");
    target.txtNewPassword = finder.castView(view, R.id.txtNewPassword, "field 'txtNewPassword'");
    view = finder.findRequiredView(source, R.id.txtConfirmNewPassword, "field 'txtConfirmNewPassword'");
    target.txtConfirmNewPassword = finder.castView(view, R.id.txtConfirmNewPassword, "field 'txtConfirmNewPassword'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    view = finder.findRequiredView(source, R.id.btnChange, "method 'onBtnChangeClicked'");
    // The debouncing listener ignores further clicks until its re-enable is posted to the main
    // thread, so a quick double tap starts only one change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBtnChangeClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtOldPassword = null;
    target.txtNewPassword = null;
    target.txtConfirmNewPassword = null;
    target.listPlaceHolder = null;
  }
}
