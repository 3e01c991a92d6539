/*
 * Connects the drawer menu fragment's views and buttons to a layout source. bind looks up each
 * required view by id and either casts it into the matching typed field or stores it as a plain
 * View. It also wires the sign-in, favourites and playlists buttons to the fragment's click
 * methods through debouncing listeners. unbind clears the nine view fields once the fragment's
 * view is destroyed, so bind must run before any of those fields are used.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;

public class FragmentDrawerMenu$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.FragmentDrawerMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the source, and the quoted
    // text names the field or method in that error.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtSubTitle, "field 'txtSubTitle'");
    target.txtSubTitle = finder.castView(view, R.id.txtSubTitle, "field 'txtSubTitle'");
    view = finder.findRequiredView(source, R.id.ivProfileImage, "field 'ivProfileImage'");
    target.ivProfileImage = finder.castView(view, R.id.ivProfileImage, "field 'ivProfileImage'");
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.txtPlaylists, "field 'txtPlaylists'");
    target.txtPlaylists = finder.castView(view, R.id.txtPlaylists, "field 'txtPlaylists'");
    view = finder.findRequiredView(source, R.id.vgProfile, "field 'vgProfile'");
    // The container fields are declared as plain View, so the found view is assigned directly
    // without a cast.
    target.vgProfile = view;
    view = finder.findRequiredView(source, R.id.vgVisitor, "field 'vgVisitor'");
    target.vgVisitor = view;
    view = finder.findRequiredView(source, R.id.vgLoginHeaderBottomView, "field 'vgLoginHeaderBottomView'");
    target.vgLoginHeaderBottomView = view;
    view = finder.findRequiredView(source, R.id.vgVisitorHeaderBottomView, "field 'vgVisitorHeaderBottomView'");
    target.vgVisitorHeaderBottomView = view;
    view = finder.findRequiredView(source, R.id.btnSignIn, "method 'onBtnLoginClicked'");
    // The debouncing listener ignores rapid repeat taps, so a double tap on sign-in does not fire
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onBtnLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnFavourites, "method 'onBtnFavouritesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onBtnFavouritesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btnPlaylists, "method 'onBtnPlaylistsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onBtnPlaylistsClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.ivProfileImage = null;
    target.rvList = null;
    target.txtPlaylists = null;
    target.vgProfile = null;
    target.vgVisitor = null;
    target.vgLoginHeaderBottomView = null;
    target.vgVisitorHeaderBottomView = null;
  }
}
