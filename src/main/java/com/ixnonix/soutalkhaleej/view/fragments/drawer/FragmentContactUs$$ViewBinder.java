/*
 * Connects the contact-us fragment to its inflated layout. bind looks up five views by id and
 * stores them in the fragment's fields, then attaches click listeners that forward taps on eight
 * views to the fragment's handler methods. unbind nulls only the five view fields and leaves the
 * listeners attached to their views.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentContactUs$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentContactUs> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout missing any of these ids fails at bind time with
   * the given description rather than later. castView also checks that each view fits the type of
   * its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.vgContent = finder.findRequiredView(source, R.id.vgContent, "field 'vgContent'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'");
    target.tvFrequencies = finder.castView(finder.findRequiredView(source, R.id.tvFrequencies, "field 'tvFrequencies'"), R.id.tvFrequencies, "field 'tvFrequencies'");
    target.btnEmail = finder.castView(finder.findRequiredView(source, R.id.btnEmail, "field 'btnEmail'"), R.id.btnEmail, "field 'btnEmail'");
    target.listPlaceHolder = finder.castView(finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'"), R.id.listPlaceHolder, "field 'listPlaceHolder'");
    // One local is reused for each clickable view because only its listener is needed, not a
    // stored reference.
    View view;
    view = finder.findRequiredView(source, R.id.btnYoutube, "method 'onBtnYoutubePressed'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // dispatching, so a rapid double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnYoutubePressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnInstagram, "method 'onBtnInstagramPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnInstagramPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnTwitter, "method 'onBtnTwitterPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnTwitterPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'onBtnFacebookPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnFacebookPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnWebsite, "method 'onBtnWebsitePressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnWebsitePressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnGooglePlus, "method 'onBtnGooglePlusPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnGooglePlusPressed();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSoundCloud, "method 'onBtnSoundCloudPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnSoundCloudPressed();
        }
      });
    // The email handler is attached to the vgEmail container, not to btnEmail, which is bound as a
    // field only so its text can be set.
    view = finder.findRequiredView(source, R.id.vgEmail, "method 'onBtnEmailPressed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnEmailPressed();
        }
      });
  }

  /**
   * The fragment calls this through ButterKnife.unbind in onDestroyView, after which the view
   * fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.vgContent = null;
    target.tvDesc = null;
    target.tvFrequencies = null;
    target.btnEmail = null;
    target.listPlaceHolder = null;
  }
}
