/*
 * Wires the floating action button in the user-playlists layout to onFabButtonClicked, after the
 * base class binds its own views. The click goes through a debouncing listener, so rapid repeat
 * taps do not call the handler more than once at a time.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseRVPRFragment$$ViewBinder;

public class FragmentListUserPlaylists$$ViewBinder<T extends FragmentListUserPlaylists> extends BaseRVPRFragment$$ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab, "method 'onFabButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
                   View p0
        ) {
          target.onFabButtonClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

  }
}
