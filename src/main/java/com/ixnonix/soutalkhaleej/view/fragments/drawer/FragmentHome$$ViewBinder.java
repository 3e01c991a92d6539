/*
 * Connects FragmentHome's fields and click handlers to views looked up by id under the root passed
 * in as source. bind fetches each required view, casts most of them to their field's type, and
 * stores them on the target. It also hangs debounced click listeners on three views that call back
 * into the target's handler methods. unbind clears the same fields afterward.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentHome$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the inflated
    // layout must contain every id used in this method.
    view = finder.findRequiredView(source, R.id.vgRefreshLayout, "field 'vgRefreshLayout'");
    target.vgRefreshLayout = finder.castView(view, R.id.vgRefreshLayout, "field 'vgRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rvListSessions, "field 'rvListSessions'");
    target.rvListSessions = finder.castView(view, R.id.rvListSessions, "field 'rvListSessions'");
    view = finder.findRequiredView(source, R.id.rvListNews, "field 'rvListNews'");
    target.rvListNews = finder.castView(view, R.id.rvListNews, "field 'rvListNews'");
    view = finder.findRequiredView(source, R.id.listPlaceHolderSessions, "field 'listPlaceHolderSessions'");
    target.listPlaceHolderSessions = finder.castView(view, R.id.listPlaceHolderSessions, "field 'listPlaceHolderSessions'");
    view = finder.findRequiredView(source, R.id.listPlaceHolderNews, "field 'listPlaceHolderNews'");
    target.listPlaceHolderNews = finder.castView(view, R.id.listPlaceHolderNews, "field 'listPlaceHolderNews'");
    view = finder.findRequiredView(source, R.id.vgParentContent, "field 'vgParentContent'");
    target.vgParentContent = finder.castView(view, R.id.vgParentContent, "field 'vgParentContent'");
    view = finder.findRequiredView(source, R.id.adsBanner1, "field 'adsBanner1'");
    // The three banner slots are stored as plain View with no cast; FragmentHome casts them to
    // ImageView itself in initUI.
    target.adsBanner1 = view;
    view = finder.findRequiredView(source, R.id.adsBanner2, "field 'adsBanner2'");
    target.adsBanner2 = view;
    view = finder.findRequiredView(source, R.id.adsBanner3, "field 'adsBanner3'");
    target.adsBanner3 = view;
    view = finder.findRequiredView(source, R.id.rltAdsBanner, "field 'rltAdsBanner'");
    target.rltAdsBanner = finder.castView(view, R.id.rltAdsBanner, "field 'rltAdsBanner'");
    view = finder.findRequiredView(source, R.id.btnLoadMoreNews, "method 'onBtnLoadMoreNewsClicked'");
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap opens the
    // next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnLoadMoreNewsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnLoadMoreSessions, "method 'onBtnLoadMoreSessionsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnLoadMoreSessionsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.vgCurrentLiveStreaming, "method 'onBtnCurrentLiveStreamingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCurrentLiveStreamingClicked();
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.vgRefreshLayout = null;
    target.rvListSessions = null;
    target.rvListNews = null;
    target.listPlaceHolderSessions = null;
    target.listPlaceHolderNews = null;
    target.vgParentContent = null;
    target.adsBanner1 = null;
    target.adsBanner2 = null;
    target.adsBanner3 = null;
    target.rltAdsBanner = null;
  }
}
