/*
 * Connects FragmentLogin to its layout. bind finds the Facebook, Twitter and email login buttons,
 * stores each on the fragment and gives each a click listener that calls the matching handler,
 * then stores the placeholder widget. unbind nulls all four stored references, so the fragment
 * must not touch them after that.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentLogin$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentLogin> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both the field and the click target, so the message names both, and the
    // call throws if the id is missing.
    view = finder.findRequiredView(source, R.id.btnFbLogin, "field 'btnFbLogin' and method 'onFacebookLoginButtonPressed'");
    target.btnFbLogin = finder.castView(view, R.id.btnFbLogin, "field 'btnFbLogin'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks until it re-enables itself on
    // the next posted frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onFacebookLoginButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.btnTwitterLogin, "field 'btnTwitterLogin' and method 'onTwitterLoginButtonPressed'");
    target.btnTwitterLogin = finder.castView(view, R.id.btnTwitterLogin, "field 'btnTwitterLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onTwitterLoginButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.btnNormalLogin, "field 'btnNormalLogin' and method 'onNormalLoginButtonPressed'");
    target.btnNormalLogin = finder.castView(view, R.id.btnNormalLogin, "field 'btnNormalLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onNormalLoginButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
  }

  @Override
  public void unbind(T target) {
    target.btnFbLogin = null;
    target.btnTwitterLogin = null;
    target.btnNormalLogin = null;
    target.listPlaceHolder = null;
  }
}
