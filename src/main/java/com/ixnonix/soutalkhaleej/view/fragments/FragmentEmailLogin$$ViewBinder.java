/*
 * Wires FragmentEmailLogin's email, password and placeholder views to its layout. It attaches
 * debounced click listeners that call the fragment's login, register and forget-password handlers.
 * unbind clears only the three fields.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentEmailLogin$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentEmailLogin> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.txtPassword, "field 'txtPassword'");
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txtEmail, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    // The login, register and forget-password views have no fields; each is looked up only to
    // attach its listener, and findRequiredView throws if the layout lacks it.
    view = finder.findRequiredView(source, 2131361861, "method 'onLoginClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClicked();
      }
    });
    view = finder.findRequiredView(source, 2131361869, "method 'onRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, 2131362332, "method 'onForgetPasswordClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForgetPasswordClicked();
      }
    });
  }

  /**
   * The listeners stay on their views; only the three fields are set to null.
   */
  @Override public void unbind(T target) {
    target.txtPassword = null;
    target.txtEmail = null;
    target.listPlaceHolder = null;
  }
}
