/*
 * Binds the three views BaseRVPRFragment needs, namely the refresh layout, the placeholder and the
 * list, by resource id, and releases them again. In bind, a missing id makes the finder's
 * required-view lookup fail instead of leaving a field null. unbind clears the same three fields
 * so they no longer hold views after the fragment's view is gone.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class BaseRVPRFragment$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.base.BaseRVPRFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vgRefreshLayout, "field 'vgRefreshLayout'");
    target.vgRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.vgRefreshLayout, "field 'vgRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    target.listPlaceHolder = (ListPlaceHolder) finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
    view = finder.findRequiredView(source, R.id.rvList, "field 'rvList'");
    target.rvList = (RecyclerView) finder.castView(view, R.id.rvList, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind, which the fragment calls in onDestroyView.
    target.vgRefreshLayout = null;
    target.listPlaceHolder = null;
    target.rvList = null;
  }
}
