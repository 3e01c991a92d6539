/*
 * Looks up the five views the album fragment needs in the inflated source and stores them in the
 * target's fields, casting the pager, indicator and list to their widget types. unbind sets the
 * same five fields back to null.
 */
package com.ixnonix.soutalkhaleej.view.activities.imageAlbum;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class ImageAlbumActivity$ImageAlbumFragment$$ViewBinder<T extends ImageAlbumActivity.ImageAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the fragment layout must contain every one
    // of these views, even though each mode hides one group.
    view = finder.findRequiredView(source, R.id.vgGrid, "field 'vgGrid'");
    target.vgGrid = view;
    view = finder.findRequiredView(source, R.id.vgPages, "field 'vgPages'");
    target.vgPages = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tvPagerIndicator, "field 'tvPagerIndicator'");
    target.tvPagerIndicator = finder.castView(view, R.id.tvPagerIndicator, "field 'tvPagerIndicator'");
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rvList, "field 'rvList'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment holds no
   * view references once its view tree is gone.
   */
  @Override public void unbind(T target) {
    target.vgGrid = null;
    target.vgPages = null;
    target.pager = null;
    target.tvPagerIndicator = null;
    target.rvList = null;
  }
}
