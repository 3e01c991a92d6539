/*
 * Connects FragmentProfile's fields and click handlers to the views of an inflated profile layout
 * through ButterKnife's Finder. bind looks up each id in source. It casts the views held in typed
 * fields with castView, and attaches debouncing click listeners that call four of the fragment's
 * handler methods. unbind sets the same twenty fields back to null. bind has to run on a view that
 * already holds every listed id, and unbind clears only the field references.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

/**
 * T is bounded by FragmentProfile so the same binder can fill any subclass that keeps these
 * package-visible fields.
 */
public class FragmentProfile$$ViewBinder<T extends FragmentProfile> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored into its field or given a
    // listener right after it is found.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the field's declared type, here Toolbar, and reports the
    // description on a type mismatch.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description names both the field and the handler method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.ivProfileImage, "field 'ivProfileImage' and method 'onProfileImagePressed'");
    target.ivProfileImage = finder.castView(view, R.id.ivProfileImage, "field 'ivProfileImage'");
    // ButterKnife's debouncing listener ignores a further click that arrives before the first one
    // has been handled, so a quick double tap opens the album only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileImagePressed();
      }
    });
    view = finder.findRequiredView(source, R.id.txtPhoneValue, "field 'txtPhoneValue'");
    target.txtPhoneValue = finder.castView(view, R.id.txtPhoneValue, "field 'txtPhoneValue'");
    view = finder.findRequiredView(source, R.id.txtCountryValue, "field 'txtCountryValue'");
    target.txtCountryValue = finder.castView(view, R.id.txtCountryValue, "field 'txtCountryValue'");
    view = finder.findRequiredView(source, R.id.txtGenderValue, "field 'txtGenderValue'");
    target.txtGenderValue = finder.castView(view, R.id.txtGenderValue, "field 'txtGenderValue'");
    view = finder.findRequiredView(source, R.id.txtSubTitle, "field 'txtSubTitle'");
    target.txtSubTitle = finder.castView(view, R.id.txtSubTitle, "field 'txtSubTitle'");
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    view = finder.findRequiredView(source, R.id.vgContent, "field 'vgContent'");
    // vgContent is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.vgContent = view;
    view = finder.findRequiredView(source, R.id.imgBtnEdit, "field 'imgBtnEdit' and method 'onBtnEditPressed'");
    target.imgBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEditPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.vgGenderContainer, "field 'vgGenderContainer'");
    target.vgGenderContainer = view;
    view = finder.findRequiredView(source, R.id.vgPhoneContainer, "field 'vgPhoneContainer'");
    target.vgPhoneContainer = view;
    view = finder.findRequiredView(source, R.id.vgUserSettings, "field 'vgUserSettings'");
    target.vgUserSettings = view;
    view = finder.findRequiredView(source, R.id.vgVisitorSettings, "field 'vgVisitorSettings'");
    target.vgVisitorSettings = view;
    view = finder.findRequiredView(source, R.id.txtPlaylistsCount, "field 'txtPlaylistsCount'");
    target.txtPlaylistsCount = finder.castView(view, R.id.txtPlaylistsCount, "field 'txtPlaylistsCount'");
    view = finder.findRequiredView(source, R.id.txtUserPlaylists, "field 'txtUserPlaylists'");
    target.txtUserPlaylists = finder.castView(view, R.id.txtUserPlaylists, "field 'txtUserPlaylists'");
    view = finder.findRequiredView(source, R.id.swNewProgram, "field 'swNewProgram'");
    target.swNewProgram = finder.castView(view, R.id.swNewProgram, "field 'swNewProgram'");
    view = finder.findRequiredView(source, R.id.swNewSong, "field 'swNewSong'");
    target.swNewSong = finder.castView(view, R.id.swNewSong, "field 'swNewSong'");
    view = finder.findRequiredView(source, R.id.swNewNews, "field 'swNewNews'");
    target.swNewNews = finder.castView(view, R.id.swNewNews, "field 'swNewNews'");
    view = finder.findRequiredView(source, R.id.swNewEvents, "field 'swNewEvents'");
    target.swNewEvents = finder.castView(view, R.id.swNewEvents, "field 'swNewEvents'");
    // vgFavPrograms has only a click binding and no field, which is why unbind has no matching
    // line for it.
    view = finder.findRequiredView(source, R.id.vgFavPrograms, "method 'onBtnFavProgramsPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFavProgramsPressed();
      }
    });
    // vgFavPlayList is likewise bound only to its handler method.
    view = finder.findRequiredView(source, R.id.vgFavPlayList, "method 'onBtnFavPlayListPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFavPlayListPressed();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind stay on the views
    // themselves.
    target.toolbar = null;
    target.ivProfileImage = null;
    target.txtPhoneValue = null;
    target.txtCountryValue = null;
    target.txtGenderValue = null;
    target.txtSubTitle = null;
    target.txtTitle = null;
    target.listPlaceHolder = null;
    target.vgContent = null;
    target.imgBtnEdit = null;
    target.vgGenderContainer = null;
    target.vgPhoneContainer = null;
    target.vgUserSettings = null;
    target.vgVisitorSettings = null;
    target.txtPlaylistsCount = null;
    target.txtUserPlaylists = null;
    target.swNewProgram = null;
    target.swNewSong = null;
    target.swNewNews = null;
    target.swNewEvents = null;
  }
}
