/*
 * Wires the playlist picker dialog's views. bind looks up the RecyclerView and the placeholder by
 * id in the inflated layout and stores them in the target's package-private fields, and unbind
 * clears them again. findRequiredView fails with the given description if an id is missing.
 */
package com.ixnonix.soutalkhaleej.view.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class DialogFragmentShowUserPlaylists$$ViewBinder<T extends DialogFragmentShowUserPlaylists> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rvList, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = (ListPlaceHolder) finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.listPlaceHolder = null;
  }
}
