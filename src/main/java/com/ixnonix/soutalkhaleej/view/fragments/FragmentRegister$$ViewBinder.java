/*
 * Connects FragmentRegister's view fields and click handlers to the views of an inflated layout,
 * and releases those fields again. bind looks up each id in source through the finder, casts it to
 * the field's type and attaches debouncing click listeners that forward to the fragment's handler
 * methods. unbind nulls every field that bind assigned, so it belongs after bind on the same
 * target.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class FragmentRegister$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentRegister> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every view listed here must exist in the layout; castView then checks that the
    // view has the field's type.
    target.spCountries = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spCountries, "field 'spCountries'"), R.id.spCountries, "field 'spCountries'");
    target.imgProfile = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'");
    // The field vgProfileImage is bound to the id vgProfileData, so both names refer to the same
    // view.
    target.vgProfileImage = (View) finder.findRequiredView(source, R.id.vgProfileData, "field 'vgProfileImage'");
    // This view is both a field and a click target, so its description names the field and the
    // method together.
    view = (View) finder.findRequiredView(source, R.id.btnUploadImage, "field 'btnUploadImage' and method 'onBtnUploadClicked'");
    target.btnUploadImage = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has already
    // accepted, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnUploadClicked();
      }
    });
    target.rgGender = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rgGender, "field 'rgGender'"), R.id.rgGender, "field 'rgGender'");
    target.txtName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.txtUserName, "field 'txtName'"), R.id.txtUserName, "field 'txtName'");
    target.txtEmail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.txtEmail, "field 'txtEmail'"), R.id.txtEmail, "field 'txtEmail'");
    target.txtPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.txtPassword, "field 'txtPassword'"), R.id.txtPassword, "field 'txtPassword'");
    target.txtConfirmPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.txtConfirmPassword, "field 'txtConfirmPassword'"), R.id.txtConfirmPassword, "field 'txtConfirmPassword'");
    target.txtPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'"), R.id.txtPhone, "field 'txtPhone'");
    target.vgContent = (View) finder.findRequiredView(source, R.id.vgContent, "field 'vgContent'");
    target.listPlaceHolder = (ListPlaceHolder) finder.castView((View) finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'"), R.id.listPlaceHolder, "field 'listPlaceHolder'");
    // btnRegister and iBtnClear are bound only for clicks and have no field, so unbind has nothing
    // to clear for them.
    view = (View) finder.findRequiredView(source, R.id.btnRegister, "method 'onBtnRegisterClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnRegisterClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iBtnClear, "method 'onBtnClearClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearClicked();
      }
    });
  }

  /**
   * Only fields are nulled here; the click listeners stay on the views and still hold a reference
   * to target.
   */
  @Override public void unbind(T target) {
    target.spCountries = null;
    target.imgProfile = null;
    target.vgProfileImage = null;
    target.btnUploadImage = null;
    target.rgGender = null;
    target.txtName = null;
    target.txtEmail = null;
    target.txtPassword = null;
    target.txtConfirmPassword = null;
    target.txtPhone = null;
    target.vgContent = null;
    target.listPlaceHolder = null;
  }
}
