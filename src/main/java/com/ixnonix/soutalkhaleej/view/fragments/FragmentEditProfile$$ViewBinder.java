/*
 * Wires FragmentEditProfile's view fields and click handlers to its inflated layout. bind looks up
 * each required view in the source, casts it to the field's type and stores it in the target. It
 * also attaches DebouncingOnClickListener instances that forward taps to the fragment's handler
 * methods. unbind sets the same thirteen fields back to null. The fragment calls ButterKnife.bind
 * in onCreateView before touching any of these fields, and ButterKnife.unbind in onDestroyView
 * after cancelling its requests.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentEditProfile$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentEditProfile> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the source has no view with this id, and the quoted description
    // names the field in that error, so a layout missing any of these views fails at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.vgProfileImage, "field 'vgProfileImage'");
    target.vgProfileImage = finder.castView(view, R.id.vgProfileImage, "field 'vgProfileImage'");
    view = finder.findRequiredView(source, R.id.vgProfileData, "field 'vgProfileData'");
    target.vgProfileData = finder.castView(view, R.id.vgProfileData, "field 'vgProfileData'");
    view = finder.findRequiredView(source, R.id.ivProfileImage, "field 'ivProfileImage'");
    target.ivProfileImage = finder.castView(view, R.id.ivProfileImage, "field 'ivProfileImage'");
    // This view fills a field and also carries a click method, so its lookup description names
    // both.
    view = finder.findRequiredView(source, 2131361850, "field 'btnChangeImage' and method 'onBtnChangeImageClicked'");
    target.btnChangeImage = finder.castView(view, 2131361850, "field 'btnChangeImage'");
    // The debouncing listener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnChangeImageClicked();
      }
    });
    view = finder.findRequiredView(source, 2131361851, "field 'btnChangePassword' and method 'onBtnChangePasswordClicked'");
    target.btnChangePassword = finder.castView(view, 2131361851, "field 'btnChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnChangePasswordClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rgGender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rgGender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.spCountries, "field 'spCountries'");
    target.spCountries = finder.castView(view, R.id.spCountries, "field 'spCountries'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtSubTitle, "field 'txtSubTitle'");
    target.txtSubTitle = finder.castView(view, R.id.txtSubTitle, "field 'txtSubTitle'");
    view = finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txtPhone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.vgContent, "field 'vgContent'");
    // vgContent is declared as a plain View, so the looked-up view is stored without a cast.
    target.vgContent = view;
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    // The save button has no field on the fragment; it is looked up only to attach its listener,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, 2131361871, "method 'onBtnSaveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnSaveClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves and are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.vgProfileImage = null;
    target.vgProfileData = null;
    target.ivProfileImage = null;
    target.btnChangeImage = null;
    target.btnChangePassword = null;
    target.rgGender = null;
    target.spCountries = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.txtPhone = null;
    target.vgContent = null;
    target.listPlaceHolder = null;
  }
}
