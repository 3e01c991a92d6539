/*
 * Connects FragmentForgetPassword to its inflated layout: bind looks up the email field and the
 * placeholder by id, stores them on the fragment and makes the send button call onBtnSendClicked,
 * while unbind clears the two stored view references.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentForgetPassword$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentForgetPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'");
    target.txtEmail = finder.castView(view, R.id.txtEmail, "field 'txtEmail'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onBtnSendClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBtnSendClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtEmail = null;
    target.listPlaceHolder = null;
  }
}
