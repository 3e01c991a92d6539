/*
 * Binds the upload-talent views from a source into the target's fields through the finder, and
 * sends clicks on the add-file and save buttons to the target's handlers. Each lookup is required,
 * so a missing id fails during bind rather than leaving a null field. unbind clears the same
 * eleven fields that bind sets, so it belongs after bind, once the views are no longer used.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class FragmentUploadTalent$$ViewBinder<T extends FragmentUploadTalent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the field's declared type, so a layout that uses a
    // different widget class for an id fails at the cast.
    view = finder.findRequiredView(source, R.id.txtCategory, "field 'txtCategory'");
    target.txtCategory = finder.castView(view, R.id.txtCategory, "field 'txtCategory'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radioSinging, "field 'radioSinging'");
    target.radioSinging = finder.castView(view, R.id.radioSinging, "field 'radioSinging'");
    view = finder.findRequiredView(source, R.id.radioPresenting, "field 'radioPresenting'");
    target.radioPresenting = finder.castView(view, R.id.radioPresenting, "field 'radioPresenting'");
    view = finder.findRequiredView(source, R.id.radioOthers, "field 'radioOthers'");
    target.radioOthers = finder.castView(view, R.id.radioOthers, "field 'radioOthers'");
    view = finder.findRequiredView(source, R.id.txtFileName, "field 'txtFileName'");
    target.txtFileName = finder.castView(view, R.id.txtFileName, "field 'txtFileName'");
    // This view is both a field and a click source, so the description names both uses and a
    // lookup failure reports each of them.
    view = finder.findRequiredView(source, R.id.btnAddFile, "field 'btnAddFile' and method 'onBtnUploadClicked'");
    target.btnAddFile = finder.castView(view, R.id.btnAddFile, "field 'btnAddFile'");
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the type dialog
    // once; the listener captures target, which is why target is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnUploadClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClicked'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    // Save starts an upload; debouncing keeps a quick double tap from sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSaveBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.chkGoPublic, "field 'chkGoPublic'");
    target.chkGoPublic = finder.castView(view, R.id.chkGoPublic, "field 'chkGoPublic'");
    view = finder.findRequiredView(source, R.id.txtLinks, "field 'txtLinks'");
    target.txtLinks = finder.castView(view, R.id.txtLinks, "field 'txtLinks'");
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.txtCategory = null;
    target.radioGroup = null;
    target.radioSinging = null;
    target.radioPresenting = null;
    target.radioOthers = null;
    target.txtFileName = null;
    target.btnAddFile = null;
    target.listPlaceHolder = null;
    target.btnSave = null;
    target.chkGoPublic = null;
    target.txtLinks = null;
  }
}
